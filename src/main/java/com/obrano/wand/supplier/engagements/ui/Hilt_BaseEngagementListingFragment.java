/*
 * Wires dependencies into the base engagement listing fragment when it attaches. A
 * FragmentComponentManager, created lazily under a lock, owns the component that get2 returns.
 * inject uses that component as a BaseEngagementListingCallback and passes this fragment to it
 * once. Both onAttach overloads build the context wrapper and then call inject. getContext, the
 * layout inflater and the view model factory all hand out wrappers that can reach the component.
 */
package com.obrano.wand.supplier.engagements.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.obrano.wand.supplier.common.ui.BaseNavigationFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.holder.BaseEngagementListingCallback;
import app.util2.Casts;
import app.util2.ObjectSupplier;
import app.util2.Preconditions;
import fragments.context.FragmentContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_BaseEngagementListingFragment extends BaseNavigationFragment
    implements ObjectSupplier {
  private ContextWrapper contextWrapper;

  private boolean contextAvailable;

  /**
   * Volatile so that the double-checked read in getComponentManager sees a fully built manager
   * from any thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the callback runs, so neither a repeated onAttach nor the second onAttach overload
   * injects again.
   */
  private boolean injected = false;

  /**
   * Builds the wrapper only once. contextAvailable is captured at the same moment and decides what
   * getContext returns once super.getContext() is null.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentContextFix.isContextFixEnabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((BaseEngagementListingCallback) get2()).showBaseEngagementListing(((BaseEngagementListingFragment) Casts.unsafeCast(this)));
    }
  }

  // Generated Component holder support.
  @Override
  public final Object get2() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before any attach, no wrapper exists and contextAvailable is false, so this returns null.
    // After attaching and then detaching, it returns null only if contextAvailable was captured
    // false; otherwise the old wrapper is returned.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The inherited factory is passed in as the delegate for the returned factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context wrapped around the fragment, so they can
    // reach its component and not just the activity's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    // AndroidX also calls this overload from onAttach(Context) when the host is an activity, so
    // the wrapper can still be null here on the first attach.
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // True on the first attach, where the wrapper is null, or when the existing wrapper leads back
    // to this same activity; attaching to a different activity fails the check.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
