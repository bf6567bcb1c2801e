/*
 * Connects InterviewTimeReviewFragment to Dagger Hilt. On attach it builds a fragment-scoped
 * context wrapper and, only once, passes the fragment to the component as an
 * InterviewTimeReviewVisitor. The component manager is made lazily by get2 under a lock.
 * getContext and onGetLayoutInflater hand out that wrapper in place of the host context.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import fragments.context.FragmentContextFix;
import app.util2.Casts;
import app.util2.ObjectSupplier;
import app.util2.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.interview.visitors.InterviewTimeReviewVisitor;

public abstract class Hilt_InterviewTimeReviewFragment extends AlvoViaBaseFragment implements ObjectSupplier {

  /**
   * Volatile, so a thread that sees a non-null value in componentManager sees a completely
   * constructed manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean contextAvailable;

  /**
   * Set before the visitor call; each onAttach overload calls inject, but injection happens only
   * the first time.
   */
  private boolean injected = false;

  /**
   * Creates the wrapper on first use only, storing the FragmentContextFix setting at the same
   * time.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      contextAvailable = FragmentContextFix.isContextFixEnabled(super.getContext());
    }
  }

  @Override
  public final Object get2() {
    return componentManager().generatedComponent();
  }

  /**
   * Uses a double-checked lock on componentLock, so concurrent first calls still create a single
   * manager.
   */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Protected, so a subclass may supply a different manager.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(/*fragment=*/this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((InterviewTimeReviewVisitor) get2())
          .visitInterviewTimeReview((InterviewTimeReviewFragment) Casts.unsafeCast(this));
    }
  }

  /**
   * Returns null before attach unless the fix flag was already set. When it was set, the
   * previously built wrapper is returned.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(
          this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  /**
   * Clones the inflater supplied by the base class around a fragment wrapper.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(
        dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
            result, /* fragment= */ this));
  }

  @CallSuper
  @MainThread
  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        wrapper == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    inject();
  }
}
