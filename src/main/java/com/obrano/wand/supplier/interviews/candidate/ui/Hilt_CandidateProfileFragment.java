/*
 * Binds the candidate-profile fragment to a Hilt fragment component, which injects it via
 * CandidateProfileFragmentComponent.inject. Attach wraps the host context once and performs
 * injection, while the component manager is built the first time it is requested. That wrapper
 * backs getContext and the cloned inflater, and the default view-model factory is obtained through
 * Hilt.
 */
package com.obrano.wand.supplier.interviews.candidate.ui;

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

import candidateinjectors.CandidateProfileFragmentComponent;

import app.util2.ObjectSupplier;
import app.util2.Preconditions;
import app.util2.Casts;

import fragments.context.FragmentContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_CandidateProfileFragment
    extends BaseFragment
    implements ObjectSupplier {

  /**
   * Filled in on the first attach only; the null guard stops later attaches from replacing it.
   */
  private ContextWrapper contextWrapper;
  private boolean contextInjected;

  /** Tracks if we've injected already, to prevent calling inject more than once */
  private boolean injected = false;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  /**
   * Once a wrapper exists nothing changes. contextInjected, recorded alongside, lets getContext
   * keep returning the wrapper after the superclass context turns null.
   */
  private void injectContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentContextFix.isContextFixEnabled(super.getContext());
    }
  }

  /**
   * Lock-free once the volatile field is set. The guarded second check keeps concurrent first
   * callers from building two managers.
   */
  public final FragmentComponentManager componentManager() {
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
   * Creates the component manager. This method should only be called once by {@link #componentManager()}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    // Flag first, then inject: both onAttach overloads call this, and only the first call reaches
    // the component.
    if (!injected) {
      injected = true;
      ((CandidateProfileFragmentComponent) get2()).inject((CandidateProfileFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public final Object get2() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without a superclass context and with the fix flag off, the result is null. With the flag
    // on, the stored wrapper comes back even after detach.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    injectContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's helper takes the superclass factory and yields the factory used for this fragment's
    // view models.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater uses a wrapper of the original, so views it inflates resolve to the
    // component context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Permits a first attach or the same activity again. A different activity fails the check,
    // because the kept wrapper points at the old activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    injectContextWrapper();
    injectIfNeeded();
  }
}
