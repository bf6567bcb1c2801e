/*
 * Hilt base for a requests fragment. It lazily builds one FragmentComponentManager and wraps the
 * host context and the layout inflater so that lookups go through the fragment's component. It
 * injects members once by casting that component to RequestsFragmentBinder and calling bind with
 * this fragment. Both onAttach overloads run the same wrapper-then-inject steps, and the Activity
 * overload rejects reattaching to a different activity.
 */
package com.obrano.wand.supplier.requests.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.obrano.wand.supplier.common.ui.BaseNavigationFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.request2.RequestsFragmentBinder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RequestsFragment extends BaseNavigationFragment implements GeneratedComponentManager<Object> {
    /**
     * Created on first attach and then kept, so getContext keeps returning the first wrapper.
     */
    private ContextWrapper componentContext;
    /**
     * volatile so a thread that sees a non-null value also sees the fully built manager in the
     * double-checked creation below.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Taken from Hilt's flag; when true, getContext returns the wrapper even after
     * super.getContext() has gone null.
     */
    private boolean disableGetContext;
    /**
     * Never reset, so a later reattach does not bind a second time.
     */
    private boolean injected = false;

    /**
     * Overridable hook; getComponentManager calls it at most once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager getComponentManager() {
        // The unlocked check skips the lock after the first creation, and the second check inside
        // the lock stops two racing threads from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Set before binding, so a bind that throws is not retried on the next attach.
            this.injected = true;
            ((RequestsFragmentBinder) generatedComponent()).bind(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's fragment factory, so ViewModelProvider lookups
        // without an explicit factory go through Hilt.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The first call creates the manager, so the component comes from the same single manager
        // for the fragment's whole life.
        return getComponentManager().generatedComponent();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // super runs first so super.getContext() is set before the wrapper is built, and injection
        // follows once the wrapper exists.
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the Hilt-wrapped context, so views inflated for this
        // fragment see the fragment component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    private void ensureContextWrapper() {
        // Only the first attach builds the wrapper; this is why the Activity overload checks that
        // a later attach uses the same activity.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // After detach super.getContext() is null and this returns null, unless the flag disabled
        // the fix, in which case the old wrapper is returned.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        // Builds the wrapper on demand if getContext is reached before onAttach has done so.
        ensureContextWrapper();
        return this.componentContext;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        // androidx's onAttach(Context) calls this overload when hosted by an activity, so the
        // Context overload's own wrapper and inject calls may find both already done; the guards
        // make those repeats no-ops.
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A fragment kept across a new activity still holds the old wrapper, so this throws
        // IllegalStateException instead of injecting against the wrong activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }
}
