/*
 * Abstract type with no body combining ApplicationCallback, so implementers receive
 * onAppReady(WandApplication), with PresenterProvider, the fragment-context flag entry points and
 * the builder entry point for BaseDialogDelegate's ActivityRetainedComponent.
 */
package com.obrano.wand.common.ui;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import app.listeners.PresenterProvider;
import dagger.hilt.internal.GeneratedComponent;
import fragments.context.FragmentContextFix;

public abstract class BaseServiceDelegate
    implements ApplicationCallback,
        PresenterProvider,
        FragmentContextFix.DisableFlagBinding,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent {}
