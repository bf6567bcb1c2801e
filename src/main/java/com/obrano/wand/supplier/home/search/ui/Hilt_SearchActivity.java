/*
 * Injects the search activity as soon as its context becomes available and ties a saved-state
 * holder to the activity's lifetime. The constructor registers a listener that calls inject.
 * inject reads the component through get2 from a lazily created ActivityComponentManager and
 * passes the activity to SearchActivityInjector. onCreate fetches the saved-state holder, and
 * onDestroy clears it.
 */
package com.obrano.wand.supplier.home.search.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.obrano.wand.supplier.common.ui.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.util2.Supplier;
import app.util2.ObjectSupplier;
import app.util2.Casts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SearchActivity extends BaseActivity implements ObjectSupplier {
  private volatile ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject to a single run per instance, however often the context listener fires.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it. Registering here puts the
   * listener in place before any context-available dispatch.
   */
  Hilt_SearchActivity() {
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

  private void initSavedStateHandle() {
    // When the application is not a Supplier, no holder is fetched and savedStateHandleHolder
    // stays null, which is why onDestroy checks for null.
    if (getApplication() instanceof Supplier) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras are set only while the holder is invalid; a valid holder keeps what it already has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  // Generated Component holder support.
  @Override
  public final Object get2() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The first null check skips the lock once the manager exists. The second stops two threads that
   * both saw null from creating two managers.
   */
  public final ActivityComponentManager getComponentManager() {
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

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SearchActivityInjector) get2()).injectSearchActivity(((SearchActivity) Casts.unsafeCast(this)));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
