/*
 * Hilt base class for EngDetailFragment that sets up dependency injection when the fragment
 * attaches. Attaching wraps the host context in a component-scoped ContextWrapper and builds the
 * FragmentComponentManager lazily. It then asks the generated component, cast to
 * EngDetailFragmentGeneratedInjector, to inject the concrete fragment once. getContext and the
 * layout inflater both hand out the wrapped context, and ViewModels come through Hilt's default
 * factory. The attach callbacks and getContext share three pieces of state: the wrapper, the
 * once-only injected flag and the lazily built manager. Both onAttach overloads build the wrapper
 * before injecting.
 */
package com.obrano.wand.supplier.actionitems.expense.engagement.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.obrano.wand.supplier.common.ui.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import fragments.context.FragmentContextFix;

import app.util2.Casts;
import app.util2.ObjectSupplier;
import app.util2.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_EngDetailFragment extends BaseFragment implements ObjectSupplier {
   /**
    * Set once by ensureComponentManager and reused on later calls even if the host context
    * changes, which is why onAttach(Activity) checks the activity first.
    */
   private ContextWrapper componentContext;
   /**
    * Result of FragmentContextFix.isContextFixEnabled for the first attached context. When false,
    * getContext returns null once the fragment's own context is gone.
    */
   private boolean contextChecked;
   private final Object componentLock = new Object();
   /**
    * Marked volatile so the double-checked read in getComponentManager sees a fully built manager.
    */
   private volatile FragmentComponentManager componentManager;
   /**
    * Set before the injector call so the second onAttach path does not inject again.
    */
   private boolean injected = false;

   private void ensureComponentManager() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextChecked = FragmentContextFix.isContextFixEnabled(super.getContext());
      }

   }

   public final FragmentComponentManager getComponentManager() {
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
    * Overridable factory hook, called at most once, under componentLock, from getComponentManager.
    */
   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void injectFragment() {
      if (!this.injected) {
         this.injected = true;
         ((EngDetailFragmentGeneratedInjector)this.get2()).injectFragment((EngDetailFragment)Casts.unsafeCast(this));
      }

   }

   /**
    * Builds or returns the component through getComponentManager; injectFragment casts the result
    * to the fragment injector.
    */
   @Override
   public final Object get2() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Returns null for a detached fragment only when the context-fix flag is off. With the flag
      // on, the existing wrapper is still returned after detach, because ensureComponentManager
      // leaves it in place.
      if (super.getContext() == null && !this.contextChecked) {
         return null;
      }
      this.ensureComponentManager();
      return this.componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory with Hilt's fragment factory so injected ViewModels can be
      // created.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentManager();
      // Both attach overloads call this, and the injected flag limits it to one injection per
      // instance.
      this.injectFragment();
   }

   /**
    * The inflater is cloned so this fragment's views inflate with the context from FragmentComponentManager.c.
    */
   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   /**
    * Re-attaching to a different activity fails: once a wrapper exists, the new activity must
    * equal FragmentComponentManager.d of that wrapper.
    */
   @Override
   @MainThread
   @CallSuper
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrappedActivity = this.componentContext;
      boolean sameActivity;
      // A first attach has no wrapper yet, so any activity is accepted.
      if (wrappedActivity == null) {
         sameActivity = true;
      } else {
         sameActivity = FragmentComponentManager.findActivity(wrappedActivity) == activity;
      }

      // Checked before ensureComponentManager because that method keeps an existing wrapper.
      // Without the check, a fragment moved to a new activity would keep the old activity's
      // wrapper.
      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentManager();
      this.injectFragment();
   }
}
