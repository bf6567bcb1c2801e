/*
 * Base activity that wires Hilt injection for PasswordRecoveryActivity. The constructor registers
 * a context-available listener that calls inject. inject casts the component from get2 to
 * PasswordRecoveryActivityInjector at most once per instance. onCreate then prepares the
 * saved-state holder, and onDestroy clears it. A lazily created component manager backs both get2
 * and the holder lookup.
 */
package com.obrano.wand.supplier.account.passwordrecovery.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.obrano.wand.supplier.common.ui.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.util2.ObjectSupplier;
import app.util2.Supplier;
import app.util2.Casts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_PasswordRecoveryActivity extends BaseActivity implements ObjectSupplier {
  private final Object componentLock = new Object();

  /**
   * Volatile, so a manager assigned under componentLock is seen by threads that read it outside
   * the lock.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Stays null unless the application is a Supplier when onCreate runs, which is why onDestroy
   * checks it.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  Hilt_PasswordRecoveryActivity() {
    super();
    // Registered in the constructor, so injection happens as soon as a context exists, before
    // subclass code that follows its super.onCreate call.
    this.registerOnContextAvailableListener();
  }

  private void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  // Hands the default creation extras to the saved-state holder when it has none yet.
  private void injectIfNeeded() {
    if (getApplication() instanceof Supplier) {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
  }

  @Override
  public final Object get2() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked: the outer test skips locking once the manager is built, and the inner test
    // stops two threads from each creating one.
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
   * Overridable hook; componentManager calls it at most once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the cast and call, so a repeated or re-entrant call is skipped and
      // a failed call is not retried.
      injected = true;
      ((PasswordRecoveryActivityInjector) get2()).inject(Casts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    // Must follow super.onCreate. Whatever holder this step stores is the one onDestroy clears.
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (this.savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
