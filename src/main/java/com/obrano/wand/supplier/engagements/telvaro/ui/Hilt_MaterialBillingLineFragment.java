/*
 * Injects dependencies into MaterialBillingLineFragment by overriding the inherited inject hook.
 * It casts this to GeneratedComponentManager, casts that component to
 * MaterialBillingLineFragmentInjector, and injects the subclass once. Each onAttach overload first
 * builds the context wrapper and then calls inject. getContext and onGetLayoutInflater return
 * contexts tied to this fragment.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MaterialBillingLineFragment extends BaseBillingLineFragment {
  private ContextWrapper componentContext2;

  private boolean disableContextFallback;

  @Override
  protected void inject() {
    // injected2 is initialised at construction even though it is declared below, so the first call
    // injects and later calls from either onAttach overload do nothing. The cast of this to
    // GeneratedComponentManager throws ClassCastException if the runtime instance does not
    // implement it.
    if(!injected2) {
      injected2 = true;
      ((MaterialBillingLineFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((MaterialBillingLineFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected2 = false;

  private void initContextWrapper() {
    if (componentContext2 == null) {
      componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableContextFallback = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Null comes back only while there is no host context and the wrapper has not yet been built;
    // once the flag is true, a detached fragment gets the first wrapper back.
    if(super.getContext() == null && !disableContextFallback) {
      return null;
    }
    initContextWrapper();
    return componentContext2;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // A fragment wrapped for one activity must not be attached to another one.
  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext2;
    // The first attach passes with a null wrapper; a later attach must be to the same activity
    // instance, or the check fails with this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
