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

import app.util2.c;
import app.util2.d_2;
import app.util2.e_2;

/**
 * These private fields are separate from any same-named private fields in superclasses.
 */
public abstract class Hilt_CancelledInterviewsListingFragment extends BaseInterviewsListingFragment {
  private boolean injected = false;

  private ContextWrapper contextWrapper;

  private boolean hasHiltParentContext;

  /** Wraps the fragment's context once, the first time it is needed. */
  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Fixed at first wrap. getContext() checks it when the base context is null.
      hasHiltParentContext = ge.a_2.a(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Both onAttach overloads reach this method, so the flag limits injection to one call.
      injected = true;
      ((CancelledInterviewsInjector) ((c) e_2.a(this)).X())
          .inject(((CancelledInterviewsListingFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // Gives null only without a base context and with ge.a_2.a false at wrap time.
    if (super.getContext() == null && !hasHiltParentContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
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
    // The cloned inflater carries this fragment's wrapped context into inflated views.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Passes on first attach, or when the wrapper belongs to this same activity.
    d_2.c(wrappedActivity == null ||
        FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! " +
        "Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }
}
