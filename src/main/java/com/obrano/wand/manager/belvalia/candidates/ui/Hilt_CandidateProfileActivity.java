/*
 * Base class for CandidateProfileActivity that performs its Dagger Hilt injection and ties its
 * view models to the activity component. The constructor registers a context-available listener,
 * so injection runs during the activity's super.onCreate, using the component that the lazily
 * built ActivityComponentManager supplies cast to CandidateProfileInjector. After super.onCreate,
 * onCreate prepares the saved-state holder with view-model creation extras, and onDestroy clears
 * that holder again.
 */
package com.obrano.wand.manager.belvalia.candidates.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.obrano.wand.manager.common.ui.ManagerBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CandidateProfileActivity extends ManagerBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked lazy creation in componentManager publishes a fully built
     * instance to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder viewModelManager;
    /**
     * Guards against injecting twice if the context listener fires more than once.
     */
    private boolean injected = false;

    Hilt_CandidateProfileActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void setupViewModelExtras() {
        // Only an application exposing a generated component can supply the holder; otherwise
        // viewModelManager stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            viewModelManager = componentManager().getSavedStateHandleHolder();
            // Extras are supplied only while the holder reports itself invalid.
            if(viewModelManager.isInvalid()){
                viewModelManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            ((CandidateProfileInjector) generatedComponent()).injectCandidateProfileActivity(((CandidateProfileActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's activity factory as its delegate, so
        // Hilt-provided view models and ordinary ones both resolve.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViewModelExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(viewModelManager!=null){
            viewModelManager.clear();
        }
    }
}
