/*
 * Sets up Hilt injection for ExpenseDetailFragment, which extends this class. On attach it wraps
 * the host context once in a ContextWrapper tied to this fragment and reads the get-context fix
 * flag. It then injects fields by casting the lazily built fragment component to
 * ExpenseDetailFragmentInjector. getContext and onGetLayoutInflater hand out these wrapped
 * contexts, and the default ViewModel factory is wrapped so ViewModels can be built from the
 * component.
 */
package com.obrano.wand.supplier.actionitems.expense.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.obrano.wand.supplier.common.ui.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ExpenseDetailFragment extends BaseFragment
    implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Read together with the wrapper. When true, getContext returns the cached wrapper even after
   * the fragment detaches.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  private void ensureContext() {
    // The wrapper is built only once; later attaches reuse it, and the onAttach(Activity) check
    // relies on this to spot a different host.
    if (contextWrapper == null) {
      contextWrapper =
        FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Gets the component manager, creating it on first use.
   */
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

  /**
   * Creates the component manager. This can be overridden to create a custom component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ExpenseDetailFragmentInjector) generatedComponent()).inject((ExpenseDetailFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  // Returns null while detached unless the context fix is disabled.
  @Override
  public Context getContext() {
    // Once attached and not detached, the same cached wrapper is returned on every call.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        /* fragment = */ this,
        /* base = */ super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    // androidx's Fragment.onAttach(Context) calls onAttach(Activity) when an activity hosts the
    // fragment, so this pass usually finds the wrapper built and injection already done.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // A new wrapper is built around the inflater's context on each call, separate from the cached
    // contextWrapper, so inflated views get a context tied to this fragment.
    Context injectedContext =
        FragmentComponentManager.createContextWrapper(inflater, this);
    return inflater.cloneInContext(injectedContext);
  }

  // Fails when attached again to a different activity.
  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A null wrapper means a first attach; otherwise the activity found from the wrapper must be
    // the very same instance.
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }
}
