package com.obrano.wand.common.ui;

import androidx.annotation.CallSuper;
import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import app.util2.Casts;
import app.util2.ObjectSupplier;

abstract class BaseWandApplication extends MultiDexApplication implements ObjectSupplier {

    private final ApplicationComponentManager componentManager;
    private boolean injected = false;

    public BaseWandApplication() {
        // The component is built with this application instance as its context.
        this.componentManager = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                return HiltAppComponents
                        .builder()
                        .applicationContextModule(new ApplicationContextModule(BaseWandApplication.this))
                        .build();
            }
        });
    }

    @Override
    public final Object getComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final ApplicationComponentManager getComponentManager() {
        return this.componentManager;
    }

    protected void injectIfNeeded() {
        // The flag makes onAppReady run at most once, even when this method is called again.
        if (!this.injected) {
            this.injected = true;
            final WandApplication app = Casts.unsafeCast(this);
            // The component must implement ApplicationCallback, or this throws ClassCastException.
            final ApplicationCallback callback = (ApplicationCallback) this.getComponent();
            callback.onAppReady(app);
        }
    }

    @Override
    @CallSuper
    public void onCreate() {
        // Runs before super.onCreate(), so onAppReady has run before any subclass code that
        // follows its own super call.
        this.injectIfNeeded();
        super.onCreate();
    }
}
