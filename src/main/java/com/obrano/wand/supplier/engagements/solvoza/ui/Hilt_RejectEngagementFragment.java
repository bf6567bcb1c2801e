/*
 * Injects dependencies into RejectEngagementFragment when it attaches. Either onAttach overload
 * wraps the host context, then injectFragment casts the lazily created fragment component to the
 * imported RejectEngagementFragmentInjector and injects the subclass once. getContext and
 * onGetLayoutInflater give out contexts tied to this fragment, and the default ViewModel factory
 * is wrapped so that view models come from the same component.
 */
package com.obrano.wand.supplier.engagements.solvoza.ui;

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

import injectors.RejectEngagementFragmentInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RejectEngagementFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Created from the first attached context and reused on later attaches; onAttach(Activity)
   * checks new hosts against its activity.
   */
  private ContextWrapper componentContext;

  /**
   * Remains false until initializeContext runs, so getContext yields null while the fragment is
   * detached before its first attach.
   */
  private boolean disableContextFallback;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Ensures injectFragment injects only once; both onAttach overloads call it, and either may run
   * first.
   */
  private boolean injected = false;

  private void initializeContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableContextFallback = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the lock is taken only while the manager is still null, and the
    // volatile field publishes the built manager to other threads.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if(!injected) {
      injected = true;
      ((RejectEngagementFragmentInjector) generatedComponent()).inject((RejectEngagementFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Example: detached with the flag false gives null; detached with the flag true returns the
    // wrapper created at the first attach.
    if (super.getContext() == null && !disableContextFallback) { return null; }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflating through the clone gives views a wrapper bound to this fragment rather than the
    // plain host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // A fragment wrapped for one activity must not be attached to another one.
  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // The first attach passes because the wrapper is still null; a later attach must come from the
    // same activity instance, or the check fails with the message below.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectFragment();
  }
}
