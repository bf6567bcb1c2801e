/*
 * Base for ProposeNewTimesFragment that injects it through its component and hands it a wrapped
 * context. On attach, ensureContext wraps the host context once. Then inject casts the component
 * from componentManager() to ProposeNewTimesVisitor and passes the fragment to
 * visitProposeNewTimes. getContext and onGetLayoutInflater return wrappers in place of the host
 * context, so callers and inflated views see them. The component manager is built lazily under a
 * lock and is shared by every generatedComponent() call.
 */
package com.obrano.wand.supplier.interviews.proposenewtimes.ui;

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

import app.proposal.visitors.ProposeNewTimesVisitor;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProposeNewTimesFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that when the first, unlocked check in componentManager() sees a non-null value,
   * the manager it reads is fully built.
   */
  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private ContextWrapper contextWrapper;

  /**
   * Holds the FragmentGetContextFix flag value read in ensureContext. It stays false until the
   * first wrap, so before that getContext returns null whenever no base context exists.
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
    if (fragmentComponentManager == null) {
      synchronized (componentLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  /** Creates a new component manager for this fragment. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before the visitor call because both onAttach overloads call inject, and the flag
      // keeps injection to one per instance.
      injected = true;
      ((ProposeNewTimesVisitor) generatedComponent())
          .visitProposeNewTimes(((ProposeNewTimesFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null only when there is no base context and FragmentGetContextFix.isFragmentGetContextFixDisabled was false at wrap time. Otherwise the
    // cached wrapper is returned, even after detach.
    if (super.getContext() == null && !hasHiltParentContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass default factory to Hilt's getFragmentFactory, which returns the
    // factory used for this fragment's ViewModels.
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
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // If a wrapper already exists, the new activity must be the one it wraps. A different activity
    // fails the check and throws IllegalStateException.
    Preconditions.checkState(wrappedActivity == null ||
        FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! " +
        "Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }
}
