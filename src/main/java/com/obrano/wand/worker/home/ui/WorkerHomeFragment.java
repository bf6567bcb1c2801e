/*
 * Builds the worker home screen: a profile header, a talent-network cell that may be hidden, and
 * an expandable list. The list's group rows are add time, an expense row and history, with an
 * engagement row on top once one is current. loadAllData starts several server requests at once.
 * Each request raises cardCount through beginRequest and lowers it in handleRequestDone. When the
 * count drops to zero, the rows are rebuilt through refreshAll and, unless isFirstLoad is set,
 * HomeDataTask runs and works through the package-level static accessors. The profile is loaded
 * separately from onResume when nothing is cached, and the settings push started in onCreate
 * reports back through the view model observers.
 */
package com.obrano.wand.worker.home.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProvider;

import app.util.DeviceUtils;
import app.util.NetworkUtils;
import app.util.PermissionUtils;

import adapters.RowAdapter;
import app.config2.AppConfig;
import app.labels.ErrorMessages;
import app.labels.ErrorCodeManager;
import app.labels.LabelStore;
import app.labels.LocalizedLabels;
import app.engagement2.EngagementManager;
import expense.ExpenseManager;
import expense.ExpenseOverviewManager;
import app.net.ApiResult;
import app.notification.NotificationRepository;
import profile.ProfileManager;
import rows.ActionRowItem;
import rows.EngagementRowItem;
import rows.RowItem;
import app.account.UserSession;
import worker.settings.WorkerSettingsViewModel;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.R;
import com.obrano.wand.account.dto.ProfileResponse;
import com.obrano.wand.account.fingerprint.BioMetricOnBoardingEventListener;
import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.notification.dto.Notification;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.PendoHelper;
import com.obrano.wand.common.ui.Resettable;
import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;
import com.obrano.wand.worker.expense.dto.WorkerExpenseItems;
import com.obrano.wand.worker.home.dto.EngagementResponse;
import com.obrano.wand.worker.home.dto.JobInvitationCountResponse;
import com.obrano.wand.worker.home.dto.PendingTimeCardResponse;
import com.obrano.wand.worker.home.ui.views.HomeLinkCell;
import com.obrano.wand.worker.home.ui.views.ProfileHeaderView;
import com.obrano.wand.worker.home.ui.views.TalentNetworkCell;
import com.obrano.wand.worker.talentnetwork.JobInvitationRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both view callbacks so setupDrawer can register this fragment with the header and the
 * talent cell, which hold it through weak references. The host activity must implement
 * WorkerHomeFragmentListener, and onAttach enforces that.
 */
@Instrumented
public class WorkerHomeFragment extends WorkerBaseFragment implements ProfileHeaderView.ProfileHeaderListener,
        TalentNetworkCell.TalentNetworkListener {
    /**
     * Sends the app settings push from onCreate; its live data marks the session active or
     * inactive in onSessionChanged and onSessionError.
     */
    private WorkerSettingsViewModel viewModel;
    private ProfileHeaderView profileHeader;
    private ExpandableListView expandableListView;
    private TalentNetworkCell talentNetworkCell;
    /**
     * Host activity, set in onAttach and cleared in onDetach. Every use checks for null, so taps
     * and profile callbacks that arrive after detach do nothing.
     */
    private WorkerHomeFragmentListener listener;
    /**
     * Number of groups in the last expense overview response; updateHeaderRows uses it to decide
     * which expense row title to refresh.
     */
    private int expenseCount;
    /**
     * Last non-empty engagement list from the server. It stays null until one arrives, and an
     * empty response leaves the previous list in place.
     */
    private List<EngagementResponse.Engagement> engagements;
    /**
     * Holds the engagements other than the current one, rebuilt by buildAdapterMap in the same
     * order as the child rows, so a clicked child position indexes straight into it.
     */
    private final List<EngagementResponse.Engagement> engagementList = new ArrayList<>();
    private EngagementResponse.Engagement currentEngagement;
    /**
     * Moves to loading in beginRequest and to loaded when the in-flight count reaches zero. It
     * returns to idle only when a completion finds no connection, and onViewCreated reloads
     * everything only while it is idle.
     */
    private int loadState;
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    // Number of requests still in flight.
    private int cardCount;
    /**
     * Kept for HomeDataTask, which reads it through getPendingTimeCards; as with engagements, only
     * a non-empty response replaces it.
     */
    private List<PendingTimeCardResponse.Engagement> pendingTimeCards;
    /**
     * When false, handleRequestDone starts HomeDataTask before refreshing the rows; when true it
     * only refreshes.
     */
    private boolean isFirstLoad;
    /**
     * Set once sendProfileAnalytics has started the session; both callers check it, so the session
     * starts at most once per fragment instance.
     */
    private boolean isProfileApplied;
    /**
     * Group rows in display order: the three action rows from setupList, or four once
     * updateTopRows places an engagement row at index 0.
     */
    private List<RowItem> rowItems;
    /**
     * Maps each group row to its children in insertion order, where a null child marks a group
     * without children; buildAdapterMap replaces the whole map on every refresh.
     */
    private LinkedMultiValueMap<RowItem, RowItem> adapterData;
    /**
     * Dispatches link-cell taps by their text. Text that matches none of the four cases is
     * ignored.
     */
    private final HomeLinkCell.HomeLinkListener linkCellListener = linkText -> {
        if (listener == null) return;
        switch (linkText) {
            case "Expenses":
                listener.openExpenses();
                break;
            case "History":
                logEvent("Worker home page",
                        "History tapped", null);
                listener.openHistory();
                break;
            case "Add Time":
                logEvent("Worker home page",
                        "Worker home add time tapped", "");
                logScreen("Worker Add Time listing page");
                listener.openAddTime();
                break;
            case "Add Expense":
                logEvent("Worker home page", "Worker home add expense tapped", null);
                logScreen("Worker Add Expense Page");
                listener.openAddExpense();
                break;
        }
    };

    // Accessors used by HomeDataTask.
    static List<EngagementResponse.Engagement> getEngagements(WorkerHomeFragment fragment) {
        return fragment.engagements;
    }

    static List<PendingTimeCardResponse.Engagement> getPendingTimeCards(WorkerHomeFragment fragment) {
        return fragment.pendingTimeCards;
    }

    static EngagementResponse.Engagement getCurrentEngagement(WorkerHomeFragment fragment) {
        return fragment.currentEngagement;
    }

    /**
     * The value set here is picked up by updateTopRows and buildAdapterMap at the next refreshAll,
     * for example through refreshRows.
     */
    static void setCurrentEngagement(WorkerHomeFragment fragment, EngagementResponse.Engagement engagement) {
        fragment.currentEngagement = engagement;
    }

    /**
     * refreshAll needs rowItems from setupList, so this works only after the view has been built.
     */
    static void refreshRows(WorkerHomeFragment fragment) {
        fragment.refreshAll();
    }

    private static void onNotificationPermissionGranted() {
    }

    private static void onLocaleCheckDone() {
    }

    /**
     * childPosition indexes engagementList, which follows child order. Example: with engagements
     * A, B and C and B current, the children are A and C; tapping position 1 makes C current, and
     * the rebuild shows C as the group with A and B as its children. Returning false reports the
     * click as not handled.
     */
    private boolean onEngagementClicked(final ExpandableListView parent, final View v,
                                        final int groupPosition, final int childPosition, final long id) {
        logEvent("Worker home page", "Engagement item tapped", "");
        currentEngagement = engagementList.get(childPosition);
        // The selection is stored in the shared EngagementManager as well as in this fragment.
        EngagementManager.sharedInstance()
                .setSelectedEngagement(currentEngagement);
        refreshAll();
        // Closes the group that was opened to pick the engagement.
        expandableListView.collapseGroup(groupPosition);
        return false;
    }

    public static WorkerHomeFragment newInstance() {
        return new WorkerHomeFragment();
    }

    @Override
    public int getSelectedMenuItem() {
        return 0;
    }

    /**
     * The host must implement WorkerHomeFragmentListener. A wrong host fails at attach time with a
     * message naming the context, not later at first use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (WorkerHomeFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement WorkerHomeFragmentListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only here, so an instance whose view is rebuilt keeps its loaded state and
        // onViewCreated refreshes from the data it holds instead of reloading.
        loadState = STATE_IDLE;
        logScreen("Worker home page");

        // The default locale string is compared ignoring case. Any locale other than en_US or the
        // three Swedish ones, such as de_DE, asks for the localization dialog, and the override
        // shows it only if its onboarding was not yet shown.
        final String DeviceSet = DeviceUtils.getDefaultLocale().toString();
        if (!DeviceSet.equalsIgnoreCase("en_US") && !DeviceSet.equalsIgnoreCase("sv_SE") && !DeviceSet.equalsIgnoreCase("sv_AX") && !DeviceSet.equalsIgnoreCase("sv_FI")) {
            showLocalizationDialog(WorkerHomeFragment::onLocaleCheckDone);
        }
        viewModel = new ViewModelProvider(this).get(WorkerSettingsViewModel.class);
        // Skipped once the store records the device language as sent, which happens on a settings
        // result that carries data.
        if (!PreferenceStore.getInstance(requireActivity())
                .isDeviceLangSent()) {
            fetchAppSettings();
        }
    }

    private void fetchAppSettings() {
        // Passes seven false flags and the locale code that PreferenceStore resolves with TRUE.
        // The outcome arrives through the live data observed in observeViewModel, not through a
        // return value.
        viewModel.updateSettings(requireActivity().getApplication(), false, false, false,
                false, false, false, false,
                PreferenceStore.getInstance(
                                requireActivity())
                        .resolveLocale(Boolean.TRUE)
                        .getCode(), getClass().getName());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The base class builds the view that is returned; this fragment's own layout is inflated
        // unattached and handed to wrapWithDrawer.
        final View top = super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.worker_homefragment, container, false);
        wrapWithDrawer(view);
        // setupDrawer finds the header, the talent cell and the list and builds the rows; onResume
        // and onViewCreated rely on these being set.
        setupDrawer(view);
        requestNotificationPermission();
        return top;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1237 is the request code passed in requestNotificationPermission. An empty result array,
        // which Android delivers when the request is interrupted, is treated like a denial.
        if (requestCode == 1237) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showDialogWithTitle(requireActivity(),
                        getString(R.string.notifications_permission_denial_title),
                        getString(R.string.notifications_permission_denial_msg),
                        getString(R.string.ok), "", null, null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) talentNetworkCell.findViewById(R.id.title))
                .setText(LocalizedLabels.instance.getMyTalentNetwork(talentNetworkCell.getContext()));

        // Runs on every resume. When no profile is cached it starts loadProfile, whose request
        // adds to the in-flight count that loadAllData started in onViewCreated.
        bindCachedProfile();
        // The cell shows only when the client has both the talent network and job invitations;
        // otherwise it is hidden, even if setupDrawer made it visible.
        if (UserSession.ApiClient.getApiClient().hasTalentNetwork() &&
                UserSession.ApiClient.getApiClient().hasJobInvitations()) {
            talentNetworkCell.setVisibility(View.VISIBLE);
            // The repository flag is cleared before reloading, so each time it is set it causes
            // exactly one count reload here.
            if (JobInvitationRepository.updating) {
                JobInvitationRepository.updating = false;
                loadJobInvitations();
            }
        } else {
            talentNetworkCell.setVisibility(View.GONE);
        }
        // A resubmitted expense triggers a fresh overview load; loadExpenses clears the flag only
        // when the overview has groups.
        if (ExpenseManager.getInstance().isResubmitted) {
            loadExpenses();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
        // Idle means no load has finished yet, or the last one ended offline; in any other state
        // the rows are rebuilt from data already held.
        if (loadState == STATE_IDLE) {
            loadAllData();
        } else {
            refreshAll();
        }
    }

    /**
     * Public entry point for the host to reload everything; it does nothing offline because
     * loadAllData checks the network first.
     */
    public void refreshData() {
        loadAllData();
    }

    private void setupListeners() {
        expandableListView.setOnChildClickListener(this::onEngagementClicked);
    }

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13, so older versions skip
        // the request.
        if (DeviceUtils.isAndroid13OrLater()) {
            PermissionUtils.requestPermission(requireActivity(), "android.permission.POST_NOTIFICATIONS", 1237, this,
                    () -> onNotificationPermissionGranted());
        }
    }

    /**
     * Runs only while the activity is alive. With a null profile the name is empty and the user id
     * is "0". The build value is Production when either the production or the wandeu boolean
     * resource is true, and Staging otherwise; domain is the base_url config value.
     */
    private void sendProfileAnalytics(final ProfileResponse.ProfileInfo profileInfo) {
        if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()
                && requireActivity().getApplication() != null) {
            final Map<String, String> profileDetails = new HashMap<>();
            profileDetails.put("workerName", profileInfo != null ? profileInfo.userName : "");
            final Map<String, String> locationDetails = new HashMap<>();
            locationDetails.put("userId", profileInfo != null ? String.valueOf(profileInfo.userId) : "0");
            locationDetails.put("userType", "Worker");
            locationDetails.put("target", "Global");
            locationDetails.put("build", (getResources().getBoolean(R.bool.production) || getResources().getBoolean(R.bool.wandeu)) ? "Production" : "Staging");
            locationDetails.put("domain", AppConfig.getInstance(requireActivity().getApplication()).getValue("base_url"));
            // Marks the profile as applied, so later profile loads skip this step.
            PendoHelper.Companion.getFactory().startSession(requireActivity().getApplication(), null, null, locationDetails, profileDetails);
            isProfileApplied = true;
        }
    }

    /**
     * Rebuilds the history row and one expense row with the current localized labels, keeping
     * their titles. With a count above zero it looks for the overview title, otherwise for the
     * add-expense title, so a row holding the other title is left alone here and is switched in
     * loadExpenses.
     */
    public void updateHeaderRows() {
        ((TextView) talentNetworkCell.findViewById(R.id.title))
                .setText(LocalizedLabels.instance.getMyTalentNetwork(talentNetworkCell.getContext()));
        LocalizedLabels ll = LocalizedLabels.instance;
        replaceRowByTitle(getString(R.string.history),
                getString(R.string.history), ll.getHistory(requireContext()), R.drawable.history_icon);
        if (expenseCount > 0) {
            replaceRowByTitle(getString(R.string.expense_overview),
                    getString(R.string.expense_overview),
                    ll.getExpenseOverviewLabel(requireContext()), R.drawable.add_expense_icon);
        } else {
            replaceRowByTitle(getString(R.string.add_expense),
                    getString(R.string.add_expense),
                    ll.getAddExpenseLabel(requireContext()), R.drawable.add_expense_icon);
        }
    }

    private void observeViewModel() {
        // The observers are bound to the view lifecycle, so they go away with the view and are
        // added again on the next onViewCreated.
        viewModel.getGenericLiveData().observe(getViewLifecycleOwner(), this::onSessionChanged);
        viewModel.getError().observe(getViewLifecycleOwner(), this::onSessionError);
    }

    public interface WorkerHomeFragmentListener {
        void openProfileEdit();

        void openExpenses();

        void openHistory();

        void openAddTime();

        void openAddExpense();

        void reload();

        void setFirstName(String firstName);
    }

    /**
     * Target of the method reference passed to fetchProfilePic in bindCachedProfile.
     */
    private void applyProfileImage(final Bitmap bitmap) {
        profileHeader.setProfileImage(bitmap);
    }

    @Override
    protected void showBioMetricOnboarding(BioMetricOnBoardingEventListener eventListener) {
        // Skips onboarding when the fragment is no longer added or when the store says it was
        // already shown.
        if (!isAdded()) {
            return;
        }
        if (PreferenceStore.getInstance(requireContext())
                .isBioMetricOnBoardingShown()) {
            return;
        }
        super.showBioMetricOnboarding(eventListener);
    }

    @Override
    protected void showFingerprintPrompt(DialogInterface.OnDismissListener dismissListener) {
        // clearOnboardingFlags runs on every call, before the check, even when the prompt was
        // already shown and is skipped.
        clearOnboardingFlags();
        if (PreferenceStore.getInstance(requireContext())
                .isFingerPrintAlertShown()) {
            return;
        }
        super.showFingerprintPrompt(dismissListener);
    }

    @Override
    protected void showLocalizationDialog(Resettable callback) {
        // Shows the base dialog only until the store records localization onboarding as shown.
        if (!PreferenceStore.getInstance(requireContext())
                .isLocalizationOnBoardingShown()) {
            super.showLocalizationDialog(callback);
        }
    }

    /**
     * The order matters: rowItems is updated first, by the header rows and then the top rows.
     * buildAdapterMap then reads the final rowItems into a new map, and updateAdapterData hands
     * that map to the adapter.
     */
    private void refreshAll() {
        disableAppMenu();
        updateHeaderRows();
        updateTopRows();
        buildAdapterMap();
        updateAdapterData();
    }

    private void updateAdapterData() {
        // Does nothing before setupDrawer has found the list; the adapter is the RowAdapter set in
        // setupList.
        if (this.expandableListView == null) return;
        final RowAdapter rowAdapter = (RowAdapter) this.expandableListView.getExpandableListAdapter();
        rowAdapter.bind(adapterData);
    }

    /**
     * Swaps the row at i for a new ActionRowItem whose flag is false and adds it to the current
     * map without children. Inside refreshAll, buildAdapterMap replaces that map right afterwards.
     */
    private void replaceItem(int i, String title,
                             String msg, int drawable) {
        rowItems.remove(i);
        final ActionRowItem addExpense = new ActionRowItem(drawable, title, msg, false);
        rowItems.add(i, addExpense);
        adapterData.add(rowItems.get(i), null);
    }

    private void replaceRowByTitle(String oldTitle, String newTitle,
                                   String newMessage, int drawable) {
        // The search starts at index 1, since index 0 holds the engagement row or the add time
        // row, and each row from there on is cast to ActionRowItem. Example: with rows engagement,
        // add time, expense overview and history, refreshing history matches at index 3; when no
        // title matches, nothing changes.
        final int titleIndex = 1;
        for (int i = titleIndex; i < rowItems.size(); i++) {
            if (oldTitle.equals(((ActionRowItem) rowItems.get(i)).getTitle())) {
                replaceItem(i, newTitle, newMessage, drawable);
                return;
            }
        }
    }

    /**
     * Asks the host to reload instead of opening anything here.
     */
    @Override
    public void onTalentNetworkClicked() {
        if (listener != null) {
            listener.reload();
        }
    }

    @Override
    public void onHeaderClicked() {
        if (listener != null) {
            logEvent("Worker home page", "Worker home update profile tapped",
                    null);
            listener.openProfileEdit();
        }
    }

    @Override
    public void onLeftClick() {
    }

    /**
     * The right header icon set in setupDrawer opens and closes the drawer.
     */
    @Override
    public void onRightClick() {
        toggleDrawer();
    }

    /**
     * Restarts the in-flight count at zero, and each loader then adds one. With the talent network
     * enabled five requests start, so the rebuild in handleRequestDone waits for all five, plus a
     * profile request if onResume starts one.
     */
    private void loadAllData() {
        if (!isNetworkAvailable()) {
            return;
        }
        cardCount = 0;
        loadEngagements();
        loadPendingTimeCards();
        loadNotifications();
        loadExpenses();
        disableAppMenu();
        if (UserSession.ApiClient.getApiClient().hasTalentNetwork()) {
            loadJobInvitations();
        }
    }

    /**
     * Synchronized because request callbacks share the count. When the fragment is detached or the
     * activity is finishing, it returns without counting. Offline, it drops the count and the
     * state to idle, cancels all pending calls and hides progress, so the next onViewCreated
     * reloads.
     */
    private synchronized void handleRequestDone() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (!NetworkUtils.isConnected(requireActivity())) {
            cardCount = 0;
            loadState = STATE_IDLE;
            ApiServiceManager.Companion.getInstance().cancelAll();
            hideProgress();
            return;
        }
        cardCount--;
        // Using <= 0 lets a lone later request refresh too: loadExpenses from onResume raises the
        // count from 0 to 1, and its completion brings it back to 0.
        if (cardCount <= 0) {
            loadState = STATE_LOADED;
            hideProgress();
            if (isFirstLoad) {
                refreshAll();
            } else {
                loadInBackground();
                refreshAll();
            }
        }
    }

    private void beginRequest() {
        // Every request shows progress and sets loading. Progress is hidden by handleRequestDone
        // at zero or offline, or by onLoadComplete in the profile chain.
        cardCount++;
        showProgress(true, true);
        loadState = STATE_LOADING;
    }

    private void updateTopRows() {
        // With a current engagement the rows become engagement, add time, expense and history: an
        // old engagement row at 0 is replaced, then the add time row, now at index 1, is rebuilt.
        // Without one, only an action row at 0 is replaced.
        if (currentEngagement != null) {
            if (rowItems.get(0) instanceof EngagementRowItem) {
                rowItems.remove(0);
            }
            final EngagementRowItem engagementRowItem = new EngagementRowItem(currentEngagement.rawTag, currentEngagement.id, currentEngagement.stateCode);
            rowItems.add(0, engagementRowItem);
            if (rowItems.get(1) instanceof ActionRowItem) {
                rowItems.remove(1);
            }
            // needsReview is recomputed on each refresh, so the add time row's flag follows the
            // current engagement.
            final ActionRowItem addAction = new ActionRowItem(R.drawable.add_time_icon, getString(R.string.add_time),
                    LocalizedLabels.instance.getAddTime(requireContext()), needsReview());
            rowItems.add(1, addAction);
        } else {
            if (rowItems.get(0) instanceof ActionRowItem) {
                rowItems.remove(0);
            }
            final ActionRowItem addAction = new ActionRowItem(R.drawable.add_time_icon, getString(R.string.add_time),
                    LocalizedLabels.instance.getAddTime(requireContext()), needsReview());
            rowItems.add(0, addAction);
        }
    }

    private void buildAdapterMap() {
        // The four-row branch relies on updateTopRows having put the engagement row at 0.
        // Engagements other than the current one, matched by equals, become children of that row.
        // Example: A, B and C with A current give children B and C, while a single engagement
        // leaves row 0 with a null child.
        if (engagements != null && currentEngagement != null) {
            adapterData = new LinkedMultiValueMap<>();
            engagementList.clear();
            engagementList.addAll(engagements);
            engagementList.remove(currentEngagement);
            if (!engagementList.isEmpty()) {
                final List<RowItem> engagementRows = new ArrayList<>();
                for (final EngagementResponse.Engagement engagement : engagementList) {
                    engagementRows.add(new EngagementRowItem(engagement.rawTag,
                            engagement.id, engagement.stateCode));
                }
                for (RowItem row : engagementRows) {
                    adapterData.add(rowItems.get(0), row);
                }
            } else {
                adapterData.add(rowItems.get(0), null);
            }
            adapterData.add(rowItems.get(1), null);
            adapterData.add(rowItems.get(2), null);
            adapterData.add(rowItems.get(3), null);
        } else {
            adapterData = new LinkedMultiValueMap<>();
            adapterData.add(rowItems.get(0), null);
            adapterData.add(rowItems.get(1), null);
            adapterData.add(rowItems.get(2), null);
        }
    }

    private boolean needsReview() {
        // True when the current engagement has any earnings end dates or is flagged for review,
        // and false when there is no current engagement.
        return currentEngagement != null && ((currentEngagement.earningsEndDates != null &&
                !currentEngagement.earningsEndDates.isEmpty()) || currentEngagement.hasReviewNeeded);
    }

    private void setupList() {
        // Starts with three action rows, leaving room for the engagement row that updateTopRows
        // may add. The expense row starts with the overview title, and loadExpenses may switch it.
        rowItems = new ArrayList<>(4);
        final RowItem addTimeRow = new ActionRowItem(R.drawable.add_time_icon,
                getString(R.string.add_time),
                LocalizedLabels.instance.getAddTime(requireContext()), false);
        rowItems.add(addTimeRow);
        final RowItem expenseItem = new ActionRowItem(R.drawable.add_expense_icon,
                getString(R.string.expense_overview),
                LocalizedLabels.instance.getExpenseOverviewLabel(requireContext()), false);
        rowItems.add(expenseItem);
        final RowItem childRow7 = new ActionRowItem(R.drawable.history_icon,
                getString(R.string.history),
                LocalizedLabels.instance.getHistory(requireContext()), false);
        rowItems.add(childRow7);
        adapterData = new LinkedMultiValueMap<>(rowItems.size());
        for (RowItem row : rowItems) {
            adapterData.add(row, null);
        }
        // The adapter receives linkCellListener, so link taps reach the host through the switch
        // above.
        final RowAdapter rowAdapter = new RowAdapter(requireActivity(),
                adapterData, linkCellListener);
        expandableListView.setAdapter(rowAdapter);
    }

    private void loadInBackground() {
        // The task receives this fragment and uses the package-level accessors above for its data.
        AsyncTaskInstrumentation.execute(new HomeDataTask(this), new Void[0]);
    }

    private void showBiometricOnboarding() {
        showBioMetricOnboarding(new BioMetricOnBoardingEventListener() {
            @Override
            public void onOnboardingFinished() {
                // Posts the fingerprint prompt on the main thread 300 ms after onboarding
                // finishes.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(this::showFingerprint, 300);
            }

            private void showFingerprint() {
                showFingerprintPrompt(null);
            }
        });
    }

    private void loadProfile() {
        // Needs an attached activity and a connection; otherwise no request is counted.
        if (getActivity() == null) return;
        if (!isNetworkAvailable()) return;
        beginRequest();
        ProfileManager.getInstance().fetchProfile(requireActivity().getApplication(), getClass().getName(), new ProfileManager.ProfileCallback() {
            @Override
            public void onSuccess(ProfileResponse response) {
                // An empty profile list counts the request as done and returns. On a non-empty
                // list, the request is counted as done in onProfileInfoLoaded.
                if (response.data == null || response.data.profileInfoList == null ||
                        response.data.profileInfoList.isEmpty()) {
                    handleRequestDone();
                    return;
                }
                ProfileResponse.ProfileInfo profileInfo = response.data.profileInfoList.get(0);
                showProgress(true, true);
                // Label loading starts 100 ms later on the main thread, with progress shown in the
                // meantime.
                new Handler(Looper.getMainLooper()).postDelayed(() -> loadLabelsThenReady(profileInfo), 100);
            }

            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                // The error dialog appears only for code 0, while every error still counts the
                // request as done.
                if (error.getCode() == 0) {
                    showError(error);
                }
                handleRequestDone();
            }

            @Override
            public void onProfilePicLoaded(Bitmap bitmap) {
                profileHeader.setProfileImage(bitmap);
            }

            @Override
            public void onProfileInfoLoaded(ProfileResponse.ProfileInfo profileInfo) {
                profileHeader.setProfileName(profileInfo.userName);
                if (!isProfileApplied) {
                    sendProfileAnalytics(profileInfo);
                }
                handleRequestDone();
            }

            // Refreshes error codes, then reloads labels. onProfileReady runs from the label
            // store's completion callback, which returns Unit because the store takes a Kotlin
            // function.
            private void loadLabelsThenReady(ProfileResponse.ProfileInfo profileInfo) {
                if (!isAdded()) return;
                ErrorCodeManager.getSharedInstance().refreshErrorCodes(requireActivity().getApplication());
                LabelStore.instance.reload(requireActivity().getApplication(), () -> { onProfileReady(profileInfo); return kotlin.Unit.INSTANCE; }, getClass().getName());
            }

            private void onProfileReady(ProfileResponse.ProfileInfo profileInfo) {
                if (!isAdded() || listener == null) return;
                // The host receives the first name only when the profile asks for password
                // recovery registration.
                if (profileInfo.showPasswdRecoveryRegistration) {
                    listener.setFirstName(profileInfo.firstName);
                }
                showBiometricOnboarding();
                // runOnUiThread makes sure the final refresh runs on the UI thread whatever thread
                // the label callback uses.
                requireActivity().runOnUiThread(this::onLoadComplete);
            }

            private void onLoadComplete() {
                disableAppMenu();
                hideProgress();
                refreshAll();
            }
        });
    }

    private void loadEngagements() {
        beginRequest();
        EngagementManager.sharedInstance()
                .loadEngagements(requireActivity().getApplication(), new ErrorMessages.ResultCallback2<EngagementResponse>() {
                    @Override
                    public void onSuccess(EngagementResponse response) {
                        // Only a non-empty list replaces engagements; an empty or failed response
                        // keeps the previous list.
                        if (response != null && response.data != null &&
                                response.data.engagements != null && !response.data.engagements.isEmpty()) {
                            engagements = response.data.engagements;
                        }
                        handleRequestDone();
                    }

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        showError(error);
                        handleRequestDone();
                    }
                }, getClass().getName());
    }

    /**
     * Checks the network itself, because onResume calls it outside loadAllData. It asks for page 1
     * of the overview.
     */
    private void loadExpenses() {
        if (!isNetworkAvailable()) return;
        beginRequest();
        ExpenseOverviewManager.Companion.getInstance().loadOverview(1,
                requireActivity().getApplication(),
                new ExpenseOverviewManager.OverviewListener() {
                    @Override
                    public void onItemsLoaded(WorkerExpenseItems json, Map<String, ? extends List<WorkerExpenseItems.ExpenseItem>> grouped) {
                        // Completion is counted before expenseCount is updated, so a refresh
                        // started by this call still uses the previous count.
                        handleRequestDone();
                        if (!isAdded()) return;
                        expenseCount = grouped.size();
                        if (grouped.size() > 0) {
                            // The resubmitted flag is cleared only here, and the row switches from
                            // add expense to overview; the manager then adds this page's item
                            // count and records whether the end was reached.
                            if (ExpenseManager.getInstance().isResubmitted) {
                                ExpenseManager.getInstance().isResubmitted = false;
                                replaceRowByTitle(getString(R.string.add_expense), getString(R.string.expense_overview),
                                        LocalizedLabels.instance.getExpenseOverviewLabel(requireContext())
                                        , R.drawable.add_expense_icon);
                            }
                            ExpenseOverviewManager.Companion.getInstance().addLoadedCount(json.getData().getExpItemsList().size());
                            ExpenseOverviewManager.Companion.getInstance().updateReachedEnd(json);
                        } else {
                            // With no groups, the overview row switches back to add expense.
                            replaceRowByTitle(getString(R.string.expense_overview), getString(R.string.add_expense),
                                    LocalizedLabels.instance.getAddExpenseLabel(requireContext()), R.drawable.add_expense_icon);
                        }
                    }

                    @Override
                    public void onSuccess(WorkerExpenseItems json) {

                    }

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        handleRequestDone();
                        showError(error);
                    }
                }, getClass().getName());
    }

    private void loadPendingTimeCards() {
        beginRequest();
        EngagementManager.sharedInstance()
                .loadPendingTimeCard(requireActivity().getApplication(), new ErrorMessages.ResultCallback2<PendingTimeCardResponse>() {
                    @Override
                    public void onSuccess(PendingTimeCardResponse response) {
                        if (response != null && response.data != null &&
                                response.data.engagements != null && !response.data.engagements.isEmpty()) {
                            pendingTimeCards = response.data.engagements;
                        }
                        handleRequestDone();
                    }

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        showError(error);
                        handleRequestDone();
                    }
                }, getClass().getName());
    }

    private void loadJobInvitations() {
        beginRequest();
        JobInvitationRepository.getInstance(requireActivity())
                .fetchCount(requireActivity().getApplication(), new ErrorMessages.ResultCallback2<JobInvitationCountResponse>() {
                    @Override
                    public void onSuccess(JobInvitationCountResponse response) {
                        // The cell is told only whether the invitation count is above zero.
                        talentNetworkCell.setModel(response.data.jobInvitationCount > 0);
                        handleRequestDone();
                    }

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        showError(error);
                        handleRequestDone();
                    }
                }, getClass().getName());
    }

    private void loadNotifications() {
        // Counts toward the in-flight total; the notification response itself is not used here.
        beginRequest();
        NotificationRepository.getInstance()
                .loadNotifications(requireActivity().getApplication(), getClass().getName(), new ErrorMessages.ResultCallback2<Notification>() {
                    @Override
                    public void onSuccess(Notification response) {
                        handleRequestDone();
                    }

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        showError(error);
                        handleRequestDone();
                    }
                });
    }

    private void setupDrawer(View view) {
        // The expense count is reset each time the view is built, before any overview arrives.
        expenseCount = 0;
        pageHeader.setRightViewVisibility(true);
        pageHeader.setLeftViewEnabled(false);
        ViewCompat.setElevation(pageHeader, 0);
        if (pageHeader.getLeftImage() != null) {
            ImageViewCompat.setImageTintList(pageHeader.getLeftImage(), null);
        }
        pageHeader.setLeftImage(R.drawable.action_menu_icon);
        pageHeader.setRightImage(R.drawable.menu_icon_grey);
        profileHeader = view.findViewById(R.id.profile_header);
        talentNetworkCell = view.findViewById(R.id.talent_network);
        expandableListView = view.findViewById(R.id.expandable_list_view);
        // The talent cell becomes visible and gets a listener only when the client has the talent
        // network; onResume may hide it again when job invitations are off.
        if (UserSession.ApiClient.getApiClient().hasTalentNetwork()) {
            talentNetworkCell.setVisibility(View.VISIBLE);
            talentNetworkCell.setTalentNetworkListener(new WeakReference<>(this));
        }
        setupListeners();
        // The header holds this fragment through a weak reference, as the talent cell does.
        profileHeader.setProfileHeaderViewListener(new WeakReference<>(this));
        // setupList runs last because it needs the list view found above.
        setupList();
    }

    private void bindCachedProfile() {
        // A cached profile is bound without a request: analytics start once, the name is set only
        // when it is not empty, and the picture is fetched by user id.
        final ProfileResponse.ProfileInfo profileInfo = ProfileManager.getInstance().profileInfo;
        if (profileInfo == null) {
            loadProfile();
        } else {
            if (!isProfileApplied) sendProfileAnalytics(profileInfo);
            if (!TextUtils.isEmpty(profileInfo.userName)) {
                profileHeader.setProfileName(profileInfo.userName);
            }
            ProfileManager.getInstance().fetchProfilePic(requireActivity().getApplicationContext(), String.valueOf(profileInfo.userId), this::applyProfileImage);
        }
    }

    private void onSessionChanged(ApiResult result) {
        // A result with data marks the session active; a null result, or one without data, changes
        // nothing.
        if (result != null && result.getData() != null) {
            UserSession.getInstance().setSessionActive(requireActivity().getApplication(), true);
            // the push from onCreate went through, so it is not repeated on the next start
            PreferenceStore.getInstance(requireActivity()).setDeviceLangSent(true);
        }
    }

    /**
     * Any error from the settings push marks the session inactive.
     */
    private void onSessionError(com.obrano.wand.common.dto.Error error) {
        UserSession.getInstance().setSessionActive(requireActivity().getApplication(), false);
    }
}
