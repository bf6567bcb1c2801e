package com.obrano.wand.common.ui;

import app.util2.Component;
import viewmodel.ViewModelFactoryHolder;
import components.ListComponentProvider;

/**
 * Member-less abstract type grouping the list provider, factory listener and Component.
 */
public abstract class BaseListDelegate
    implements ListComponentProvider, ViewModelFactoryHolder.ViewModelFactoryListener, Component {}
