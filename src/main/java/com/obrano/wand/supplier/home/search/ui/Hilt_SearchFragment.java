/*
 * Wires the search fragment's dependencies when it attaches to an activity. A
 * FragmentComponentManager, created lazily under a lock, owns the component that get2 returns.
 * inject casts that component to SearchFragmentInjector and hands over this fragment once. Both
 * onAttach overloads build the context wrapper and then inject. getContext, onGetLayoutInflater
 * and the view model factory expose wrappers that can reach the component.
 */
package com.obrano.wand.supplier.home.search.ui;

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

import app.util2.Casts;
import app.util2.ObjectSupplier;
import app.util2.Preconditions;
import fragments.context.FragmentContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SearchFragment extends BaseFragment implements ObjectSupplier {
  private ContextWrapper contextWrapper;

  /**
   * Captured together with the wrapper; when true, getContext keeps returning the wrapper after
   * super.getContext() becomes null.
   */
  private boolean contextAvailable;

  /**
   * Volatile so that a manager published by one thread is seen fully built by others in the
   * double-checked read.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so the second onAttach overload or a later attach does not
   * inject twice.
   */
  private boolean injected = false;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentContextFix.isContextFixEnabled(super.getContext());
    }
  }

  /**
   * The outer check avoids the lock once the manager exists; the inner check stops two racing
   * threads from each creating one.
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SearchFragmentInjector) get2()).injectSearchFragment(((SearchFragment) Casts.unsafeCast(this)));
    }
  }

  // Generated Component holder support.
  @Override
  public final Object get2() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Example: before the first attach there is no wrapper and the flag is false, so this returns
    // null. After attach and detach, it returns null only if the captured flag is false; otherwise
    // it returns the existing wrapper.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The inherited factory is handed in as the delegate of the returned factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // initContext does nothing if the other onAttach overload already built the wrapper, and
    // inject does nothing if it already ran.
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped around the fragment, so they resolve through its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // AndroidX reaches this overload from onAttach(Context) when the host is an activity, so on
    // the first attach this wrapper is still null and the check passes.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
