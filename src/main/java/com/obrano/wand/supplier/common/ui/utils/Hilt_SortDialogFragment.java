/*
 * Provides a Hilt-style base dialog fragment that also carries a New Relic trace: it lazily builds
 * one FragmentComponentManager, wraps the host context on attach, and hands this dialog once to
 * the generated component's onSortSelected. Both onAttach overloads run initContextWrapper before
 * inject, and getContext and onGetLayoutInflater return contexts wrapped for this fragment. The
 * trace lives in _nr_trace, set through _nr_setTrace.
 */
package com.obrano.wand.supplier.common.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.util2.Casts;
import app.util2.ObjectSupplier;
import app.util2.Preconditions;

import app.binding.adapters.SortDialogListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import fragments.context.FragmentContextFix;

@Instrumented
public abstract class Hilt_SortDialogFragment extends DialogFragment implements ObjectSupplier,
        TraceFieldInterface {
    /**
     * Written only by _nr_setTrace in this class.
     */
    public Trace _nr_trace;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  Hilt_SortDialogFragment() {

  }

  private ContextWrapper contextWrapper;

  @Override
  public Context getContext() {
    // With the flag false, a fragment without a base context returns null; the flag is only
    // assigned alongside the wrapper, so once it is true the cached wrapper is returned even after
    // detach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final Object get2() {
    return componentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return superLayoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // The first attach passes since no wrapper is cached yet; a later attach with another activity
    // fails.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  private void initContextWrapper() {
    // Only the first call builds the wrapper and reads the fix flag; later calls keep both
    // unchanged.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentContextFix.isContextFixEnabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Second null check under the lock stops two racing threads from each creating a manager.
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

  protected void inject() {
    // Runs the component call at most once, even though both onAttach overloads reach here.
    if (!injected) {
      injected = true;
      ((SortDialogListener) get2()).onSortSelected((SortDialogFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories
        .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // TraceFieldInterface
  @Override
  public void _nr_setTrace(Trace trace) {
    try{
      this._nr_trace=trace;
    } catch (Exception e) {}
  }
  @Override
  public void onStart() {
    super.onStart();
  }
  @Override
  public void onStop() {
    super.onStop();
  }
}
