/*
 * Gathers fragment-level injector, visitor, listener, callback and binder interfaces into one
 * abstract type that is also a Hilt FragmentComponent with the fragment entry point for default
 * ViewModel factories. It has no body, so every method comes from the implemented interfaces, and
 * one object of a concrete subclass can be handed to code expecting any of them. It sits below
 * BaseScreenDelegate, which exposes the fragment component builder entry point, in the chain that
 * runs from BaseServiceDelegate through BaseDialogDelegate.
 */
package com.obrano.wand.common.ui;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.components.FragmentComponent;
import di.ApiService;
import di.SmsFragmentInjector;
import injection.WorkerProfileFragmentInjector;
import injectors.ProjectWorkersFragmentInjector;
import injectors.RejectEngagementFragmentInjector;
import candidateinjectors.AdditionalInformationFragmentComponent;
import candidateinjectors.BillingInformationFragmentComponent;
import candidateinjectors.CandidateProfileFragmentComponent;

import app.interview.visitors.EditInterviewVisitor;
import app.interview.visitors.InterviewTimeReviewVisitor;
import app.interview.visitors.UpdateInterviewChildVisitor;
import app.interview.visitors.UpdateInterviewVisitor;
import app.listeners.WebOnlyMessageListener;
import app.binding.adapters.SortDialogListener;
import app.candidate.visitors.AddCandidateVisitor;
import app.proposal.visitors.ProposeNewTimesVisitor;
import app.holder.BaseEngagementListingCallback;
import app.holder.ProjectEngagementListingCallback;
import app.holder.StaffingEngagementListingCallback;
import app.home.HomeFragmentListener;
import app.interviews.BaseInterviewsInjector;
import app.interviews.CancelledInterviewsInjector;
import app.interviews.CompletedInterviewsInjector;
import app.interviews.ConfirmedInterviewsInjector;
import app.interviews.PendingInterviewsInjector;
import app.request2.RequestsFragmentBinder;
import billing.callbacks.TelvaRoHistoryCallback;

import com.obrano.wand.manager.home.ui.ManagerHomeFragmentInjector;
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryAuthenticateFragmentInjector;
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryRegisterFragmentInjector;
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryRegistrationCompletionFragmentInjector;
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryRegistrationFragmentInjector;
import com.obrano.wand.supplier.actionitems.expense.engagement.ui.EngDetailFragmentGeneratedInjector;
import com.obrano.wand.supplier.actionitems.expense.ui.ExpenseDetailFragmentInjector;
import com.obrano.wand.supplier.engagements.telvaro.ui.BaseBillingLineFragmentInjector;
import com.obrano.wand.supplier.engagements.telvaro.ui.CreateTelvaRoFragmentInjector;
import com.obrano.wand.supplier.engagements.telvaro.ui.CustomFieldDialogFragmentInjector;
import com.obrano.wand.supplier.engagements.telvaro.ui.CustomFieldDrillDownFragmentInjector;
import com.obrano.wand.supplier.engagements.telvaro.ui.MaterialBillingLineFragmentInjector;
import com.obrano.wand.supplier.engagements.quotes.ui.QuoteDetailFragmentInjector;
import com.obrano.wand.supplier.engagements.quotes.ui.QuotesProposedScopeOfWorkFragmentInjector;
import com.obrano.wand.supplier.home.search.ui.SearchFragmentInjector;

/**
 * Adding an interface here adds its abstract methods to what each concrete subclass must
 * implement, and removing one drops that type from what the object can be cast to. When two listed
 * interfaces declare the same method signature, one implementation serves both. If they declare
 * the same name and parameters with incompatible return types, this declaration no longer
 * compiles. Because the class is abstract, it cannot be instantiated; only a subclass that
 * supplies every inherited abstract method can be created.
 */
public abstract class BaseFragmentDelegate
    implements ManagerHomeFragmentInjector,
        EditInterviewVisitor,
        InterviewTimeReviewVisitor,
        UpdateInterviewChildVisitor,
        UpdateInterviewVisitor,
        PasswordRecoveryAuthenticateFragmentInjector,
        PasswordRecoveryRegisterFragmentInjector,
        PasswordRecoveryRegistrationCompletionFragmentInjector,
        PasswordRecoveryRegistrationFragmentInjector,
        EngDetailFragmentGeneratedInjector,
        ExpenseDetailFragmentInjector,
        WorkerProfileFragmentInjector,
        ApiService,
        SmsFragmentInjector,
        WebOnlyMessageListener,
        SortDialogListener,
        TelvaRoHistoryCallback,
        BaseBillingLineFragmentInjector,
        CreateTelvaRoFragmentInjector,
        CustomFieldDialogFragmentInjector,
        CustomFieldDrillDownFragmentInjector,
        MaterialBillingLineFragmentInjector,
        ProjectWorkersFragmentInjector,
        RejectEngagementFragmentInjector,
        QuoteDetailFragmentInjector,
        QuotesProposedScopeOfWorkFragmentInjector,
        BaseEngagementListingCallback,
        ProjectEngagementListingCallback,
        StaffingEngagementListingCallback,
        SearchFragmentInjector,
        HomeFragmentListener,
        AddCandidateVisitor,
        AdditionalInformationFragmentComponent,
        BillingInformationFragmentComponent,
        CandidateProfileFragmentComponent,
        ProposeNewTimesVisitor,
        BaseInterviewsInjector,
        CancelledInterviewsInjector,
        CompletedInterviewsInjector,
        ConfirmedInterviewsInjector,
        PendingInterviewsInjector,
        RequestsFragmentBinder,
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent {}
