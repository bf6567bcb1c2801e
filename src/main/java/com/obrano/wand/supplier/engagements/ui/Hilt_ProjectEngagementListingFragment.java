/*
 * Injects a project engagement listing fragment on attach, on top of the engagement listing base
 * class. It keeps its own context wrapper and injected flag. It takes the component from get2 on
 * an ancestor that implements ObjectSupplier and passes itself to the
 * ProjectEngagementListingCallback found there. Both onAttach overloads build the wrapper first
 * and then inject.
 */
package com.obrano.wand.supplier.engagements.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.holder.ProjectEngagementListingCallback;
import app.util2.Casts;
import app.util2.ObjectSupplier;
import app.util2.Preconditions;
import fragments.context.FragmentContextFix;

public abstract class Hilt_ProjectEngagementListingFragment extends BaseEngagementListingFragment {
  private ContextWrapper contextWrapper;

  private boolean contextAvailable;

  /**
   * Separate from any flag in the superclass; it guards only this class's callback call.
   */
  private boolean injected = false;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentContextFix.isContextFixEnabled(super.getContext());
    }
  }

  /**
   * The body replaces the inherited inject() without calling super.inject(), so only the project
   * callback is invoked through this method.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ProjectEngagementListingCallback) ((ObjectSupplier) Casts.unsafeCast(this)).get2()).showProjectEngagementListing(((ProjectEngagementListingFragment) Casts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Returns null when no wrapper has been built yet. It also returns null when the fragment is
    // detached and contextAvailable was captured false.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater's context with this fragment so that inflated views can reach the
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes on the first attach, where the wrapper is null; it fails when an earlier attach built
    // the wrapper for a different activity.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
