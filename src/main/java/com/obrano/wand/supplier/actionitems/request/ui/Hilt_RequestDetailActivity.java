/*
 * Sets up Hilt dependency injection and SavedStateHandle support for RequestDetailActivity, which
 * extends this class. A context-available listener registered in the constructor triggers a
 * one-time inject(). That call casts the lazily created activity component to
 * RequestDetailActivityInjector. onCreate fetches the component's SavedStateHandleHolder and seeds
 * it with default ViewModel creation extras when invalid, onDestroy clears it, and the ViewModel
 * factory wraps the superclass factory.
 */
package com.obrano.wand.supplier.actionitems.request.ui;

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

public abstract class Hilt_RequestDetailActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {
  /**
   * Volatile so a manager published by one thread is seen fully built by another without taking
   * the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped to true before the inject call, so later inject() calls return immediately.
   */
  private boolean injected = false;

  /** SavedStateHandle holder. */
  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_RequestDetailActivity() {
    super();
    // Registered in the constructor so the listener is ready before the context becomes available
    // during creation.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_RequestDetailActivity.this.inject();
          }
        });
  }

  private void injectIfNeeded() {
    // Only an application that is a GeneratedComponentManager gets a holder; otherwise the field
    // stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder receives the default creation extras; a holder that is already set keeps
      // them.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is handed on as the base for the wrapping factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        /* activity = */ this,
        /* base = */ super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The repeat check under the lock keeps racing first callers from building two managers.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager ({@link ActivityComponentManager}).
   *
   * <p>Override this method in subclasses to provide a custom component manager subclass if it is
   * needed.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((RequestDetailActivityInjector) generatedComponent()).inject((RequestDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null unless the application was a GeneratedComponentManager when onCreate ran.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
