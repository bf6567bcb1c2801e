/*
 * Base for ConfirmedInterviewsListingFragment that overrides the parent's injection with its own.
 * inject() takes the component from the inherited generatedComponent(), casts it to
 * ConfirmedInterviewsInjector and injects the fragment. The injected flag, wrapper and context-fix
 * value here are private copies, independent of the same-named fields in
 * Hilt_BaseInterviewsListingFragment. Its wrapper is built around the value of the parent's
 * getContext.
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

import app.interviews.ConfirmedInterviewsInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ConfirmedInterviewsListingFragment extends BaseInterviewsListingFragment {
  private boolean injected = false;

  private ContextWrapper contextWrapper;

  private boolean hasHiltParentContext;

  /** Wraps the fragment's context once, the first time it is needed. */
  private void ensureContext() {
    if (contextWrapper == null) {
      // Because super.getContext() is the parent's override, this wraps the parent's wrapper
      // instead of the host context.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ConfirmedInterviewsInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject(((ConfirmedInterviewsListingFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Null only when the base context is null and FragmentGetContextFix.isFragmentGetContextFixDisabled was false at wrap time.
    if (super.getContext() == null && !hasHiltParentContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // The parent's onAttach calls inject(), which runs this override and sets injected. The call
    // below then returns without injecting again.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // super already hands back the parent's cloned inflater, so this clone adds a second wrapper
    // around the parent's one.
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
