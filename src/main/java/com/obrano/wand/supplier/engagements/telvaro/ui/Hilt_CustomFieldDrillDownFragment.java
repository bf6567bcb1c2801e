/*
 * Wires CustomFieldDrillDownFragment into Hilt. Either onAttach overload wraps the host context
 * and calls inject, which runs once per instance and passes the concrete
 * CustomFieldDrillDownFragment to CustomFieldDrillDownFragmentInjector.inject on the component
 * from a lazily built FragmentComponentManager. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory return wrapped or Hilt-aware forms of what the base fragment
 * supplies.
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

public abstract class Hilt_CustomFieldDrillDownFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Created once and kept, and onAttach(Activity) compares its activity with each later host.
     */
    private ContextWrapper contextWrapper;
    /**
     * Stays false until the wrapper is built, so getContext returns null before the first attach.
     */
    private boolean returnContextWhenDetached;
    private final Object componentManagerLock = new Object();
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
            // Flipped before the injector call, so injection runs at most once even if the call
            // throws.
            this.injected = true;
            ((CustomFieldDrillDownFragmentInjector) generatedComponent()).inject((CustomFieldDrillDownFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Called at most once, from getComponentManager while holding its lock; a subclass may
     * override it.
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
        // A true flag implies an existing wrapper, so a detached fragment gets the wrapper built
        // during its attach.
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the base factory to Hilt's DefaultViewModelFactories, which returns the factory
        // for this fragment's view models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // super.onAttach runs first so super.getContext() is set when the wrapper is built from
        // it.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        // Example: wrapper from activity A and an attach to activity B set sameActivity to false,
        // so checkState throws.
        if (this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the inner check keeps two racing threads from each creating a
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
