/*
 * Base for PendingInterviewsListingFragment that swaps in its own injection for the parent's.
 * inject() takes the component from the inherited generatedComponent(), casts it to
 * PendingInterviewsInjector and injects the fragment. It holds private copies of the injected
 * flag, wrapper and context-fix value, separate from the same-named fields in
 * Hilt_BaseInterviewsListingFragment. Its wrapper is built over what the parent's getContext
 * returns.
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

import app.interviews.PendingInterviewsInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PendingInterviewsListingFragment extends BaseInterviewsListingFragment {
  private boolean injected = false;

  private ContextWrapper contextWrapper;

  private boolean hasHiltParentContext;

  /** Wraps the fragment's context once, the first time it is needed. */
  private void ensureContext() {
    if (contextWrapper == null) {
      // super.getContext() runs the parent's override, so this wrapper sits around the parent's
      // wrapper rather than the host context.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PendingInterviewsInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject(((PendingInterviewsListingFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Null only with no base context and FragmentGetContextFix.isFragmentGetContextFixDisabled false at wrap time.
    if (super.getContext() == null && !hasHiltParentContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // super.onAttach reaches the parent's onAttach, whose inject() dispatches here and sets the
    // flag. The call below does nothing.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater from super is the parent's clone, so this adds an outer wrapper on top of the
    // parent's.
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
