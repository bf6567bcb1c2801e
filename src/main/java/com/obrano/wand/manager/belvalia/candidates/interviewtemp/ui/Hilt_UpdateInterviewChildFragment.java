/*
 * Connects UpdateInterviewChildFragment, a ManagerBaseFragment, to Dagger Hilt. On attach it wraps
 * the host context for this fragment and, a single time, gives the fragment to the component as an
 * UpdateInterviewChildVisitor. get2 creates the component manager lazily behind a lock. Both
 * getContext and the layout inflater return the wrapped context instead of the host's own.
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

import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import fragments.context.FragmentContextFix;
import app.util2.Casts;
import app.util2.ObjectSupplier;
import app.util2.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.interview.visitors.UpdateInterviewChildVisitor;

public abstract class Hilt_UpdateInterviewChildFragment extends ManagerBaseFragment implements ObjectSupplier {

  /**
   * Volatile, to make the double-checked creation in componentManager publish a finished manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean contextAvailable;

  /**
   * Guards the visitor call, since both onAttach overloads reach inject and the fragment must be
   * injected exactly once.
   */
  private boolean injected = false;

  /**
   * Only the first call builds the wrapper and reads whether FragmentContextFix is enabled.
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
   * Reads the field without locking, then rechecks under componentLock before creating, so only
   * one manager is ever stored.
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
   * Relies on the generated component implementing UpdateInterviewChildVisitor for this cast.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((UpdateInterviewChildVisitor) get2())
          .visitUpdateInterviewChild((UpdateInterviewChildFragment) Casts.unsafeCast(this));
    }
  }

  /**
   * Returns null while detached unless the fix flag was set on an earlier attach; in that case the
   * old wrapper is returned.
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
   * Clones the base inflater over a fragment wrapper, so inflated views receive that wrapper as
   * their context.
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
