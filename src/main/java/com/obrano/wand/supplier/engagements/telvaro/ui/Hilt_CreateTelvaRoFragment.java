/*
 * Connects CreateTelvaRoFragment to Hilt: attaching wraps the host context, then inject casts the
 * fragment component to CreateTelvaRoFragmentInjector and passes the concrete subclass in.
 * getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory return wrapped or
 * Hilt-aware forms of what the base fragment supplies, and onAttach(Activity) refuses a host
 * activity other than the wrapper's.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui;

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

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for CreateTelvaRoFragment. It builds one context wrapper and one component manager
 * per instance and injects on the first attach only.
 */
public abstract class Hilt_CreateTelvaRoFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Read together with the wrapper and false until then, so a never-attached fragment gets null
     * from getContext.
     */
    private boolean returnContextWhenDetached;
    private final Object componentManagerLock = new Object();
    /**
     * volatile so an unlocked reader sees null or a fully built manager, never a half-built one.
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
            // Flipped before the injector call, so a throwing call is not retried on a later
            // attach.
            this.injected = true;
            ((CreateTelvaRoFragmentInjector) generatedComponent()).inject((CreateTelvaRoFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Called at most once, from getComponentManager while holding its lock.
     */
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
        // The flag is only true after a wrapper exists, so a detached fragment reaching here gets
        // the wrapper from its attach.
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
        // super first, so super.getContext() is set before ensureContextWrapper builds the wrapper
        // from it.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater's own context in a new wrapper rather than reusing
        // contextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        // Example: a wrapper made under activity A and a later attach to activity B give false, so
        // the check throws; a first attach has no wrapper and passes.
        if (this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both overloads call these two methods, and their guards make the second pair of calls
        // no-ops.
        ensureContextWrapper();
        inject();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the inner check stops two racing threads from each creating a
        // manager.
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
