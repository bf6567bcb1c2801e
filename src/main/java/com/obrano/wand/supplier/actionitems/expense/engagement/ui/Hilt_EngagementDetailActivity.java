/*
 * Hilt base class for EngagementDetailActivity. The package-private constructor registers a
 * listener that injects the activity, through the generated component cast to
 * EngagementDetailActivityGeneratedInjector, as soon as a context is available. onCreate then
 * fetches the SavedStateHandleHolder from the lazily built ActivityComponentManager, but only when
 * the application implements Supplier, and onDestroy clears it. ViewModels are created through
 * Hilt's activity factory, which wraps the default one.
 */
package com.obrano.wand.supplier.actionitems.expense.engagement.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.obrano.wand.supplier.common.ui.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.util2.Casts;
import app.util2.ObjectSupplier;
import app.util2.Supplier;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_EngagementDetailActivity extends BaseActivity implements ObjectSupplier {
   private final Object componentLock = new Object();
   private volatile ActivityComponentManager componentManager;
   private boolean injected = false;
   private SavedStateHandleHolder retainedComponentManager;

   Hilt_EngagementDetailActivity() {
      // Registered during construction, before any lifecycle callback, so the listener is in place
      // when the context first becomes available.
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_EngagementDetailActivity.this.injectActivity();
         }
      });
   }

   private void initRetainedComponent() {
      // Skipped when the application is not a Supplier, which leaves retainedComponentManager
      // null; onDestroy checks for that.
      if (this.getApplication() instanceof Supplier) {
         this.retainedComponentManager = this.getComponentManager().getSavedStateHandleHolder();
         // Extras are set only when the holder reports itself invalid; a holder that is not
         // invalid is left untouched.
         if (this.retainedComponentManager.isInvalid()) {
            this.retainedComponentManager.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public final Object get2() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final ActivityComponentManager getComponentManager() {
      // Double-checked locking so the manager is created only once
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   /**
    * Overridable hook, called at most once, under componentLock, from getComponentManager.
    */
   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   protected void injectActivity() {
      // The flag is set before injecting, so repeated context callbacks inject only once.
      if (!this.injected) {
         this.injected = true;
         ((EngagementDetailActivityGeneratedInjector)this.get2()).injectActivity((EngagementDetailActivity)Casts.unsafeCast(this));
      }

   }

   @Override
   @CallSuper
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initRetainedComponent();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Null when initRetainedComponent skipped setup or onCreate never reached it.
      if (this.retainedComponentManager != null) {
         this.retainedComponentManager.clear();
      }

   }
}
