/*
 * Wires a fragment into Hilt: onAttach wraps the host context, then inject passes the concrete
 * TelvaRoHistoryFragment to the component's showTelvaRoHistory method. A lazily built
 * FragmentComponentManager backs both inject and generatedComponent. getContext,
 * onGetLayoutInflater and the view-model factory return wrapped or Hilt-aware forms of what the
 * base fragment supplies.
 */
package com.obrano.wand.supplier.engagements.billinghistory.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import billing.callbacks.TelvaRoHistoryCallback;

import com.obrano.wand.supplier.common.ui.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for TelvaRoHistoryFragment. It builds one context wrapper and one component manager
 * per instance and runs injection on the first attach only.
 */
public abstract class Hilt_TelvaRoHistoryFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Stays false until ensureContextWrapper runs, so a fragment that was never attached gets null
     * from getContext.
     */
    private boolean returnContextWhenDetached;
    private final Object componentManagerLock = new Object();
    /**
     * volatile so a thread reading it without the lock sees either null or a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.returnContextWhenDetached = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void inject() {
        if (!this.injected) {
            // Set before the injector call, so if that call throws, a later attach does not retry
            // it.
            this.injected = true;
            ((TelvaRoHistoryCallback) generatedComponent()).showTelvaRoHistory((TelvaRoHistoryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Once detached, the wrapper is only handed out when the flag allows it.
        if (super.getContext() == null && !this.returnContextWhenDetached) {
            return null;
        }
        // The flag can only be true once a wrapper exists, so a detached fragment reaching this
        // line gets the wrapper built while it was attached.
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // super runs first so super.getContext() is set before the wrapper is built from it, and
        // injection follows the wrapper.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a fresh wrapper around the inflater's own context on each call instead of reusing
        // contextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        // Example: a wrapper built under activity A followed by an attach to activity B makes
        // sameActivity false and the check below throws, while a first attach, with no wrapper
        // yet, always passes.
        if (this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both onAttach overloads call these two methods, and the null check and injected flag
        // make any repeat a no-op.
        ensureContextWrapper();
        inject();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager is set, and
        // the inner check stops two racing threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
