/*
 * A lazily built ActivityComponentManager supplies both the component that inject casts to
 * CreateTelvaRoActivityInjector and the SavedStateHandleHolder. The holder is read only after
 * super.onCreate and cleared only after super.onDestroy, and getDefaultViewModelProviderFactory
 * routes view-model creation through Hilt.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.obrano.wand.supplier.common.ui.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for CreateTelvaRoActivity. Injection runs on context availability, and the
 * saved-state holder is tied to onCreate and onDestroy.
 */
public abstract class Hilt_CreateTelvaRoActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private final Object componentManagerLock = new Object();
    /**
     * volatile so a thread reading it without the lock sees either null or a fully constructed
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Guards inject so a repeated context callback does not inject a second time.
     */
    private boolean injected = false;

    Hilt_CreateTelvaRoActivity() {
        // Registered in the constructor so the listener is in place before any lifecycle callback
        // can fire it.
        addInjectionListener();
    }

    // Injection runs as soon as the activity has a context.
    private void addInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_CreateTelvaRoActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is set up only when the application implements GeneratedComponentManager. Otherwise it stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
            // A holder that reports itself invalid is given this activity's default ViewModel
            // creation extras.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Set before the injector call, so a call that throws is not repeated.
            this.injected = true;
            ((CreateTelvaRoActivityInjector) generatedComponent()).inject((CreateTelvaRoActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the base factory to Hilt's DefaultViewModelFactories, which returns the factory
        // for this activity's view models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getActivityComponentManager() {
        if (this.componentManager == null) {
            // Double-checked locking: the second check stops two racing threads from each creating
            // a manager.
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, so the holder is prepared only once the base activity's
        // creation steps have finished.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application does not implement GeneratedComponentManager, so release is skipped.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }
}
