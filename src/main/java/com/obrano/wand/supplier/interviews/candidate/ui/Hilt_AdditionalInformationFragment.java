/*
 * Attaches the additional-information fragment to a Hilt fragment component and injects it with
 * AdditionalInformationFragmentComponent.inject. The first attach wraps the host context and
 * triggers injection, and the component manager is created lazily on first use. getContext and the
 * cloned layout inflater expose that wrapper, and the default view-model factory is routed through
 * Hilt.
 */
package com.obrano.wand.supplier.interviews.candidate.ui;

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

import candidateinjectors.AdditionalInformationFragmentComponent;

import app.util2.ObjectSupplier;
import app.util2.Preconditions;
import app.util2.Casts;

import fragments.context.FragmentContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_AdditionalInformationFragment
    extends BaseFragment
    implements ObjectSupplier {

  /**
   * Only assigned inside injectContextWrapper, and only while null, so the first attach's context
   * stays for the fragment's lifetime.
   */
  private ContextWrapper contextWrapper;
  private boolean contextInjected;

  /** Tracks if we've injected already, to prevent calling inject more than once */
  private boolean injected = false;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  /**
   * Skipped once a wrapper exists. Recording contextInjected here lets getContext keep answering
   * with the wrapper after the superclass context is cleared.
   */
  private void injectContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentContextFix.isContextFixEnabled(super.getContext());
    }
  }

  /**
   * The first null test avoids the lock on the common path. The second, under the lock, prevents a
   * duplicate manager when two threads race.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method should only be called once by {@link #componentManager()}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    // Because the flag flips before inject runs, both onAttach overloads can call this and the
    // component injects the fragment once.
    if (!injected) {
      injected = true;
      ((AdditionalInformationFragmentComponent) get2()).inject((AdditionalInformationFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public final Object get2() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Gives null before attach unless the fix flag is on. With the flag on, an already built
    // wrapper is returned after detach too.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    injectContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory via Hilt's helper, and the result serves this fragment's view
    // models.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning into a wrapper of the inflater makes inflated views see the component context
    // instead of the bare one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Succeeds when no wrapper exists yet or the wrapper's activity equals the new one. Otherwise
    // the check fails, as the stored wrapper belongs to a different activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    injectContextWrapper();
    injectIfNeeded();
  }
}
