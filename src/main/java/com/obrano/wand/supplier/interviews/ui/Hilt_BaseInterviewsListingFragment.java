/*
 * Base for BaseInterviewsListingFragment that injects it through its component and hands it a
 * wrapped context. On attach, ensureContext wraps the host context once, and inject casts the
 * component from componentManager() to BaseInterviewsInjector to inject the fragment. onAttach
 * calls inject() virtually, so a subclass that overrides inject runs its own injection instead, as
 * the cancelled, completed, confirmed and pending listing bases do. getContext and
 * onGetLayoutInflater hand out wrappers in place of the host context.
 */
package com.obrano.wand.supplier.interviews.ui;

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

import app.interviews.BaseInterviewsInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BaseInterviewsListingFragment extends BaseNavigationFragment implements
    GeneratedComponentManager<Object> {
  /**
   * Volatile so that a thread seeing a non-null value in componentManager() without the lock also
   * sees the finished manager.
   */
  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private ContextWrapper contextWrapper;

  /**
   * Holds the FragmentGetContextFix flag value captured on the first wrap. It is false until then,
   * so getContext returns null while no base context exists.
   */
  private boolean hasHiltParentContext;

  /** Wraps the fragment's context once, the first time it is needed. */
  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Returns the component manager, creating it once on first use. */
  public final FragmentComponentManager componentManager() {
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  /** Creates a new component manager for this fragment. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set first because both onAttach overloads reach inject, and the later call
      // must find it true and skip.
      injected = true;
      ((BaseInterviewsInjector) generatedComponent())
          .inject(((BaseInterviewsListingFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only when the base context is null and FragmentGetContextFix.isFragmentGetContextFixDisabled was false at wrap time.
    if (super.getContext() == null && !hasHiltParentContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapper around its own context, so views inflated for this
    // fragment get the wrapped context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // If a wrapper already exists, the activity being attached must be the one it wraps. Otherwise
    // the check throws IllegalStateException.
    Preconditions.checkState(wrappedActivity == null ||
        FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! " +
        "Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }
}
