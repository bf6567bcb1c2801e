/*
 * Connects EditInterviewFragment to Dagger Hilt. On attach it wraps the host context in a
 * fragment-scoped wrapper and, only once, hands the fragment to the component as an
 * EditInterviewVisitor. The component manager is created lazily by get2 and may be reached from
 * any thread. getContext and the layout inflater both expose the wrapper rather than the raw
 * context.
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
import app.interview.visitors.EditInterviewVisitor;

public abstract class Hilt_EditInterviewFragment extends AlvoViaBaseFragment implements ObjectSupplier {

  /**
   * Volatile, so the double-checked lock in componentManager publishes a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean contextAvailable;

  /**
   * Both onAttach overloads call inject, so this flag keeps the visitor call to a single run.
   */
  private boolean injected = false;

  /**
   * Builds the wrapper only once and records at the same moment whether FragmentContextFix is
   * enabled for the context.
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
   * Checks for a manager without a lock first, then checks again inside the lock, so at most one
   * manager is created.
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

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(/*fragment=*/this);
  }

  /**
   * The cast to EditInterviewVisitor relies on the component implementing that interface.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((EditInterviewVisitor) get2())
          .visitEditInterview((EditInterviewFragment) Casts.unsafeCast(this));
    }
  }

  /**
   * Returns null only when there is no base context and the fix flag is unset. Once the flag is
   * true, the earlier wrapper keeps being returned even after detach.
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
   * The base inflater is cloned over a fragment wrapper, so views inflated here get that wrapper
   * as their context.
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
