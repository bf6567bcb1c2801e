/*
 * Sets up Hilt dependency injection and SavedStateHandle support for ExpenseDetailActivity, which
 * extends this class. The constructor registers a listener so inject() runs once the activity's
 * context is available. inject() casts the lazily built activity component to
 * ExpenseDetailActivityInjector. During onCreate the component manager's SavedStateHandleHolder is
 * fetched and seeded with the default ViewModel creation extras when it is invalid, and onDestroy
 * clears it. The default ViewModel factory is wrapped so ViewModels can be built from the
 * component.
 */
package com.obrano.wand.supplier.actionitems.expense.ui;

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

public abstract class Hilt_ExpenseDetailActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked read in getComponentManager sees a fully built manager created on
   * another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the inject call so repeated calls to inject() inject this instance only once.
   */
  private boolean injected = false;

  /** SavedStateHandle holder. */
  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_ExpenseDetailActivity() {
    super();
    // Registered in the constructor so the listener is in place before the context becomes
    // available during creation.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_ExpenseDetailActivity.this.inject();
          }
        });
  }

  private void injectIfNeeded() {
    // Skipped when the application is not a GeneratedComponentManager, leaving
    // savedStateHandleHolder null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras are set only while the holder reports invalid, so a holder that already has values
      // keeps them.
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
    // The superclass factory is passed as the base that the wrapping factory receives.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        /* activity = */ this,
        /* base = */ super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // a manager.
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
      ((ExpenseDetailActivityInjector) generatedComponent()).inject((ExpenseDetailActivity) UnsafeCasts.unsafeCast(this));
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
    // Null when the application was not a GeneratedComponentManager during onCreate, so there is nothing to call.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
