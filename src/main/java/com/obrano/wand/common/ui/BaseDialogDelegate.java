package com.obrano.wand.common.ui;

import components.DialogComponentProvider;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import app.util2.Component;

/**
 * Member-less abstract type grouping the dialog provider, two Hilt entry points and Component.
 */
public abstract class BaseDialogDelegate
    implements DialogComponentProvider,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
        Component {}
