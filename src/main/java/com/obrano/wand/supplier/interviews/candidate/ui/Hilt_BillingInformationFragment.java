/*
 * Connects the billing-information fragment to a Hilt fragment component, which injects it through
 * BillingInformationFragmentComponent.inject. The first attach builds the context wrapper and runs
 * injection, and the component manager appears on first demand. The wrapper is then returned by
 * getContext and applied to the cloned inflater, and view models come from Hilt's default factory.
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

import candidateinjectors.BillingInformationFragmentComponent;

import app.util2.ObjectSupplier;
import app.util2.Preconditions;
import app.util2.Casts;

import fragments.context.FragmentContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_BillingInformationFragment
    extends BaseFragment
    implements ObjectSupplier {

  /**
   * Built from the superclass context on the first attach and never rebuilt afterwards.
   */
  private ContextWrapper contextWrapper;
  private boolean contextInjected;

  /** Tracks if we've injected already, to prevent calling inject more than once */
  private boolean injected = false;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  /**
   * The null guard keeps the first wrapper through later attaches. The captured contextInjected
   * value decides whether getContext still returns the wrapper when the superclass context is
   * null.
   */
  private void injectContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentContextFix.isContextFixEnabled(super.getContext());
    }
  }

  /**
   * The volatile read makes a finished manager visible without locking, and the re-check inside
   * synchronized stops a second creation.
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
    // The flag is raised before inject, so the second onAttach overload and any repeat attach
    // leave injection alone.
    if (!injected) {
      injected = true;
      ((BillingInformationFragmentComponent) get2()).inject((BillingInformationFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public final Object get2() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null while unattached, unless the fix flag says otherwise. Then the wrapper built earlier is
    // handed back even though the superclass context is gone.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    injectContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory goes through Hilt's helper, whose returned factory creates this
    // fragment's view models.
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
    // Inflated views receive a context wrapping this inflater, so their lookups reach the
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A first attach has no wrapper and passes, and the same activity passes too. A new activity
    // fails the check, since the wrapper still references the earlier one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    injectContextWrapper();
    injectIfNeeded();
  }
}
