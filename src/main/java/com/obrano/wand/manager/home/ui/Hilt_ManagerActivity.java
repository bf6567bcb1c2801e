/*
 * Supplies dependency injection for ManagerActivity through Hilt. A listener registered in the
 * constructor injects fields once the context is available, and the component manager behind that
 * injection is built lazily on first request. After onCreate it binds a saved-state holder for
 * ViewModels, which onDestroy clears. The default ViewModel factory is wrapped with Hilt's factory
 * so injected ViewModels can be created.
 */
package com.obrano.wand.manager.home.ui;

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

public abstract class Hilt_ManagerActivity extends ManagerBaseActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder viewModelComponentManager;

  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it; the listener has to be
   * registered here, before onCreate dispatches context availability.
   */
  Hilt_ManagerActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Runs only when the application object holds a Hilt component; extras are set only while the
   * holder reports itself invalid, so an already bound holder is reused as it is.
   */
  private void injectViewModelIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      viewModelComponentManager = componentManager().getSavedStateHandleHolder();
      if (viewModelComponentManager.isInvalid()) {
        viewModelComponentManager.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the manager exists, and the
   * second null check under componentLock stops two threads from each creating one.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for {@link ActivityComponentManager}. This method can be
   * overridden, but caution must be taken that the {@link ActivityComponentManager} is correctly returned.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The injected flag turns repeated calls into no-ops; the component must implement
   * ManagerActivityInjector, and this object must really be a ManagerActivity for the unchecked
   * cast.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ManagerActivityInjector) generatedComponent()).injectActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectViewModelIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application has no Hilt component or when onCreate never reached
    // injectViewModelIfNeeded.
    if (viewModelComponentManager != null) {
      viewModelComponentManager.clear();
    }
  }
}
