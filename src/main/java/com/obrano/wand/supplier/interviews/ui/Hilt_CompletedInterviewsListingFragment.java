/*
 * Base for CompletedInterviewsListingFragment that substitutes its own injection for the parent's.
 * inject() takes the component from the inherited generatedComponent(), casts it to
 * CompletedInterviewsInjector and injects the fragment. Its injected flag, wrapper and context-fix
 * value are private to this class and kept apart from the same-named fields in
 * Hilt_BaseInterviewsListingFragment. Its wrapper is built on top of the parent's getContext
 * result.
 */
package com.obrano.wand.supplier.interviews.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.interviews.CompletedInterviewsInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CompletedInterviewsListingFragment extends BaseInterviewsListingFragment {
  private boolean injected = false;

  private ContextWrapper contextWrapper;

  private boolean hasHiltParentContext;

  /** Wraps the fragment's context once, the first time it is needed. */
  private void ensureContext() {
    if (contextWrapper == null) {
      // super.getContext() here is the parent's override, so the new wrapper encloses the parent's
      // wrapper, not the host context directly.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CompletedInterviewsInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject(((CompletedInterviewsListingFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Null only when the base context is gone and FragmentGetContextFix.isFragmentGetContextFixDisabled was false at wrap time.
    if (super.getContext() == null && !hasHiltParentContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // super.onAttach reaches the parent, whose virtual inject() call lands in this override first.
    // The inject below is therefore a no-op.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater from super is already the parent's clone, so views inflated here see two
    // wrapping layers, with this one outermost.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    Preconditions.checkState(wrappedActivity == null ||
        FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! " +
        "Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }
}
