/*
 * Base for UpdateInterviewFragment that wraps the fragment's context and layout inflater with a
 * component-aware ContextWrapper and injects dependencies once. On attach, the wrapper is created
 * first. Then inject gets the component from componentManager, casts it to UpdateInterviewVisitor
 * and passes this fragment to it. The component manager is built lazily under a lock, and
 * getContext returns the wrapper instead of the host context.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import fragments.context.FragmentContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.interview.visitors.UpdateInterviewVisitor;
import app.util2.Casts;
import app.util2.ObjectSupplier;
import app.util2.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_UpdateInterviewFragment extends ManagerBaseFragment implements ObjectSupplier {
  /**
   * volatile so that the double-checked creation in componentManager publishes a fully built
   * manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Created once from the first non-null host context; later calls reuse it.
   */
  private ContextWrapper componentContext;

  private boolean isHiltContext;

  /**
   * Guards inject so that attaching through both onAttach overloads injects only once.
   */
  private boolean injected = false;

  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = FragmentContextFix.isContextFixEnabled(super.getContext());
    }
  }

  @Override
  public final java.lang.Object get2() {
    // Exposes the component so that inject can cast it to UpdateInterviewVisitor.
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null) {
      // No super.getContext(), so return null.
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models can be supplied through the component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Runs after initContextWrapper, so the wrapper exists before injection. The injected flag
    // turns the repeat from the Activity overload into a no-op.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a context that carries the component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component manager, creating it on first use.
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
   * Creates the component manager. This method can be overridden in subclasses to change the behavior.
   */
  protected FragmentComponentManager createComponentManager(
      ) {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Assumes the component implements UpdateInterviewVisitor and this instance is an
      // UpdateInterviewFragment; otherwise the casts throw ClassCastException.
      UpdateInterviewVisitor updateInterviewVisitor = (UpdateInterviewVisitor) get2();
      updateInterviewVisitor.visitUpdateInterview((UpdateInterviewFragment) Casts.unsafeCast(this));
    }
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Once the wrapper exists, it must belong to the same activity being attached; otherwise the
    // check fails with the given message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
