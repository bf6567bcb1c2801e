/*
 * Provides a Hilt-style base fragment: it lazily builds one FragmentComponentManager, exposes its
 * generated component through get2, and on attach wraps the host context and hands this fragment
 * once to that component's onWebOnlyMessage. Both onAttach overloads call initContextWrapper
 * before inject, so the wrapper exists before the component is reached. getContext and
 * onGetLayoutInflater return contexts wrapped by FragmentComponentManager, while the cached
 * contextWrapper and injected flag keep repeated attaches from redoing that work.
 */
package com.obrano.wand.supplier.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.util2.Casts;
import app.util2.ObjectSupplier;
import app.util2.Preconditions;

import app.listeners.WebOnlyMessageListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import fragments.context.FragmentContextFix;

public abstract class Hilt_WebOnlyClientsMessageFragment extends BaseFragment implements ObjectSupplier {
  /**
   * Volatile so the double-checked locking in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Gets the ComponentManager, creating it lazily.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Checked again under the lock so two threads racing past the first null check still create
      // only one manager.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ComponentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Passes on the first attach, when no wrapper exists yet; fails if a later attach brings a
    // different activity from the one the cached wrapper was built from.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      disableGetContextFix = FragmentContextFix.isContextFixEnabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // disableGetContextFix is only assigned inside initContextWrapper, so with the flag set a
    // detached fragment keeps returning its cached wrapper; otherwise a null base context yields
    // null rather than a wrapper built around null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone makes views inflated by this fragment receive a context wrapped for it instead of
    // the plain inflater context.
    return superLayoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  public final Object get2() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories
        .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ContextWrapper contextWrapper;
  private boolean disableGetContextFix;


  /**
   * Injects the Fragment, at most once.
   */
  protected void inject() {
    // The flag turns later calls, such as those from the second onAttach overload or a reattach,
    // into no-ops.
    if (!injected) {
      injected = true;
      ((WebOnlyMessageListener) get2()).onWebOnlyMessage(
          (WebOnlyClientsMessageFragment) Casts.unsafeCast(this));
    }
  }
}
