/*
 * Injects dependencies into QuoteDetailActivity. The constructor registers a context-available
 * listener that calls injectActivity, which casts the lazily built activity component to
 * QuoteDetailActivityInjector and injects the subclass once. onCreate then fetches the saved-state
 * handle holder from the component manager, and onDestroy clears it. The default ViewModel factory
 * is wrapped so that view models are created through the same component.
 */
package com.obrano.wand.supplier.engagements.quotes.ui;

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

public abstract class Hilt_QuoteDetailActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Built on first use by getComponentManager. It is volatile so that a manager assigned under the
   * lock is seen fully built by threads that read it without locking.
   */
  private volatile ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards injectActivity so the component's inject runs at most once per instance, even if the
   * context listener fires again.
   */
  private boolean injected = false;

  Hilt_QuoteDetailActivity() {
    // Registered in the constructor so the listener is in place before the activity's context
    // becomes available, which is when injection happens.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void injectIfNeeded() {
    // The holder is fetched only when the application is a GeneratedComponentManager; otherwise savedComponentManager
    // stays null and onDestroy skips clear().
    if (getApplication() instanceof GeneratedComponentManager) {
      savedComponentManager = getComponentManager().getSavedStateHandleHolder();
      // Extras are set only when the holder reports itself invalid, so a valid holder keeps what
      // it already has.
      if (savedComponentManager.isInvalid()) {
        savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory keeps the superclass's default factory as its delegate rather than
    // discarding it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the unlocked read skips the lock once the manager exists, and the
    // second check inside stops two threads that both saw null from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
    if(!injected) {
      // The flag is set before the inject call, so a nested call made during injection returns
      // without injecting twice.
      injected = true;
      ((QuoteDetailActivityInjector) generatedComponent()).inject((QuoteDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application was not a GeneratedComponentManager at onCreate.
    if (savedComponentManager != null) {
      savedComponentManager.clear();
    }
  }
}
