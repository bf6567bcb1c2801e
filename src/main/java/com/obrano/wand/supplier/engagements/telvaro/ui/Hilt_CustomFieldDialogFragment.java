/*
 * Wires CustomFieldDialogFragment into Hilt. Either onAttach overload wraps the host context and
 * calls inject, which runs once per instance and passes the concrete CustomFieldDialogFragment to
 * CustomFieldDialogFragmentInjector.inject on the component from a lazily built
 * FragmentComponentManager. getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory
 * return wrapped or Hilt-aware forms of what the base fragment supplies.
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

public abstract class Hilt_CustomFieldDialogFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Built once and never replaced, and onAttach(Activity) checks each later host activity
     * against it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Defaults to false until the wrapper is built, so getContext yields null before any attach.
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
            // Set before the injector call, so injection is tried at most once even when it
            // throws.
            this.injected = true;
            ((CustomFieldDialogFragmentInjector) generatedComponent()).inject((CustomFieldDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Factory hook called at most once, from getComponentManager under its lock, and overridable
     * by a subclass.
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
        // A true flag means the wrapper was built earlier, so a detached fragment gets the one
        // from its attach.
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
        // After super.onAttach, super.getContext() is set, so the wrapper is built from the new
        // host.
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
        // Example: wrapper from activity A, then attach to activity B, makes sameActivity false
        // and checkState throws.
        if (this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking on a volatile field, so racing threads cannot build two managers.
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
