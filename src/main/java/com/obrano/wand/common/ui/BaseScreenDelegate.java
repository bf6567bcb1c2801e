/*
 * Joins the activity-level injector interfaces with Hilt's ActivityComponent and the activity
 * entry point for default ViewModel factories in one abstract type with no body. It also exposes
 * the fragment component builder entry point, which builds the FragmentComponent that
 * BaseFragmentDelegate is from this level.
 */
package com.obrano.wand.common.ui;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.obrano.wand.manager.home.ui.ManagerActivityInjector;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateProfileInjector;
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryActivityInjector;
import com.obrano.wand.supplier.actionitems.expense.engagement.ui.EngagementDetailActivityGeneratedInjector;
import com.obrano.wand.supplier.actionitems.expense.ui.ExpenseDetailActivityInjector;
import com.obrano.wand.supplier.actionitems.request.ui.RequestDetailActivityInjector;
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivityInjector;
import com.obrano.wand.supplier.common.menu.ui.MenuActivityInjector;
import com.obrano.wand.supplier.engagements.telvaro.ui.CreateTelvaRoActivityInjector;
import com.obrano.wand.supplier.engagements.quotes.ui.QuoteDetailActivityInjector;
import com.obrano.wand.supplier.home.search.ui.SearchActivityInjector;
import com.obrano.wand.supplier.interviews.detail.ui.AlvoViaInjector;
import com.obrano.wand.supplier.interviews.ui.ManageInterviewsInjector;

/**
 * A concrete subclass must implement every abstract method of the listed interfaces, and one
 * instance can be cast to any listed type; adding an injector here adds its methods to that set.
 */
public abstract class BaseScreenDelegate
    implements ManagerActivityInjector,
        CandidateProfileInjector,
        PasswordRecoveryActivityInjector,
        EngagementDetailActivityGeneratedInjector,
        ExpenseDetailActivityInjector,
        RequestDetailActivityInjector,
        HomeContainerActivityInjector,
        MenuActivityInjector,
        CreateTelvaRoActivityInjector,
        QuoteDetailActivityInjector,
        SearchActivityInjector,
        AlvoViaInjector,
        ManageInterviewsInjector,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent {}
