/*
 * Supplies dependency injection for ManagerHomeFragment through Hilt. On attach it wraps the host
 * context in a fragment-scoped ContextWrapper and injects fields once. That wrapper is handed out
 * from getContext and through the layout inflater, so views see the fragment's component. The
 * component manager is created lazily, and both onAttach overloads share it, with the injected
 * flag absorbing the second injection.
 */
package com.obrano.wand.manager.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import app.util2.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ManagerHomeFragment extends ManagerBaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * True only when the get-context fix flag is disabled; then getContext keeps returning the
   * wrapper even after the host context is gone.
   */
  private boolean contextWrapperInitialized;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Builds the wrapper once from the current host context, so its first run has to happen while
   * attached; later calls keep that first wrapper.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextWrapperInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When detached and the flag is false this returns null, as Fragment does; the flag can only
    // be true after ensureContextWrapper has run, so the wrapper below is then non-null.
    if (super.getContext() == null && !contextWrapperInitialized) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a fragment-scoped wrapper so views inflated for this fragment
    // resolve the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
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
   * Creates the component manager for {@link FragmentComponentManager}. This method can be
   * overridden, but caution must be taken that the {@link FragmentComponentManager} is correctly returned.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Guarded by the injected flag because both onAttach overloads call it during one attach; the
   * unchecked cast requires this object to be a ManagerHomeFragment.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ManagerHomeFragmentInjector) generatedComponent()).injectFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper left from an earlier attach must belong to this same activity; reattaching to a
    // different activity fails this state check.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
