/*
 * Sets up Hilt injection for WorkerProfileFragment, which extends this class, using
 * WorkerProfileFragmentInjector from the injection package. On the first attach it caches a
 * ContextWrapper around the host context tied to this fragment and records the get-context fix
 * flag. It then injects once through the lazily created fragment component. The wrapped context is
 * what getContext and the layout inflater expose, and ViewModels come from a factory that wraps
 * the superclass one.
 */
package com.obrano.wand.supplier.actionitems.expense.worker.ui;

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

import injection.WorkerProfileFragmentInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WorkerProfileFragment extends BaseFragment
    implements GeneratedComponentManager<Object> {
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Built on first attach and kept for the fragment's lifetime; it is never reset to null here.
     */
    private ContextWrapper contextWrapper;

    /**
     * When true, getContext keeps returning contextWrapper after detach instead of null.
     */
    private boolean disableGetContextFix;

    /**
     * Guards inject() so a fragment attached through both onAttach overloads is injected only
     * once.
     */
    private boolean injected = false;

    private void ensureContext() {
        // Later calls leave both the wrapper and the flag as first recorded.
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so concurrent first callers share a single manager.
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
        if (!injected) {
            injected = true;
            ((WorkerProfileFragmentInjector) generatedComponent()).inject((WorkerProfileFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Returns null while detached unless the context fix is disabled.
    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Reached while attached or with the fix disabled; returns the wrapper cached from the
        // first attach.
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // Often a no-op, since androidx's onAttach(Context) forwards to onAttach(Activity) for
        // activity hosts, and that call has already built the wrapper and injected.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context anew on every call rather than reusing contextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Fails when attached again to a different activity.
    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with the given message when a fragment that was already attached is attached to a
        // different activity instance; a first attach always passes.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
