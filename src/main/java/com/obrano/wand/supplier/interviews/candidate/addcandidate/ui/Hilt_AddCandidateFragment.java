/*
 * Ties the add-candidate fragment to a Hilt fragment component. Attaching wraps the host context
 * and injects through the component's AddCandidateVisitor. The component manager is built lazily.
 * The wrapped context is then served by getContext and used to clone the layout inflater, and
 * view-model creation goes through Hilt's default factories.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.ui;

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

import app.candidate.visitors.AddCandidateVisitor;

import app.util2.ObjectSupplier;
import app.util2.Preconditions;
import app.util2.Casts;

import fragments.context.FragmentContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_AddCandidateFragment
    extends BaseFragment
    implements ObjectSupplier {

  /**
   * Set once, on first attach, from the superclass context; it is reused on every later call.
   */
  private ContextWrapper contextWrapper;
  private boolean contextInjected;

  /** Tracks if we've injected already, to prevent calling inject more than once */
  private boolean injected = false;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  /**
   * A non-null wrapper makes this a no-op, which keeps the first context even across re-attaches.
   * It stores whether the context fix is enabled, which getContext reads after detach.
   */
  private void injectContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentContextFix.isContextFixEnabled(super.getContext());
    }
  }

  /**
   * The volatile field lets finished reads skip synchronization. The inner null check ensures only
   * one thread calls createComponentManager.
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
    // Setting the flag before visitAddCandidate means the second of the two onAttach overloads
    // does nothing, and so does any later attach.
    if (!injected) {
      injected = true;
      ((AddCandidateVisitor) get2()).visitAddCandidate((AddCandidateFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public final Object get2() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null until attached, unless the fix flag is set. In that case the kept wrapper is returned
    // even without a superclass context.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    injectContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's helper receives the superclass factory and returns the factory used for this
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
    // Inflated views get a context wrapping this inflater and fragment, so their context lookups
    // reach the component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A null wrapper (first attach) or the same activity passes. Any other activity fails the
    // check, since the wrapper would still point at the previous activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    injectContextWrapper();
    injectIfNeeded();
  }
}
