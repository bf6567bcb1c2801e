/*
 * Abstract type with no body that is a Hilt ViewModelComponent and the entry point for Hilt
 * ViewModel factories.
 */
package com.obrano.wand.common.ui;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.components.ViewModelComponent;

public abstract class BaseListDelegate
    implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {}
