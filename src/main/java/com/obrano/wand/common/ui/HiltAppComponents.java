/*
 * Wires the app's object graph as a chain of nested components: an application component, a
 * retained component per activity, an activity component, a fragment component and one component
 * per view model. Each is made by its own builder, which the component above hands out. The
 * application component keeps one Room database, its DAOs and a SearchHistoryRepository behind
 * DoubleCheck providers. Every lower component reaches those singletons through its
 * ApplicationComponentImpl reference rather than copying them. View models are built on demand by
 * an int-keyed switch provider and looked up through maps keyed by class-name strings. Only
 * HomeFragment, PendingInterviewsListingFragment and SearchFragment get anything set on them;
 * every other inject-style method has an empty body.
 */
package com.obrano.wand.common.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.manager.home.ui.ManagerHomeFragment;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.EditInterviewFragment;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.InterviewTimeReviewFragment;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.UpdateInterviewChildFragment;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.UpdateInterviewFragment;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateProfileActivity;
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryActivity;
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryAuthenticateFragment;
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryRegisterFragment;
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryRegistrationCompletionFragment;
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryRegistrationFragment;
import com.obrano.wand.supplier.actionitems.expense.engagement.ui.EngDetailFragment;
import com.obrano.wand.supplier.actionitems.expense.engagement.ui.EngagementDetailActivity;
import com.obrano.wand.supplier.actionitems.expense.ui.ExpenseDetailActivity;
import com.obrano.wand.supplier.actionitems.expense.ui.ExpenseDetailFragment;
import com.obrano.wand.supplier.actionitems.expense.worker.ui.WorkerProfileFragment;
import com.obrano.wand.supplier.actionitems.request.ui.RequestDetailActivity;
import com.obrano.wand.supplier.common.forwarddetail.ui.ForwardEmailFragment;
import com.obrano.wand.supplier.common.forwarddetail.ui.ForwardSMSFragment;
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity;
import com.obrano.wand.supplier.common.menu.ui.MenuActivity;
import com.obrano.wand.supplier.common.ui.WebOnlyClientsMessageFragment;
import com.obrano.wand.supplier.common.ui.utils.SortDialogFragment;
import com.obrano.wand.supplier.engagements.billinghistory.ui.TelvaRoHistoryFragment;
import com.obrano.wand.supplier.engagements.telvaro.db.RoomDatabase;
import com.obrano.wand.supplier.engagements.telvaro.ui.BaseBillingLineFragment;
import com.obrano.wand.supplier.engagements.telvaro.ui.CreateTelvaRoActivity;
import com.obrano.wand.supplier.engagements.telvaro.ui.CreateTelvaRoFragment;
import com.obrano.wand.supplier.engagements.telvaro.ui.CustomFieldDialogFragment;
import com.obrano.wand.supplier.engagements.telvaro.ui.CustomFieldDrillDownFragment;
import com.obrano.wand.supplier.engagements.telvaro.ui.MaterialBillingLineFragment;
import com.obrano.wand.supplier.engagements.solvoza.ui.SolvoZaFragment;
import com.obrano.wand.supplier.engagements.solvoza.ui.RejectEngagementFragment;
import com.obrano.wand.supplier.engagements.quotes.ui.QuoteDetailActivity;
import com.obrano.wand.supplier.engagements.quotes.ui.QuoteDetailFragment;
import com.obrano.wand.supplier.engagements.quotes.ui.QuotesProposedScopeOfWorkFragment;
import com.obrano.wand.supplier.engagements.ui.BaseEngagementListingFragment;
import com.obrano.wand.supplier.engagements.ui.ProjectEngagementListingFragment;
import com.obrano.wand.supplier.engagements.ui.StaffingEngagementListingFragment;
import com.obrano.wand.supplier.home.search.ui.SearchActivity;
import com.obrano.wand.supplier.home.search.ui.SearchFragment;
import com.obrano.wand.supplier.home.search.ui.SearchFragmentFieldInjector;
import com.obrano.wand.supplier.home.ui.HomeFragment;
import com.obrano.wand.supplier.interviews.candidate.addcandidate.ui.AddCandidateFragment;
import com.obrano.wand.supplier.interviews.candidate.ui.AdditionalInformationFragment;
import com.obrano.wand.supplier.interviews.candidate.ui.BillingInformationFragment;
import com.obrano.wand.supplier.interviews.candidate.ui.CandidateProfileFragment;
import com.obrano.wand.supplier.interviews.detail.ui.AlvoViaActivity;
import com.obrano.wand.supplier.interviews.ui.ManageInterviewsActivity;
import com.obrano.wand.supplier.interviews.proposenewtimes.ui.ProposeNewTimesFragment;
import com.obrano.wand.supplier.interviews.ui.BaseInterviewsListingFragment;
import com.obrano.wand.supplier.interviews.ui.CancelledInterviewsListingFragment;
import com.obrano.wand.supplier.interviews.ui.CompletedInterviewsListingFragment;
import com.obrano.wand.supplier.interviews.ui.ConfirmedInterviewsListingFragment;
import com.obrano.wand.supplier.interviews.ui.PendingInterviewsListingFragment;
import com.obrano.wand.supplier.requests.ui.RequestsFragment;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import app.di4.Preconditions;
import dagger.internal.Provider;

import app.account2.AccountRepository;
import app.actioncards.DefaultActionCard;
import actioncards.DefaultActionCardKeyProvider;
import app.actioncards.ExpenseViewModel;
import actioncards.ExpenseViewModelKeyProvider;
import app.actioncards.HomeViewModel;
import actioncards.HomeViewModelKeyProvider;
import app.actioncards.InterviewViewModel;
import actioncards.InterviewViewModelKeyProvider;
import app.actioncards.LogoutCardViewModel;
import actioncards.LogoutCardViewModelKeyProvider;
import app.actioncards.PendingAcceptanceCardViewModel;
import actioncards.PendingAcceptanceCardViewModelKeyProvider;
import app.actioncards.RequestCardViewModel;
import actioncards.RequestCardViewModelKeyProvider;
import app.actioncards.SubmitDraftCardViewModel;
import actioncards.SubmitDraftCardViewModelKeyProvider;
import actionitems.service.ActionItemsRepository;
import app.actionitems.viewmodel.ActionItemsViewModel;
import actionitemslist.ActionItemsViewModelKeyProvider;
import app.candidate.viewmodels.AddCandidateViewModel;
import addcandidate.AddCandidateViewModelKeyProvider;
import app.di.AppServices;
import app.feature.flags.BillingHistoryViewModel;
import billinghistory.BillingHistoryViewModelKeyProvider;
import app.items.CandidateProfileViewModel;
import candidateprofile.CandidateProfileViewModelKeyProvider;
import config.ConfigProvider;
import app.billing.db.AttachmentDao;
import app.billing.db.BillingDao;
import app.billing.db.CustomFieldsDao;
import app.billing.db.ExpenseDao;
import app.billing.db.ProjectDao;
import app.billing.db.SearchHistoryDao;
import app.billing.db.TaxDao;
import di2.AttachmentDaoProvider;
import di2.BillingDaoProvider;
import di2.CoreProvider;
import di2.CustomFieldsDaoProvider;
import di2.DatabaseProvider;
import di2.ExpenseDaoProvider;
import di2.ProjectDaoProvider;
import di2.SearchHistoryDaoProvider;
import di2.TaxDaoProvider;
import dispatch.DispatcherProvider;
import app.flags.EngDetailViewModel;
import engagementdetail.EngDetailViewModelKeyProvider;
import app.feature.toggles.GenericEngagementListViewModel;
import engagements.GenericEngagementListViewModelKeyProvider;
import app.feature.toggles.ProjectEngagementListViewModel;
import engagements.ProjectEngagementListViewModelKeyProvider;
import app.feature.toggles.StaffingEngagementListViewModel;
import engagements.StaffingEngagementListViewModelKeyProvider;
import app.di3.ProvideServiceFactory;
import executor.ExecutorProvider;
import app.expense.viewmodel.ExpenseDetailViewModel;
import expensedetail.ExpenseDetailViewModelKeyProvider;
import app.core.flags.ForwardEmailViewModel;
import forwarddetail.ForwardEmailViewModelKeyProvider;
import app.core.flags.ForwardSmsViewModel;
import forwarddetail.ForwardSmsViewModelKeyProvider;
import app.di2.ServiceModule;
import app.home.HomeFragmentBinder;
import interviews.CanceledInterviewsViewModel;
import interviews.CanceledInterviewsViewModelKeyProvider;
import interviews.CompletedInterviewsViewModel;
import interviews.CompletedInterviewsViewModelKeyProvider;
import interviews.ConfirmedInterviewsViewModel;
import interviews.ConfirmedInterviewsViewModelKeyProvider;
import interviews.InterviewsViewModel;
import interviews.InterviewsViewModelKeyProvider;
import interviews.PendingInterviewsViewModel;
import interviews.PendingInterviewsViewModelKeyProvider;
import app.interview.mapping.InterviewMapper;
import interviewtemp.InterviewMapperKeyProvider;
import app.interview.mapping.InterviewTimeReviewViewModel;
import interviewtemp.InterviewTimeReviewViewModelKeyProvider;
import app.interview.mapping.UpdateInterviewChildViewModel;
import interviewtemp.UpdateInterviewChildViewModelKeyProvider;
import app.login.LoginViewModel;
import login.LoginViewModelKeyProvider;
import app.passwordrecovery.viewmodel.PasswordRecoveryRegistrationViewModel;
import passwordrecovery.PasswordRecoveryRegistrationViewModelKeyProvider;
import app.passwordrecovery.viewmodel.PasswordRecoveryViewModel;
import app.passwordrecovery.viewmodel.PasswordRecoveryViewModel2;
import passwordrecovery.PasswordRecoveryViewModel2KeyProvider;
import passwordrecovery.PasswordRecoveryViewModelKeyProvider;
import app.interviews.PendingInterviewsBinder;
import app.presenter.di.PresenterModule;
import telvaro.viewmodel.BaseBillingLineViewModel;
import telvaro.BaseBillingLineViewModelKeyProvider;
import telvaro.viewmodel.BillingCustomFieldsViewModel;
import telvaro.BillingCustomFieldsViewModelKeyProvider;
import telvaro.viewmodel.CFDrillDownViewModel;
import telvaro.CFDrillDownViewModelKeyProvider;
import telvaro.viewmodel.CreateTelvaRoViewModel;
import telvaro.CreateTelvaRoViewModelKeyProvider;
import telvaro.viewmodel.MaterialBillingLineViewModel2;
import telvaro.MaterialBillingLineViewModel2KeyProvider;
import telvaro.viewmodel.MilestoneBillingLineViewModel;
import telvaro.MilestoneBillingLineViewModelKeyProvider;
import telvaro.viewmodel.PositionBillingViewModel;
import telvaro.PositionBillingViewModelKeyProvider;
import app.engagements2.RejectReasonViewModel;
import solvoza.RejectReasonViewModelKeyProvider;
import app.engagements2.WorkersViewModel;
import solvoza.WorkersViewModelKeyProvider;
import priletix.ProposeNewTimesViewModel;
import proposenewtimes.ProposeNewTimesViewModelKeyProvider;
import quotedetail.QuoteDetailViewModel;
import quotedetail.QuoteDetailViewModelKeyProvider;
import requests.RequestsViewModel;
import requests.RequestsViewModelKeyProvider;
import resources.ResourceProvider;
import search3.SearchViewModel2;
import search.SearchViewModel2KeyProvider;
import app.search.repository.SearchHistoryRepository;
import state.StateProvider;
import app.common.viewmodel.WebClientsViewModel;
import webclients.WebClientsViewModelKeyProvider;
import app.flags3.WorkerProfileViewModel;
import workerprofile.WorkerProfileViewModelKeyProvider;

import java.util.Map;
import java.util.Set;

/**
 * Entry point of the graph, and the components form a fixed chain. ApplicationComponentImpl hands
 * out ActivityRetainedComponentBuilder, the retained component hands out ActivityComponentBuilder,
 * and the activity component hands out FragmentComponentBuilder. Inside its factory factory, the
 * activity component also creates a ViewModelComponentBuilder. Each child keeps references to its
 * ancestors instead of copying their state, so a singleton fetched from a fragment or a view model
 * is the very object the application component holds.
 */
public final class HiltAppComponents {
  /**
   * Returns a fresh, empty builder on every call; no component exists until
   * setApplicationContextModule and then build have run on it. Two builders built separately give
   * two independent application components, each with its own database, DAO and repository
   * singletons.
   */
  public static ApplicationComponentBuilder builder() {
    return new ApplicationComponentBuilder();
  }

  /**
   * Collects the one module the application component needs. The constructor is private, so
   * builder() is the only way to obtain an instance from outside this class.
   */
  public static final class ApplicationComponentBuilder {
    /**
     * Stays null until setApplicationContextModule runs; build checks it, so no component is
     * created without a source for its Context and Application.
     */
    private ApplicationContextModule applicationContextModule;

    private ApplicationComponentBuilder() {}

    public ApplicationComponentBuilder setApplicationContextModule(
        ApplicationContextModule module) {
      // The module goes through Preconditions.checkNotNull before it is stored. The setter returns
      // this builder, so the calls chain as builder().setApplicationContextModule(m).build(). A
      // second call replaces the first module.
      this.applicationContextModule = Preconditions.checkNotNull(module);
      return this;
    }

    public BaseServiceDelegate build() {
      // The requirement check runs before construction, so an unset module is caught here rather
      // than later when a provider first asks it for a context. Each call makes a new
      // ApplicationComponentImpl, so building twice from one builder gives two components that
      // share the module but not their singletons.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new ApplicationComponentImpl(applicationContextModule);
    }
  }

  /**
   * Application-scope component. It owns the nine singleton providers, and every lower component
   * and every provider in this file reads from it. No field is reassigned after initialize
   * returns, so the same providers serve the whole lifetime of the component.
   */
  private static final class ApplicationComponentImpl extends BaseServiceDelegate {
    /**
     * Read whenever a provider needs a Context or an Application. SingletonProvider case 2 turns
     * it into a Context for the database, and most view model cases turn it into the Application
     * they take as their first argument.
     */
    private final ApplicationContextModule contextModule;

    /**
     * Handed to each SingletonProvider in place of the sibling providers themselves. The providers
     * read the fields through this reference at get time, so initialize can create them in any
     * order, provided every field is set before the first get.
     */
    private final ApplicationComponentImpl self = this;

    /**
     * Root of the storage singletons. Providers 1 and 3 to 8 all call roomDatabase.get(), so
     * whichever of them runs first builds the database, and every later one reuses it.
     */
    private Provider<RoomDatabase> roomDatabase;
    /**
     * Holds the SearchHistoryDao built from the shared database by provider 1. Its only reader is
     * provider 0, which builds the repository in authSession.
     */
    private Provider<SearchHistoryDao> preferences;
    /**
     * Holds the single SearchHistoryRepository. getPresenter, SearchViewModel2 in case 39, and the
     * HomeFragment and SearchFragment helpers all call authSession.get(), so all of them receive
     * the same repository instance.
     */
    private Provider<SearchHistoryRepository> authSession;
    /**
     * dataSourceA to dataSourceF hold, in order, ProjectDao, BillingDao, ExpenseDao, TaxDao,
     * CustomFieldsDao and AttachmentDao. dataSourceA has the most readers: view model cases 2, 12,
     * 16, 21, 24, 25 and 31.
     */
    private Provider<ProjectDao> dataSourceA;
    private Provider<BillingDao> dataSourceB;
    private Provider<ExpenseDao> dataSourceC;
    private Provider<TaxDao> dataSourceD;
    private Provider<CustomFieldsDao> dataSourceE;
    /**
     * AttachmentDao is read only by CreateTelvaRoViewModel in case 12, where it is passed ahead of
     * the other five DAOs.
     */
    private Provider<AttachmentDao> dataSourceF;

    private ApplicationComponentImpl(ApplicationContextModule module) {
      // The module is stored before initialize runs. Provider case 2 reads contextModule from this
      // instance, so it must be set before any get can build the database.
      this.contextModule = module;
      // Once initialize returns, every provider field is non-null. Any get made after construction
      // can then follow the whole dependency chain without meeting an unset field.
      initialize(module);
    }

    /**
     * Each provider is a SingletonProvider wrapped by DoubleCheck.provider. The wrapper runs the
     * inner get at most once, caches the result, and locks so that concurrent first calls still
     * yield one instance. The ids passed here must match the cases in SingletonProvider.get. The
     * (T) cast there is unchecked, so a wrong id compiles and fails only later, with a
     * ClassCastException where the value is used.
     */
    @SuppressWarnings("rawtypes")
    private void initialize(final ApplicationContextModule module) {
      // Assigned in dependency order: database, then SearchHistoryDao, then repository. Nothing is
      // built here; the real construction chain runs at the first get.
      this.roomDatabase = DoubleCheck.provider(new SingletonProvider<RoomDatabase>(self, 2));
      this.preferences = DoubleCheck.provider(new SingletonProvider<SearchHistoryDao>(self, 1));
      // Trace of a first authSession.get(): provider 0 asks preferences, provider 1 asks
      // roomDatabase, and provider 2 builds the database from the context module. The DAO and then
      // the repository are built on the way back, and all three are cached by their DoubleCheck
      // wrappers.
      this.authSession = DoubleCheck.provider(new SingletonProvider<SearchHistoryRepository>(self, 0));
      // Ids 3 to 8 each derive one DAO from the same database instance. As a result, every DAO and
      // the repository sit on a single RoomDatabase per application component.
      this.dataSourceA = DoubleCheck.provider(new SingletonProvider<ProjectDao>(self, 3));
      this.dataSourceB = DoubleCheck.provider(new SingletonProvider<BillingDao>(self, 4));
      this.dataSourceC = DoubleCheck.provider(new SingletonProvider<ExpenseDao>(self, 5));
      this.dataSourceD = DoubleCheck.provider(new SingletonProvider<TaxDao>(self, 6));
      this.dataSourceE = DoubleCheck.provider(new SingletonProvider<CustomFieldsDao>(self, 7));
      this.dataSourceF = DoubleCheck.provider(new SingletonProvider<AttachmentDao>(self, 8));
    }

    /**
     * The body is empty, so calling this with the application sets nothing on it and builds no
     * singleton.
     */
    @Override
    public void onAppReady(WandApplication application) {
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new builder on every call, each tied to this application component. Every
      // retained component built from these builders shares the same singletons.
      return new ActivityRetainedComponentBuilder(self);
    }

    @Override
    public Set<Boolean> getFlagValues() {
      // Returns an empty immutable set, so no flag value is supplied and a caller cannot add one
      // to it.
      return ImmutableSet.of();
    }

    /** The same flag values, read under the name the served Hilt's FragmentGetContextFix asks for. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return getFlagValues();
    }

    @Override
    public SearchHistoryRepository getPresenter() {
      // The first call may build the database, the SearchHistoryDao and the repository in one
      // chain. Later calls return the cached repository without touching storage setup again.
      return authSession.get();
    }

    /**
     * Builds one application-scope object per providerId by switching on the id at get time. It
     * holds no instance itself; caching comes only from the DoubleCheck wrapper in initialize.
     * Calling get on an unwrapped SingletonProvider would therefore build a new object on each
     * call.
     */
    private static final class SingletonProvider<T> implements Provider<T> {
      private final ApplicationComponentImpl componentImpl;

      /**
       * Selects the case in get; initialize passes values 0 to 8.
       */
      private final int providerId;

      SingletonProvider(ApplicationComponentImpl componentImpl, int providerId) {
        this.componentImpl = componentImpl;
        this.providerId = providerId;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The cases reach sibling providers through componentImpl rather than receiving them as
        // constructor arguments. This lets one class serve all nine bindings and lets their
        // dependencies resolve lazily, in whatever order gets arrive.
        switch (providerId) {
          case 0:
          // Needs the SearchHistoryDao, so the first repository build also triggers providers 1
          // and 2 when they have not run yet.
          return (T) new SearchHistoryRepository(componentImpl.preferences.get());

          case 1:
          return (T) SearchHistoryDaoProvider.provide(componentImpl.roomDatabase.get());

          case 2:
          // The only case that touches the context module directly. The Context from
          // ApplicationContextModule is handed to DatabaseProvider, and the DoubleCheck wrapper
          // keeps this to one run per component.
          return (T) DatabaseProvider.provide(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.contextModule));

          case 3:
          // Cases 3 to 8 share one shape: fetch the cached database and pass it to that DAO's
          // provider. Adding a DAO takes a new case here, a new field, and a matching id in
          // initialize.
          return (T) ProjectDaoProvider.provide(componentImpl.roomDatabase.get());

          case 4:
          return (T) BillingDaoProvider.provide(componentImpl.roomDatabase.get());

          case 5:
          return (T) ExpenseDaoProvider.provide(componentImpl.roomDatabase.get());

          case 6:
          return (T) TaxDaoProvider.provide(componentImpl.roomDatabase.get());

          case 7:
          return (T) CustomFieldsDaoProvider.provide(componentImpl.roomDatabase.get());

          case 8:
          return (T) AttachmentDaoProvider.provide(componentImpl.roomDatabase.get());

          // Reached only for an id with no case. Since initialize passes 0 to 8, reaching it means
          // initialize and this switch have drifted apart.
          default: throw new AssertionError(providerId);
        }
      }
    }
  }

  /**
   * Builds the per-activity retained component; a SavedStateHandleHolder must be supplied before
   * build.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final ApplicationComponentImpl appComponentImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedComponentBuilder(ApplicationComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      // Checks the holder with Preconditions.checkNotNull; a later call replaces the stored
      // holder, and the builder is returned for chaining.
      this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
      return this;
    }

    @Override
    public BaseDialogDelegate build() {
      // Refuses to build until the holder is set. It then creates a new
      // ActivityRetainedComponentImpl that shares the one application component.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponentImpl, savedStateHandleHolder);
    }
  }

  /**
   * Retained-scope component. It keeps one ActivityRetainedLifecycle and is the parent of every
   * ActivityComponentBuilder it hands out. It is also the parent, through the activity component,
   * of every ViewModelComponentBuilder.
   */
  private static final class ActivityRetainedComponentImpl extends BaseDialogDelegate {
    private final ApplicationComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl self = this;

    /**
     * DoubleCheck caches the lifecycle, so every getActivityRetainedLifecycle call on this
     * component returns the same object. A different retained component gets its own lifecycle.
     */
    private Provider<ActivityRetainedLifecycle> retainedDataProvider;

    private ActivityRetainedComponentImpl(ApplicationComponentImpl appComponentImpl,
        SavedStateHandleHolder savedStateHandleHolder) {
      this.appComponentImpl = appComponentImpl;
      initialize(savedStateHandleHolder);

    }

    private void initialize(final SavedStateHandleHolder savedStateHandleHolder) {
      // The provider receives both this component and the application component, matching the
      // shape of the other switch providers, although id 0 reads neither.
      this.retainedDataProvider = DoubleCheck.provider(new ActivityRetainedProvider<ActivityRetainedLifecycle>(appComponentImpl, self, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // A new builder on every call; the activity components built from it all share this retained
      // component and the application component.
      return new ActivityComponentBuilder(appComponentImpl, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle through the provider chain; later calls return the
      // cached one.
      return retainedDataProvider.get();
    }

    /**
     * Uses the same switch pattern as SingletonProvider but has only id 0; any other id throws
     * AssertionError.
     */
    private static final class ActivityRetainedProvider<T> implements Provider<T> {
      private final ApplicationComponentImpl componentImpl;

      private final ActivityRetainedComponentImpl retainedImpl;

      private final int providerId;

      ActivityRetainedProvider(ApplicationComponentImpl componentImpl,
          ActivityRetainedComponentImpl retainedImpl, int providerId) {
        this.componentImpl = componentImpl;
        this.retainedImpl = retainedImpl;
        this.providerId = providerId;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (providerId) {
          case 0:
          // Delegates to Hilt's lifecycle module for the retained lifecycle instance; caching is
          // left to the DoubleCheck wrapper set up in initialize.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(providerId);
        }
      }
    }
  }

  /**
   * Builds an activity component once an Activity is supplied; it carries the application and
   * retained components into it.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final ApplicationComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl retainedImpl;

    private Activity activity;

    private ActivityComponentBuilder(ApplicationComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl retainedImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedImpl = retainedImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // Stores the activity after Preconditions.checkNotNull and returns the builder for chaining;
      // build checks that it was set.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BaseScreenDelegate build() {
      // Requires the activity, then returns a new ActivityComponentImpl parented to the same
      // retained and application components.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponentImpl, retainedImpl, activity);
    }
  }

  /**
   * Activity-scope component. It hands out fragment builders and the view model factory factory.
   * Its inject methods for the listed activity types have empty bodies, so none of those
   * activities receives fields from it.
   */
  private static final class ActivityComponentImpl extends BaseScreenDelegate {
    private final ApplicationComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl retainedImpl;

    private final ActivityComponentImpl self = this;

    private ActivityComponentImpl(ApplicationComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl retainedImpl, Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.retainedImpl = retainedImpl;


    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment component built from this builder keeps this activity component as its
      // parent. That is how FragmentComponentImpl reaches getHiltInternalFactoryFactory.
      return new FragmentComponentBuilder(appComponentImpl, retainedImpl, self);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Combines the map from getActivityFlags with a new ViewModelComponentBuilder through Hilt's
      // DefaultViewModelFactories. The map's keys name the view model classes this graph can
      // build. The builder makes one ViewModelComponentImpl for each view model created. Both the
      // map and the builder are made afresh on every call.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getActivityFlags(), new ViewModelComponentBuilder(appComponentImpl, retainedImpl));
    }

    /**
     * These inject overrides, from this one down to the PasswordRecoveryActivity one, all have
     * empty bodies. Calling any of them changes nothing on the activity passed in.
     */
    @Override
    public void inject(ExpenseDetailActivity activity) {
    }

    @Override
    public void inject(HomeContainerActivity activity) {
    }

    @Override
    public void injectCandidateProfileActivity(CandidateProfileActivity activity) {
    }

    @Override
    public void injectActivity(ManagerActivity activity) {
    }

    @Override
    public void inject(MenuActivity activity) {
    }

    @Override
    public void injectSearchActivity(SearchActivity activity) {
    }

    @Override
    public void inject(RequestDetailActivity activity) {
    }

    @Override
    public void injectActivity(EngagementDetailActivity activity) {
    }

    @Override
    public void inject(QuoteDetailActivity activity) {
    }

    @Override
    public void inject(AlvoViaActivity activity) {
    }

    @Override
    public void inject(ManageInterviewsActivity activity) {
    }

    @Override
    public void inject(CreateTelvaRoActivity activity) {
    }

    @Override
    public void inject(PasswordRecoveryActivity activity) {
    }

    /**
     * Builds a LazyClassKeyMap from class-name strings to the value each KeyProvider.provide()
     * returns. A lookup by Class goes through that class's name, so a key string that no longer
     * matches the full class name makes the view model miss in the map. The 46 entries match, one
     * for one, the 46 providers in ViewModelComponentImpl.
     */
    public Map<Class<?>, Boolean> getActivityFlags() {
      // The expected size only presizes the builder. Guava's ImmutableMap.Builder.build throws
      // IllegalArgumentException when two puts use the same key, so two equal class-name strings
      // would fail the first time this map is built.
      return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(46)
        .put(ActivityClassNames.actionItems, ActionItemsViewModelKeyProvider.provide())
        .put(ActivityClassNames.addCandidate, AddCandidateViewModelKeyProvider.provide())
        .put(ActivityClassNames.baseBillingLine, BaseBillingLineViewModelKeyProvider.provide())
        .put(ActivityClassNames.interviews, InterviewsViewModelKeyProvider.provide())
        .put(ActivityClassNames.billingHistory, BillingHistoryViewModelKeyProvider.provide())
        .put(ActivityClassNames.canceledInterviews, CanceledInterviewsViewModelKeyProvider.provide())
        .put(ActivityClassNames.candidateProfile, CandidateProfileViewModelKeyProvider.provide())
        .put(ActivityClassNames.login, LoginViewModelKeyProvider.provide())
        .put(ActivityClassNames.completedInterviews, CompletedInterviewsViewModelKeyProvider.provide())
        .put(ActivityClassNames.genericEngagementList, GenericEngagementListViewModelKeyProvider.provide())
        .put(ActivityClassNames.defaultActionCard, DefaultActionCardKeyProvider.provide())
        .put(ActivityClassNames.confirmedInterviews, ConfirmedInterviewsViewModelKeyProvider.provide())
        .put(ActivityClassNames.createTelvaRo, CreateTelvaRoViewModelKeyProvider.provide())
        .put(ActivityClassNames.billingCustomFields, BillingCustomFieldsViewModelKeyProvider.provide())
        .put(ActivityClassNames.cfDrillDown, CFDrillDownViewModelKeyProvider.provide())
        .put(ActivityClassNames.interviewMapper, InterviewMapperKeyProvider.provide())
        .put(ActivityClassNames.engDetail, EngDetailViewModelKeyProvider.provide())
        .put(ActivityClassNames.expense, ExpenseViewModelKeyProvider.provide())
        .put(ActivityClassNames.expenseDetail, ExpenseDetailViewModelKeyProvider.provide())
        .put(ActivityClassNames.forwardEmail, ForwardEmailViewModelKeyProvider.provide())
        .put(ActivityClassNames.forwardSms, ForwardSmsViewModelKeyProvider.provide())
        .put(ActivityClassNames.home, HomeViewModelKeyProvider.provide())
        .put(ActivityClassNames.interview, InterviewViewModelKeyProvider.provide())
        .put(ActivityClassNames.interviewTimeReview, InterviewTimeReviewViewModelKeyProvider.provide())
        .put(ActivityClassNames.materialBillingLine2, MaterialBillingLineViewModel2KeyProvider.provide())
        .put(ActivityClassNames.milestoneBillingLine, MilestoneBillingLineViewModelKeyProvider.provide())
        .put(ActivityClassNames.passwordRecovery, PasswordRecoveryViewModelKeyProvider.provide())
        .put(ActivityClassNames.passwordRecovery2, PasswordRecoveryViewModel2KeyProvider.provide())
        .put(ActivityClassNames.passwordRecoveryRegistration, PasswordRecoveryRegistrationViewModelKeyProvider.provide())
        .put(ActivityClassNames.pendingAcceptance, PendingAcceptanceCardViewModelKeyProvider.provide())
        .put(ActivityClassNames.pendingInterviews, PendingInterviewsViewModelKeyProvider.provide())
        .put(ActivityClassNames.positionBilling, PositionBillingViewModelKeyProvider.provide())
        .put(ActivityClassNames.projectEngagementList, ProjectEngagementListViewModelKeyProvider.provide())
        .put(ActivityClassNames.workers, WorkersViewModelKeyProvider.provide())
        .put(ActivityClassNames.proposeNewTimes, ProposeNewTimesViewModelKeyProvider.provide())
        .put(ActivityClassNames.quoteDetail, QuoteDetailViewModelKeyProvider.provide())
        .put(ActivityClassNames.rejectReason, RejectReasonViewModelKeyProvider.provide())
        .put(ActivityClassNames.requestCard, RequestCardViewModelKeyProvider.provide())
        .put(ActivityClassNames.requests, RequestsViewModelKeyProvider.provide())
        .put(ActivityClassNames.searchViewModel2, SearchViewModel2KeyProvider.provide())
        .put(ActivityClassNames.staffingEngagementList, StaffingEngagementListViewModelKeyProvider.provide())
        .put(ActivityClassNames.logoutCard, LogoutCardViewModelKeyProvider.provide())
        .put(ActivityClassNames.submitDraftCard, SubmitDraftCardViewModelKeyProvider.provide())
        .put(ActivityClassNames.updateInterviewChild, UpdateInterviewChildViewModelKeyProvider.provide())
        .put(ActivityClassNames.webClients, WebClientsViewModelKeyProvider.provide())
        .put(ActivityClassNames.workerProfile, WorkerProfileViewModelKeyProvider.provide())
        .build());
    }

    // Map keys: names of the view model classes, resolved to classes lazily.
    static final class ActivityClassNames {
      /**
       * Each string must be the full name of the view model class it keys; for example,
       * actionItems equals the name of the imported ActionItemsViewModel. Each string must also
       * equal the same-named entry in ViewModelClassNames, or the key map and the provider map
       * will disagree about which classes exist.
       */
      static String actionItems = "app.actionitems.viewmodel.ActionItemsViewModel";

      static String addCandidate = "app.candidate.viewmodels.AddCandidateViewModel";

      static String baseBillingLine = "telvaro.viewmodel.BaseBillingLineViewModel";

      static String interviews = "interviews.InterviewsViewModel";

      static String billingHistory = "app.feature.flags.BillingHistoryViewModel";

      static String canceledInterviews = "interviews.CanceledInterviewsViewModel";

      static String candidateProfile = "app.items.CandidateProfileViewModel";

      static String login = "app.login.LoginViewModel";

      static String completedInterviews = "interviews.CompletedInterviewsViewModel";

      static String genericEngagementList = "app.feature.toggles.GenericEngagementListViewModel";

      static String defaultActionCard = "app.actioncards.DefaultActionCard";

      static String confirmedInterviews = "interviews.ConfirmedInterviewsViewModel";

      static String createTelvaRo = "telvaro.viewmodel.CreateTelvaRoViewModel";

      static String billingCustomFields = "telvaro.viewmodel.BillingCustomFieldsViewModel";

      static String cfDrillDown = "telvaro.viewmodel.CFDrillDownViewModel";

      static String interviewMapper = "app.interview.mapping.InterviewMapper";

      static String engDetail = "app.flags.EngDetailViewModel";

      static String expense = "app.actioncards.ExpenseViewModel";

      static String expenseDetail = "app.expense.viewmodel.ExpenseDetailViewModel";

      static String forwardEmail = "app.core.flags.ForwardEmailViewModel";

      static String forwardSms = "app.core.flags.ForwardSmsViewModel";

      static String home = "app.actioncards.HomeViewModel";

      static String interview = "app.actioncards.InterviewViewModel";

      static String interviewTimeReview = "app.interview.mapping.InterviewTimeReviewViewModel";

      static String materialBillingLine2 = "telvaro.viewmodel.MaterialBillingLineViewModel2";

      static String milestoneBillingLine = "telvaro.viewmodel.MilestoneBillingLineViewModel";

      static String passwordRecovery = "app.passwordrecovery.viewmodel.PasswordRecoveryViewModel";

      static String passwordRecovery2 = "app.passwordrecovery.viewmodel.PasswordRecoveryViewModel2";

      static String passwordRecoveryRegistration = "app.passwordrecovery.viewmodel.PasswordRecoveryRegistrationViewModel";

      static String pendingAcceptance = "app.actioncards.PendingAcceptanceCardViewModel";

      static String pendingInterviews = "interviews.PendingInterviewsViewModel";

      static String positionBilling = "telvaro.viewmodel.PositionBillingViewModel";

      static String projectEngagementList = "app.feature.toggles.ProjectEngagementListViewModel";

      static String workers = "app.engagements2.WorkersViewModel";

      static String proposeNewTimes = "priletix.ProposeNewTimesViewModel";

      static String quoteDetail = "quotedetail.QuoteDetailViewModel";

      static String rejectReason = "app.engagements2.RejectReasonViewModel";

      static String requestCard = "app.actioncards.RequestCardViewModel";

      static String requests = "requests.RequestsViewModel";

      static String searchViewModel2 = "search3.SearchViewModel2";

      static String staffingEngagementList = "app.feature.toggles.StaffingEngagementListViewModel";

      static String logoutCard = "app.actioncards.LogoutCardViewModel";

      static String submitDraftCard = "app.actioncards.SubmitDraftCardViewModel";

      static String updateInterviewChild = "app.interview.mapping.UpdateInterviewChildViewModel";

      static String webClients = "app.common.viewmodel.WebClientsViewModel";

      static String workerProfile = "app.flags3.WorkerProfileViewModel";
    }
  }

  /**
   * Collects the SavedStateHandle and ViewModelLifecycle that one view model component needs. It
   * shares the application and retained components with the activity component that created it.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final ApplicationComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl retainedImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilder(ApplicationComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl retainedImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedImpl = retainedImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // Both setters pass their argument through Preconditions.checkNotNull and return this
      // builder, so the two calls can be chained in either order before build.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
      return this;
    }

    @Override
    public BaseListDelegate build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Both inputs must be set before construction. A new AppServices is created on every build,
      // so each view model component gets its own AppServices, while the application singletons
      // stay shared.
      return new ViewModelComponentImpl(appComponentImpl, retainedImpl, new AppServices(), savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * View model component. Its provider map is looked up by class name, and the get of the provider
   * found there builds a new instance of that view model.
   */
  private static final class ViewModelComponentImpl extends BaseListDelegate {
    private final ApplicationComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl retainedImpl;

    private final ViewModelComponentImpl self = this;

    /**
     * The AppServices created in ViewModelComponentBuilder.build. Only cases 23 and 43 read from
     * it, through getConfigRepository and getUserRepository.
     */
    private final AppServices viewModelModule;

    /**
     * One provider per view model type, 46 in all. None is wrapped in DoubleCheck, so every get
     * builds a new view model. The DAOs and repository those view models receive still come from
     * the application singletons.
     */
    private Provider<ActionItemsViewModel> actionItemsViewModel;

    private Provider<AddCandidateViewModel> addCandidateViewModel;

    private Provider<BaseBillingLineViewModel> baseBillingLineViewModel;

    private Provider<InterviewsViewModel> interviewsViewModel;

    private Provider<BillingHistoryViewModel> billingHistoryViewModel;

    private Provider<CanceledInterviewsViewModel> canceledInterviewsViewModel;

    private Provider<CandidateProfileViewModel> candidateProfileViewModel;

    private Provider<LoginViewModel> loginViewModel;

    private Provider<CompletedInterviewsViewModel> completedInterviewsViewModel;

    private Provider<GenericEngagementListViewModel> genericEngagementListViewModel;

    private Provider<DefaultActionCard> defaultActionCardViewModel;

    private Provider<ConfirmedInterviewsViewModel> confirmedInterviewsViewModel;

    private Provider<CreateTelvaRoViewModel> createTelvaRoViewModel;

    private Provider<BillingCustomFieldsViewModel> billingCustomFieldsViewModel;

    private Provider<CFDrillDownViewModel> cFDrillDownViewModel;

    private Provider<InterviewMapper> interviewMapper;

    private Provider<EngDetailViewModel> engDetailViewModel;

    private Provider<ExpenseViewModel> expenseViewModel;

    private Provider<ExpenseDetailViewModel> expenseDetailViewModel;

    private Provider<ForwardEmailViewModel> forwardEmailViewModel;

    private Provider<ForwardSmsViewModel> forwardSmsViewModel;

    private Provider<HomeViewModel> homeViewModel;

    private Provider<InterviewViewModel> interviewViewModel;

    private Provider<InterviewTimeReviewViewModel> interviewTimeReviewViewModel;

    private Provider<MaterialBillingLineViewModel2> materialBillingLineViewModel2;

    private Provider<MilestoneBillingLineViewModel> milestoneBillingLineViewModel;

    private Provider<PasswordRecoveryViewModel> passwordRecoveryViewModel;

    private Provider<PasswordRecoveryViewModel2> passwordRecoveryViewModel2;

    private Provider<PasswordRecoveryRegistrationViewModel> passwordRecoveryRegistrationViewModel;

    private Provider<PendingAcceptanceCardViewModel> pendingAcceptanceCardViewModel;

    private Provider<PendingInterviewsViewModel> pendingInterviewsViewModel;

    private Provider<PositionBillingViewModel> positionBillingViewModel;

    private Provider<ProjectEngagementListViewModel> projectEngagementListViewModel;

    private Provider<WorkersViewModel> workersViewModel;

    private Provider<ProposeNewTimesViewModel> proposeNewTimesViewModel;

    private Provider<QuoteDetailViewModel> quoteDetailViewModel;

    private Provider<RejectReasonViewModel> rejectReasonViewModel;

    private Provider<RequestCardViewModel> requestCardViewModel;

    private Provider<RequestsViewModel> requestsViewModel;

    private Provider<SearchViewModel2> searchViewModel2;

    private Provider<StaffingEngagementListViewModel> staffingEngagementListViewModel;

    private Provider<LogoutCardViewModel> logoutCardViewModel;

    private Provider<SubmitDraftCardViewModel> submitDraftCardViewModel;

    private Provider<UpdateInterviewChildViewModel> updateInterviewChildViewModel;

    private Provider<WebClientsViewModel> webClientsViewModel;

    private Provider<WorkerProfileViewModel> workerProfileViewModel;

    private ViewModelComponentImpl(ApplicationComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl retainedImpl, AppServices viewModelModule,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponentImpl = appComponentImpl;
      this.retainedImpl = retainedImpl;
      this.viewModelModule = viewModelModule;
      // Providers are created in the constructor, so getHiltViewModelMap always sees non-null
      // fields, whatever order Hilt calls methods in afterwards.
      initialize(viewModelModule, savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * The raw ViewModelSwitchProvider assignments are unchecked. Correctness rests on each id
     * matching the case that builds the field's type; for example, id 7 must be the case that
     * returns a LoginViewModel. A mismatched id compiles and fails only later, with a
     * ClassCastException where the value is used.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppServices viewModelModule,
        final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids run from 0 to 45 in the same order as the fields and as the map entries below. That
      // keeps fields, ids and puts aligned line for line when one is added or removed.
      this.actionItemsViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 0);
      this.addCandidateViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 1);
      this.baseBillingLineViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 2);
      this.interviewsViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 3);
      this.billingHistoryViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 4);
      this.canceledInterviewsViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 5);
      this.candidateProfileViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 6);
      this.loginViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 7);
      this.completedInterviewsViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 8);
      this.genericEngagementListViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 9);
      this.defaultActionCardViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 10);
      this.confirmedInterviewsViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 11);
      this.createTelvaRoViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 12);
      this.billingCustomFieldsViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 13);
      this.cFDrillDownViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 14);
      this.interviewMapper = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 15);
      this.engDetailViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 16);
      this.expenseViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 17);
      this.expenseDetailViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 18);
      this.forwardEmailViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 19);
      this.forwardSmsViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 20);
      this.homeViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 21);
      this.interviewViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 22);
      this.interviewTimeReviewViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 23);
      this.materialBillingLineViewModel2 = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 24);
      this.milestoneBillingLineViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 25);
      this.passwordRecoveryViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 26);
      this.passwordRecoveryViewModel2 = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 27);
      this.passwordRecoveryRegistrationViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 28);
      this.pendingAcceptanceCardViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 29);
      this.pendingInterviewsViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 30);
      this.positionBillingViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 31);
      this.projectEngagementListViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 32);
      this.workersViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 33);
      this.proposeNewTimesViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 34);
      this.quoteDetailViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 35);
      this.rejectReasonViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 36);
      this.requestCardViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 37);
      this.requestsViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 38);
      this.searchViewModel2 = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 39);
      this.staffingEngagementListViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 40);
      this.logoutCardViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 41);
      this.submitDraftCardViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 42);
      this.updateInterviewChildViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 43);
      this.webClientsViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 44);
      this.workerProfileViewModel = new ViewModelSwitchProvider(appComponentImpl, retainedImpl, self, 45);
    }

    /**
     * Keys are the ViewModelClassNames strings, and values are the providers from initialize, cast
     * raw to javax.inject.Provider of ViewModel. The map is rebuilt on every call, but its values
     * are the same provider objects, so the same class always resolves to the same provider.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // A lookup for a class with no entry returns null rather than a provider, so a view model
      // absent here cannot be built through this component even if the activity key map lists it.
      return LazyClassKeyMap.of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(46)
        .put(ViewModelClassNames.actionItems, (Provider) actionItemsViewModel)
        .put(ViewModelClassNames.addCandidate, (Provider) addCandidateViewModel)
        .put(ViewModelClassNames.baseBillingLine, (Provider) baseBillingLineViewModel)
        .put(ViewModelClassNames.interviews, (Provider) interviewsViewModel)
        .put(ViewModelClassNames.billingHistory, (Provider) billingHistoryViewModel)
        .put(ViewModelClassNames.canceledInterviews, (Provider) canceledInterviewsViewModel)
        .put(ViewModelClassNames.candidateProfile, (Provider) candidateProfileViewModel)
        .put(ViewModelClassNames.login, (Provider) loginViewModel)
        .put(ViewModelClassNames.completedInterviews, (Provider) completedInterviewsViewModel)
        .put(ViewModelClassNames.genericEngagementList, (Provider) genericEngagementListViewModel)
        .put(ViewModelClassNames.defaultActionCard, (Provider) defaultActionCardViewModel)
        .put(ViewModelClassNames.confirmedInterviews, (Provider) confirmedInterviewsViewModel)
        .put(ViewModelClassNames.createTelvaRo, (Provider) createTelvaRoViewModel)
        .put(ViewModelClassNames.billingCustomFields, (Provider) billingCustomFieldsViewModel)
        .put(ViewModelClassNames.cfDrillDown, (Provider) cFDrillDownViewModel)
        .put(ViewModelClassNames.interviewMapper, (Provider) interviewMapper)
        .put(ViewModelClassNames.engDetail, (Provider) engDetailViewModel)
        .put(ViewModelClassNames.expense, (Provider) expenseViewModel)
        .put(ViewModelClassNames.expenseDetail, (Provider) expenseDetailViewModel)
        .put(ViewModelClassNames.forwardEmail, (Provider) forwardEmailViewModel)
        .put(ViewModelClassNames.forwardSms, (Provider) forwardSmsViewModel)
        .put(ViewModelClassNames.home, (Provider) homeViewModel)
        .put(ViewModelClassNames.interview, (Provider) interviewViewModel)
        .put(ViewModelClassNames.interviewTimeReview, (Provider) interviewTimeReviewViewModel)
        .put(ViewModelClassNames.materialBillingLine2, (Provider) materialBillingLineViewModel2)
        .put(ViewModelClassNames.milestoneBillingLine, (Provider) milestoneBillingLineViewModel)
        .put(ViewModelClassNames.passwordRecovery, (Provider) passwordRecoveryViewModel)
        .put(ViewModelClassNames.passwordRecovery2, (Provider) passwordRecoveryViewModel2)
        .put(ViewModelClassNames.passwordRecoveryRegistration, (Provider) passwordRecoveryRegistrationViewModel)
        .put(ViewModelClassNames.pendingAcceptance, (Provider) pendingAcceptanceCardViewModel)
        .put(ViewModelClassNames.pendingInterviews, (Provider) pendingInterviewsViewModel)
        .put(ViewModelClassNames.positionBilling, (Provider) positionBillingViewModel)
        .put(ViewModelClassNames.projectEngagementList, (Provider) projectEngagementListViewModel)
        .put(ViewModelClassNames.workers, (Provider) workersViewModel)
        .put(ViewModelClassNames.proposeNewTimes, (Provider) proposeNewTimesViewModel)
        .put(ViewModelClassNames.quoteDetail, (Provider) quoteDetailViewModel)
        .put(ViewModelClassNames.rejectReason, (Provider) rejectReasonViewModel)
        .put(ViewModelClassNames.requestCard, (Provider) requestCardViewModel)
        .put(ViewModelClassNames.requests, (Provider) requestsViewModel)
        .put(ViewModelClassNames.searchViewModel2, (Provider) searchViewModel2)
        .put(ViewModelClassNames.staffingEngagementList, (Provider) staffingEngagementListViewModel)
        .put(ViewModelClassNames.logoutCard, (Provider) logoutCardViewModel)
        .put(ViewModelClassNames.submitDraftCard, (Provider) submitDraftCardViewModel)
        .put(ViewModelClassNames.updateInterviewChild, (Provider) updateInterviewChildViewModel)
        .put(ViewModelClassNames.webClients, (Provider) webClientsViewModel)
        .put(ViewModelClassNames.workerProfile, (Provider) workerProfileViewModel)
        .build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Returns an empty immutable map, so no view model in this graph is registered for assisted
      // creation; all of them go through the plain provider map.
      return ImmutableMap.of();
    }

    // Map keys: names of the view model classes, resolved to classes lazily.
    static final class ViewModelClassNames {
      /**
       * Same strings as ActivityClassNames, entry for entry. A view model is usable only when its
       * name appears, spelled identically, in both classes.
       */
      static String actionItems = "app.actionitems.viewmodel.ActionItemsViewModel";

      static String addCandidate = "app.candidate.viewmodels.AddCandidateViewModel";

      static String baseBillingLine = "telvaro.viewmodel.BaseBillingLineViewModel";

      static String interviews = "interviews.InterviewsViewModel";

      static String billingHistory = "app.feature.flags.BillingHistoryViewModel";

      static String canceledInterviews = "interviews.CanceledInterviewsViewModel";

      static String candidateProfile = "app.items.CandidateProfileViewModel";

      static String login = "app.login.LoginViewModel";

      static String completedInterviews = "interviews.CompletedInterviewsViewModel";

      static String genericEngagementList = "app.feature.toggles.GenericEngagementListViewModel";

      static String defaultActionCard = "app.actioncards.DefaultActionCard";

      static String confirmedInterviews = "interviews.ConfirmedInterviewsViewModel";

      static String createTelvaRo = "telvaro.viewmodel.CreateTelvaRoViewModel";

      static String billingCustomFields = "telvaro.viewmodel.BillingCustomFieldsViewModel";

      static String cfDrillDown = "telvaro.viewmodel.CFDrillDownViewModel";

      static String interviewMapper = "app.interview.mapping.InterviewMapper";

      static String engDetail = "app.flags.EngDetailViewModel";

      static String expense = "app.actioncards.ExpenseViewModel";

      static String expenseDetail = "app.expense.viewmodel.ExpenseDetailViewModel";

      static String forwardEmail = "app.core.flags.ForwardEmailViewModel";

      static String forwardSms = "app.core.flags.ForwardSmsViewModel";

      static String home = "app.actioncards.HomeViewModel";

      static String interview = "app.actioncards.InterviewViewModel";

      static String interviewTimeReview = "app.interview.mapping.InterviewTimeReviewViewModel";

      static String materialBillingLine2 = "telvaro.viewmodel.MaterialBillingLineViewModel2";

      static String milestoneBillingLine = "telvaro.viewmodel.MilestoneBillingLineViewModel";

      static String passwordRecovery = "app.passwordrecovery.viewmodel.PasswordRecoveryViewModel";

      static String passwordRecovery2 = "app.passwordrecovery.viewmodel.PasswordRecoveryViewModel2";

      static String passwordRecoveryRegistration = "app.passwordrecovery.viewmodel.PasswordRecoveryRegistrationViewModel";

      static String pendingAcceptance = "app.actioncards.PendingAcceptanceCardViewModel";

      static String pendingInterviews = "interviews.PendingInterviewsViewModel";

      static String positionBilling = "telvaro.viewmodel.PositionBillingViewModel";

      static String projectEngagementList = "app.feature.toggles.ProjectEngagementListViewModel";

      static String workers = "app.engagements2.WorkersViewModel";

      static String proposeNewTimes = "priletix.ProposeNewTimesViewModel";

      static String quoteDetail = "quotedetail.QuoteDetailViewModel";

      static String rejectReason = "app.engagements2.RejectReasonViewModel";

      static String requestCard = "app.actioncards.RequestCardViewModel";

      static String requests = "requests.RequestsViewModel";

      static String searchViewModel2 = "search3.SearchViewModel2";

      static String staffingEngagementList = "app.feature.toggles.StaffingEngagementListViewModel";

      static String logoutCard = "app.actioncards.LogoutCardViewModel";

      static String submitDraftCard = "app.actioncards.SubmitDraftCardViewModel";

      static String updateInterviewChild = "app.interview.mapping.UpdateInterviewChildViewModel";

      static String webClients = "app.common.viewmodel.WebClientsViewModel";

      static String workerProfile = "app.flags3.WorkerProfileViewModel";
    }

    /**
     * Builds view models by providerId. It holds the application component, the retained component
     * and this view model component, so each case can reach the application singletons, the
     * context module and the per-component AppServices.
     */
    private static final class ViewModelSwitchProvider<T> implements Provider<T> {
      private final ApplicationComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl retainedImpl;

      private final ViewModelComponentImpl viewModelImpl;

      private final int providerId;

      ViewModelSwitchProvider(ApplicationComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl retainedImpl, ViewModelComponentImpl viewModelImpl,
          int providerId) {
        this.appComponentImpl = appComponentImpl;
        this.retainedImpl = retainedImpl;
        this.viewModelImpl = viewModelImpl;
        this.providerId = providerId;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Valid ids are 0 to 45, as set in initialize. Every case builds a new object, because
        // nothing caches these providers.
        switch (providerId) {
          case 0:
          // Most cases pass the Application taken from the context module as the first argument.
          // The remaining arguments come from static providers such as DispatcherProvider, or from
          // application singletons.
          return (T) new ActionItemsViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), DispatcherProvider.provide());

          case 1:
          return (T) new AddCandidateViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ExecutorProvider.provide());

          case 2:
          // Cases 2, 24, 25 and 31 take the same argument list: the Application, the five DAOs
          // dataSourceA to dataSourceE in order, then the StateProvider and CoreProvider results.
          // Each DAO get returns the cached singleton, so these four view models work on the same
          // DAO objects.
          return (T) new BaseBillingLineViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.dataSourceA.get(), appComponentImpl.dataSourceB.get(), appComponentImpl.dataSourceC.get(), appComponentImpl.dataSourceD.get(), appComponentImpl.dataSourceE.get(), StateProvider.provide(), CoreProvider.provide());

          case 3:
          // Cases 3, 5, 8, 11, 30 and 34 share one shape: the Application plus the ConfigProvider
          // result.
          return (T) new InterviewsViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ConfigProvider.provide());

          case 4:
          // The only case that uses ServiceModule.provideService(); the other service-backed cases
          // call ProvideServiceFactory.provideService() instead.
          return (T) new BillingHistoryViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ServiceModule.provideService());

          case 5:
          return (T) new CanceledInterviewsViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ConfigProvider.provide());

          case 6:
          return (T) new CandidateProfileViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ExecutorProvider.provide());

          case 7:
          // LoginViewModel gets a new AccountRepository for each instance, as WebClientsViewModel
          // does in case 44. Neither repository is shared with any other object in this graph.
          return (T) new LoginViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), new AccountRepository());

          case 8:
          return (T) new CompletedInterviewsViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ConfigProvider.provide());

          case 9:
          // Cases 9, 32, 33, 36 and 40 pass the Application and
          // ProvideServiceFactory.provideService(). Case 16 places dataSourceA between those two
          // arguments.
          return (T) new GenericEngagementListViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ProvideServiceFactory.provideService());

          case 10:
          // Cases 10, 17, 22, 29, 37, 41 and 42 take only the DispatcherProvider result and no
          // Application.
          return (T) new DefaultActionCard(DispatcherProvider.provide());

          case 11:
          return (T) new ConfirmedInterviewsViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ConfigProvider.provide());

          case 12:
          // Unlike the billing-line cases, this one passes dataSourceF first, then dataSourceA to
          // dataSourceE and the StateProvider result, with no CoreProvider argument.
          return (T) new CreateTelvaRoViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.dataSourceF.get(), appComponentImpl.dataSourceA.get(), appComponentImpl.dataSourceB.get(), appComponentImpl.dataSourceC.get(), appComponentImpl.dataSourceD.get(), appComponentImpl.dataSourceE.get(), StateProvider.provide());

          case 13:
          return (T) new BillingCustomFieldsViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), CoreProvider.provide());

          case 14:
          return (T) new CFDrillDownViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), CoreProvider.provide());

          case 15:
          // The only case built with no arguments at all.
          return (T) new InterviewMapper();

          case 16:
          return (T) new EngDetailViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.dataSourceA.get(), ProvideServiceFactory.provideService());

          case 17:
          return (T) new ExpenseViewModel(DispatcherProvider.provide());

          case 18:
          return (T) new ExpenseDetailViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), DispatcherProvider.provide());

          case 19:
          return (T) new ForwardEmailViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), DispatcherProvider.provide());

          case 20:
          return (T) new ForwardSmsViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), DispatcherProvider.provide());

          case 21:
          // Passes the Application, the dispatcher and the shared ProjectDao from dataSourceA, in
          // that order.
          return (T) new HomeViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), DispatcherProvider.provide(), appComponentImpl.dataSourceA.get());

          case 22:
          return (T) new InterviewViewModel(DispatcherProvider.provide());

          case 23:
          // Takes no Application. Both arguments come from this component's AppServices, as they
          // do in case 43.
          return (T) new InterviewTimeReviewViewModel(viewModelImpl.viewModelModule.getConfigRepository(), viewModelImpl.viewModelModule.getUserRepository());

          case 24:
          return (T) new MaterialBillingLineViewModel2(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.dataSourceA.get(), appComponentImpl.dataSourceB.get(), appComponentImpl.dataSourceC.get(), appComponentImpl.dataSourceD.get(), appComponentImpl.dataSourceE.get(), StateProvider.provide(), CoreProvider.provide());

          case 25:
          return (T) new MilestoneBillingLineViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.dataSourceA.get(), appComponentImpl.dataSourceB.get(), appComponentImpl.dataSourceC.get(), appComponentImpl.dataSourceD.get(), appComponentImpl.dataSourceE.get(), StateProvider.provide(), CoreProvider.provide());

          case 26:
          // Cases 26 to 28 each pass the Application with the ResourceProvider result.
          return (T) new PasswordRecoveryViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ResourceProvider.provide());

          case 27:
          return (T) new PasswordRecoveryViewModel2(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ResourceProvider.provide());

          case 28:
          return (T) new PasswordRecoveryRegistrationViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ResourceProvider.provide());

          case 29:
          return (T) new PendingAcceptanceCardViewModel(DispatcherProvider.provide());

          case 30:
          return (T) new PendingInterviewsViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ConfigProvider.provide());

          case 31:
          return (T) new PositionBillingViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.dataSourceA.get(), appComponentImpl.dataSourceB.get(), appComponentImpl.dataSourceC.get(), appComponentImpl.dataSourceD.get(), appComponentImpl.dataSourceE.get(), StateProvider.provide(), CoreProvider.provide());

          case 32:
          return (T) new ProjectEngagementListViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ProvideServiceFactory.provideService());

          case 33:
          return (T) new WorkersViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ProvideServiceFactory.provideService());

          case 34:
          return (T) new ProposeNewTimesViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ConfigProvider.provide());

          case 35:
          return (T) new QuoteDetailViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), StateProvider.provide());

          case 36:
          return (T) new RejectReasonViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ProvideServiceFactory.provideService());

          case 37:
          return (T) new RequestCardViewModel(DispatcherProvider.provide());

          case 38:
          // The only case fed by PresenterModule.providePresenter().
          return (T) new RequestsViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), PresenterModule.providePresenter());

          case 39:
          // Receives the shared SearchHistoryRepository, the same instance that the HomeFragment
          // and SearchFragment helpers set on those fragments.
          return (T) new SearchViewModel2(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), appComponentImpl.authSession.get());

          case 40:
          return (T) new StaffingEngagementListViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), ProvideServiceFactory.provideService());

          case 41:
          return (T) new LogoutCardViewModel(DispatcherProvider.provide());

          case 42:
          return (T) new SubmitDraftCardViewModel(DispatcherProvider.provide());

          case 43:
          return (T) new UpdateInterviewChildViewModel(viewModelImpl.viewModelModule.getConfigRepository(), viewModelImpl.viewModelModule.getUserRepository());

          case 44:
          return (T) new WebClientsViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), new AccountRepository());

          case 45:
          return (T) new WorkerProfileViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule), DispatcherProvider.provide());

          // Any id outside 0 to 45 lands here; reaching it means a field in initialize was given
          // an id that has no case.
          default: throw new AssertionError(providerId);
        }
      }
    }
  }

  /**
   * Builds a fragment component once a Fragment is given; it carries all three ancestor components
   * into that component.
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final ApplicationComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl retainedImpl;

    private final ActivityComponentImpl activityImpl;

    private Fragment fragment;

    private FragmentComponentBuilder(ApplicationComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl retainedImpl, ActivityComponentImpl activityImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedImpl = retainedImpl;
      this.activityImpl = activityImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      // Stores the fragment after Preconditions.checkNotNull and returns the builder for chaining.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BaseFragmentDelegate build() {
      // Requires the fragment, then returns a new FragmentComponentImpl linked to the same
      // activity, retained and application components.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponentImpl, retainedImpl, activityImpl, fragment);
    }
  }

  /**
   * Fragment-scope component. Of its inject-style overrides, only the ones for
   * PendingInterviewsListingFragment, SearchFragment and HomeFragment call a private helper; the
   * rest have empty bodies.
   */
  private static final class FragmentComponentImpl extends BaseFragmentDelegate {
    private final ApplicationComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl retainedImpl;

    private final ActivityComponentImpl activityImpl;

    private final FragmentComponentImpl self = this;

    private FragmentComponentImpl(ApplicationComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl retainedImpl, ActivityComponentImpl activityImpl,
        Fragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.retainedImpl = retainedImpl;
      this.activityImpl = activityImpl;


    }

    /**
     * Empty body, like every override below that does not call a helper; calling it sets nothing
     * on the fragment.
     */
    @Override
    public void inject(ConfirmedInterviewsListingFragment fragment) {
    }

    @Override
    public void visitInterviewTimeReview(InterviewTimeReviewFragment fragment) {
    }

    @Override
    public void inject(QuoteDetailFragment fragment) {
    }

    @Override
    public void injectFragment(ManagerHomeFragment fragment) {
    }

    @Override
    public void inject(BillingInformationFragment fragment) {
    }

    @Override
    public void inject(PasswordRecoveryAuthenticateFragment fragment) {
    }

    @Override
    public void inject(CreateTelvaRoFragment fragment) {
    }

    @Override
    public void inject(CustomFieldDialogFragment fragment) {
    }

    @Override
    public void onSortSelected(SortDialogFragment fragment) {
    }

    @Override
    public void inject(PasswordRecoveryRegisterFragment fragment) {
    }

    @Override
    public void visitUpdateInterviewChild(UpdateInterviewChildFragment fragment) {
    }

    @Override
    public void inject(PasswordRecoveryRegistrationCompletionFragment fragment) {
    }

    @Override
    public void inject(QuotesProposedScopeOfWorkFragment fragment) {
    }

    @Override
    public void showStaffingEngagementListing(StaffingEngagementListingFragment fragment) {
    }

    @Override
    public void bind(RequestsFragment fragment) {
    }

    @Override
    public void onWebOnlyMessage(WebOnlyClientsMessageFragment fragment) {
    }

    @Override
    public void inject(PasswordRecoveryRegistrationFragment fragment) {
    }

    @Override
    public void injectForwardSMSFragment(ForwardSMSFragment fragment) {
    }

    @Override
    public void inject(BaseInterviewsListingFragment fragment) {
    }

    @Override
    public void visitEditInterview(EditInterviewFragment fragment) {
    }

    @Override
    public void showProjectEngagementListing(ProjectEngagementListingFragment fragment) {
    }

    @Override
    public void inject(CandidateProfileFragment fragment) {
    }

    @Override
    public void inject(CompletedInterviewsListingFragment fragment) {
    }

    @Override
    public void inject(ExpenseDetailFragment fragment) {
    }

    @Override
    public void inject(RejectEngagementFragment fragment) {
    }

    @Override
    public void inject(CancelledInterviewsListingFragment fragment) {
    }

    @Override
    public void inject(BaseBillingLineFragment fragment) {
    }

    @Override
    public void inject(SolvoZaFragment fragment) {
    }

    @Override
    public void injectForwardEmailFragment(ForwardEmailFragment fragment) {
    }

    @Override
    public void inject(PendingInterviewsListingFragment fragment) {
      // Routes to the helper, which sets a presenter through PendingInterviewsBinder.
      injectPendingInterviewsListingFragment(fragment);
    }

    @Override
    public void inject(WorkerProfileFragment fragment) {
    }

    @Override
    public void visitProposeNewTimes(ProposeNewTimesFragment fragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Returns the parent activity's factory factory, so fragments build view models with the
      // same key map and the same kind of builder as their activity. A new map and builder are
      // still made on each call.
      return activityImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectSearchFragment(SearchFragment fragment) {
      // Routes to injectSearchFragment2; its distinct name keeps the helper apart from this
      // override.
      injectSearchFragment2(fragment);
    }

    @Override
    public void visitUpdateInterview(UpdateInterviewFragment fragment) {
    }

    @Override
    public void inject(CustomFieldDrillDownFragment fragment) {
    }

    @Override
    public void onHomeFragment(HomeFragment fragment) {
      // Routes to injectHomeFragment, which sets both of the fragment's listeners.
      injectHomeFragment(fragment);
    }

    @Override
    public void injectFragment(EngDetailFragment fragment) {
    }

    @Override
    public void inject(MaterialBillingLineFragment fragment) {
    }

    @Override
    public void visitAddCandidate(AddCandidateFragment fragment) {
    }

    @Override
    public void showTelvaRoHistory(TelvaRoHistoryFragment fragment) {
    }

    @Override
    public void showBaseEngagementListing(BaseEngagementListingFragment fragment) {
    }

    @Override
    public void inject(AdditionalInformationFragment fragment) {
    }

    /**
     * Sets two listeners in order: a new ActionItemsRepository as the first and the shared
     * SearchHistoryRepository as the second. The instance is returned for chaining, but the caller
     * discards it.
     */
    @CanIgnoreReturnValue
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      HomeFragmentBinder.bindFirstListener(instance, new ActionItemsRepository());
      // The first such call on a fresh component may build the database, the DAO and the
      // repository before the listener is set.
      HomeFragmentBinder.bindSecondListener(instance, appComponentImpl.authSession.get());
      return instance;
    }

    /**
     * Each injection gets its own ActionItemsRepository, separate from the one HomeFragment
     * receives.
     */
    @CanIgnoreReturnValue
    private PendingInterviewsListingFragment injectPendingInterviewsListingFragment(
        PendingInterviewsListingFragment instance) {
      PendingInterviewsBinder.bindPresenter(instance, new ActionItemsRepository());
      return instance;
    }

    @CanIgnoreReturnValue
    private SearchFragment injectSearchFragment2(SearchFragment instance) {
      // Sets the field to the shared SearchHistoryRepository, the same object that
      // SearchViewModel2 and HomeFragment receive.
      SearchFragmentFieldInjector.setFragmentField(instance, appComponentImpl.authSession.get());
      return instance;
    }
  }
}
