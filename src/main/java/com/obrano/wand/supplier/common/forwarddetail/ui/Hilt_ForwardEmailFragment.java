/*
 * Ties this fragment to a Dagger Hilt FragmentComponentManager: on attach it builds a
 * component-aware context wrapper once, then injects the fragment through the component returned
 * by get2, cast to ApiService. getContext and the layout inflater both hand out that wrapper
 * instead of the host context, and the ViewModel factory is wrapped by DefaultViewModelFactories.
 * componentContext, contextReady and injected are set once and never reset, so each instance is
 * bound to the first activity it attaches to.
 */
package com.obrano.wand.supplier.common.forwarddetail.ui;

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

import di.ApiService;

import fragments.context.FragmentContextFix;

import app.util2.Casts;
import app.util2.ObjectSupplier;
import app.util2.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ForwardEmailFragment extends BaseFragment implements ObjectSupplier {
    private ContextWrapper componentContext;
    private boolean contextReady;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Builds the wrapper only on the first call; contextReady is read from the same host context
     * at that moment and stays fixed afterwards.
     */
    private void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentContextFix.isContextFixEnabled(super.getContext());
        }
    }

    // Lazily created with double-checked locking.
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Set before the injection call so that the two onAttach overloads, which both call
            // inject, inject the fragment only once.
            this.injected = true;
            ((ApiService) get2()).injectForwardEmailFragment((ForwardEmailFragment) Casts.unsafeCast(this));
        }
    }

    @Override
    public final Object get2() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // contextReady can only be true after ensureContext has stored a wrapper, so once it is
        // true a detached fragment keeps returning that cached wrapper instead of null.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context wrapped around the inflater and this
        // fragment, not the bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Runs before ensureContext: on first attach the wrapper is still null, so the check
        // passes; on a later attach the wrapper must resolve to the same activity, or the state
        // check fails with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
