/*
 * Base fragment that wires Hilt injection for PasswordRecoveryRegisterFragment. Attaching builds a
 * context wrapper bound to this fragment, then calls inject. inject casts the component from get2
 * to PasswordRecoveryRegisterFragmentInjector, at most once. A lazily created component manager
 * backs get2. getContext and onGetLayoutInflater both supply wrapped contexts, and the default
 * view-model factory is wrapped through Hilt's DefaultViewModelFactories.
 */
package com.obrano.wand.supplier.account.passwordrecovery.ui;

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

import app.util2.ObjectSupplier;
import app.util2.Preconditions;
import app.util2.Casts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import fragments.context.FragmentContextFix;

public abstract class Hilt_PasswordRecoveryRegisterFragment extends BaseFragment implements ObjectSupplier {
  /**
   * Cached on first use and never cleared, so getContext returns one wrapper for the fragment's
   * lifetime.
   */
  private ContextWrapper contextWrapper;

  /**
   * Captured together with the wrapper. When true, getContext still returns the cached wrapper
   * after super.getContext() turns null.
   */
  private boolean disableGetContextFix;

  private final Object componentLock = new Object();

  /**
   * Volatile, so the manager published inside the lock is seen by unsynchronized readers.
   */
  private volatile FragmentComponentManager componentManager;

  private boolean injected = false;

  private void ensureContextWrapper() {
    // Whichever runs first, onAttach or getContext with a host, decides both the wrapper and the
    // flag.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentContextFix.isContextFixEnabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Locking only while the manager is still null keeps creation to a single instance.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag goes up before the call, so a second attach path finds it set and returns; a call
      // that throws is not retried.
      injected = true;
      ((PasswordRecoveryRegisterFragmentInjector) get2()).inject(Casts.unsafeCast(this));
    }
  }

  @Override
  public final Object get2() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When detached with the flag off, null is returned and no wrapper is built from a null base
    // context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext keeps the inflater's factories while swapping in a fragment-bound wrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Re-attaching is allowed only to the activity the cached wrapper was built from; a different
    // activity fails the state check.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();
    // Repeats the Context overload's steps. Guards in both methods make whichever runs second do
    // nothing.
    inject();
  }
}
