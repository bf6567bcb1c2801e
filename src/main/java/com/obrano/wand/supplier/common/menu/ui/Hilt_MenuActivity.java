/*
 * Connects this activity to a Dagger Hilt ActivityComponentManager. The constructor registers a
 * listener that calls inject when the context becomes available; inject casts the component from
 * get2 to MenuActivityInjector. onCreate stores the SavedStateHandleHolder if the application is a
 * Supplier, and onDestroy clears it.
 */
package com.obrano.wand.supplier.common.menu.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.obrano.wand.supplier.common.ui.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.util2.Casts;
import app.util2.ObjectSupplier;
import app.util2.Supplier;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MenuActivity extends BaseActivity implements ObjectSupplier {
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder retainedLifecycle;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_MenuActivity() {
        // The listener is added at construction so it is registered before the context first
        // becomes available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_MenuActivity.this.inject();
            }
        });
    }

    private void initRetainedLifecycle() {
        // If the application is not a Supplier, no holder is stored and onDestroy has nothing to
        // clear.
        if (getApplication() instanceof Supplier) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.retainedLifecycle = holder;
            // Extras are supplied only to a holder reporting itself invalid; other holders are
            // left unchanged.
            if (holder.isInvalid()) {
                this.retainedLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object get2() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily created with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // After the first call the flag makes inject a no-op, so the activity is injected
            // once.
            this.injected = true;
            ((MenuActivityInjector) get2()).inject((MenuActivity) Casts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRetainedLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read into a local and null-checked, since it stays null when initRetainedLifecycle
        // stored nothing.
        SavedStateHandleHolder retainedLifecycle = this.retainedLifecycle;
        if (retainedLifecycle != null) {
            retainedLifecycle.clear();
        }
    }
}
