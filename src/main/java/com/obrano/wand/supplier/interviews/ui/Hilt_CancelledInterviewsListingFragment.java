/*
 * Base for CancelledInterviewsListingFragment that replaces the parent's injection with its own.
 * inject() takes the component from the inherited generatedComponent(), casts it to
 * CancelledInterviewsInjector and injects the fragment. It keeps its own injected flag, wrapper
 * and context-fix value, separate from the same-named private fields in
 * Hilt_BaseInterviewsListingFragment, and its wrapper is built around whatever the parent's
 * getContext returns.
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

import app.interviews.CancelledInterviewsInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CancelledInterviewsListingFragment extends BaseInterviewsListingFragment {
  private boolean injected = false;

  private ContextWrapper contextWrapper;

  private boolean hasHiltParentContext;

  /** Wraps the fragment's context once, the first time it is needed. */
  private void ensureContext() {
    if (contextWrapper == null) {
      // super.getContext() resolves to the parent's override, so this wraps the parent's wrapper
      // rather than the raw host context.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CancelledInterviewsInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject(((CancelledInterviewsListingFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Gives null only without a base context and with FragmentGetContextFix.isFragmentGetContextFixDisabled false at wrap time.
    if (super.getContext() == null && !hasHiltParentContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // The parent's onAttach already calls inject(), which dispatches to this override. The call
    // below then finds injected true and does nothing.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // super returns an inflater the parent already cloned, so the result carries this class's
    // wrapper on top of the parent's.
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
