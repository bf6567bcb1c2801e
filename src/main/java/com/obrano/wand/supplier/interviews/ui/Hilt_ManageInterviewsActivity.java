package com.obrano.wand.supplier.interviews.ui;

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
 * Base for ManageInterviewsActivity. It injects the activity once from the generated component and
 * keeps the saved-state holder used by its ViewModels.
 */
public abstract class Hilt_ManageInterviewsActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so a thread that reads it without taking the lock never sees a half-built manager.
   */
  private volatile ActivityComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder viewModelComponent;

  private boolean injected = false;

  Hilt_ManageInterviewsActivity() {
    registerInjectionListener();
  }

  /**
   * Registered from the constructor so injection is already done when this class's onCreate body
   * runs.
   */
  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectManageInterviews();
      }
    });
  }

  /**
   * Runs only when the application is a GeneratedComponentManager. Otherwise viewModelComponent stays null.
   */
  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      viewModelComponent = componentManager().getSavedStateHandleHolder();

      // Give the holder fresh creation extras when it is no longer valid.
      if (viewModelComponent.isInvalid()) {
        viewModelComponent.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Returns the component manager, creating it once on first use. */
  public final ActivityComponentManager componentManager() {
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  /** Creates a new component manager for this activity. */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /** Injects this activity once, when its context first becomes available. */
  protected void injectManageInterviews() {
    // Set before injecting so a repeated context callback cannot inject a second time.
    if (!injected) {
      injected = true;
      ((ManageInterviewsInjector) generatedComponent())
          .inject((ManageInterviewsActivity) UnsafeCasts.unsafeCast(this));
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

    // Null when the application was not a GeneratedComponentManager, because the holder was then never fetched.
    if (viewModelComponent != null) {
      viewModelComponent.clear();
    }
  }
}
