/*
 * Runs the manager home screen. It asks a shared view model for a summary count, then starts a set
 * of follow-up fetches, and most of their LiveData results call finishRefresh. Once the counter of
 * outstanding calls reaches zero, that method marks the load as done, hides the progress and picks
 * the card fragment to show. loadState tracks the cycle (0 idle or needing a load, 1 loading, 2
 * loaded), and headerState picks approvals (0), new talent (1) or nothing (-1). Local broadcasts
 * either flag a refresh for the next resume or pick the cards again. A profile result reloads
 * labels and error codes before the home is refreshed and onboarding prompts appear.
 */
package com.obrano.wand.manager.home.ui

import actionitems.manager.ActionItemManager
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obrano.wand.R
import com.obrano.wand.account.dto.ProfileResponse
import com.obrano.wand.account.fingerprint.BioMetricOnBoardingEventListener
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.dto.UILabelResponse
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.notification.dto.Notification
import com.obrano.wand.common.notification.dto.PendingTimeCardCount
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.PendoHelper
import com.obrano.wand.common.ui.Resettable
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.common.ui.WandApplication
import com.obrano.wand.manager.actionitems.dto.response.ExpenseCardResponse
import com.obrano.wand.manager.actionitems.request.ui.RequestDetailActivity
import com.obrano.wand.manager.actionitems.ui.ActionItemsActivity
import com.obrano.wand.manager.home.dto.HomeSummaryCountResponse
import com.obrano.wand.manager.home.ui.views.ManagerHomeHeaderView
import com.obrano.wand.manager.home.ui.views.ManagerHomeNavigationDrawer
import com.obrano.wand.manager.belvalia.dto.response.BelvaLiaCardResponse
import com.obrano.wand.supplier.common.net.ApiServiceManager
import app.config2.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import app.labels.ErrorCodeManager
import app.labels.LabelStore
import app.net.ApiResult
import app.candidates.BelvaLiaManager
import profile.ProfileManager
import signin.SignInHelper
import app.summary.HomeSummaryCache
import app.util.DeviceUtils
import app.util.Logger
import app.util.NetworkUtils
import app.util.PermissionUtils
import app.manager.home.ManagerHomeViewModel

/**
 * Listens to the home header for See All taps and to the child card fragment for empty-state
 * changes, and forwards navigation to the host activity through Callbacks.
 */
@AndroidEntryPoint
class ManagerHomeFragment : Hilt_ManagerHomeFragment(), ManagerHomeHeaderView.HeaderListener, ManagerHomeCardsFragment.EmptyStateListener {

    /**
     * Singleton read by showCards: a positive item count selects the approvals state (headerState
     * 0), which takes priority over new talent.
     */
    private var actionItemManager = ActionItemManager.getInstance()
    private var homeHeaderView: ManagerHomeHeaderView? = null
    /**
     * Count of outstanding calls: beginLoading adds one and finishRefresh takes one off. For
     * example, one beginLoading gives 1, and the first finishRefresh brings it to 0, which shows
     * the cards. A finishRefresh with no matching beginLoading drives it to -1, which still counts
     * as finished because the test is <= 0.
     */
    private var pendingCalls = 0
    /**
     * Set by resultReceiver and cleared when a new-talent result or error arrives; while set,
     * onResume fetches the candidate settings again.
     */
    private var resumeRefresh = false
    private var viewModel: ManagerHomeViewModel? = null
    /**
     * 0 means a load may start, 1 means a load is running (onRefresh is ignored then), and 2 means
     * all calls are done and the cards are shown.
     */
    private var loadState = 0

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance. newInstance sets it, and the
         * first finishRefresh that completes a load consumes it by opening the action screen once.
         */
        private var pendingApprovalNavigation = false

        /**
         * Stores the flag before the fragment exists, so the later load completion knows to open
         * the action screen with these same arguments.
         */
        fun newInstance(isFromApprovals: Boolean, arguments: Bundle?): ManagerHomeFragment {
            pendingApprovalNavigation = isFromApprovals
            val fragment = ManagerHomeFragment()
            fragment.arguments = arguments
            return fragment
        }

    }

    /**
     * Set when the loading flag turns true or when the summary needs no full refresh; while set,
     * the profile handlers hide the progress and refreshHome updates the header.
     */
    private var refreshPending = false
    private var navigationDrawer: ManagerHomeNavigationDrawer? = null
    /**
     * Replaced by the fragment arguments in onCreate; openActionIntent later copies all of it into
     * the started activity as extras.
     */
    private var pendingArgs: Bundle? = Bundle()
    private var callbacks: Callbacks? = null

    private var belvaLiaManager = BelvaLiaManager.provideInstance()
    /**
     * Recomputed by showCards from the item counts. beginLoading resets it to -1, so See All does
     * nothing while a load runs.
     */
    private var headerState = -1
    /**
     * The state the card fragment was last built for; showCards compares it with headerState to
     * decide between replacing the fragment and refreshing it in place.
     */
    private var lastHeaderState = -1
    //applies to settings screen
    private var delegateSettings = false

    /**
     * Forces a full reload from outside, without the batch-style progress, by clearing loadState
     * so the next summary result is not ignored.
     */
    fun resetState() {
        loadState = 0
        viewModel?.setBatchRunning(false)
        this.loadHomeData(false)
    }

    /**
     * Calls the base prompt only while the preference records that it was never shown, so it
     * appears at most once per stored preference.
     */
    override fun showLocalizationOnboarding(resettable: Resettable?) {
        if (!PreferenceStore.getInstance(context).isLocalizationOnBoardingShown()) {
            super.showLocalizationOnboarding(resettable)
        }
    }

    override fun showBiometricOnboarding(bioMetricOnBoardingEventListener: BioMetricOnBoardingEventListener?) {
        if (!PreferenceStore.getInstance(context).isBioMetricOnBoardingShown) {
            super.showBiometricOnboarding(bioMetricOnBoardingEventListener)
        }
    }

    /**
     * clearPendingFlags runs first, even when the alert was already shown and the base call is
     * skipped.
     */
    override fun showFingerprintOnboarding(callback: DialogInterface.OnDismissListener?) {
        clearPendingFlags()
        if (!PreferenceStore.getInstance(context).isFingerPrintAlertShown()) {
            super.showFingerprintOnboarding(callback)
        }
    }

    /**
     * The host activity must implement Callbacks; otherwise this cast throws ClassCastException on
     * attach.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        callbacks = activity as Callbacks
    }

    /**
     * Receivers are registered here and unregistered in onDetach, so they live for the whole
     * attachment, including times when the view is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadState = 0
        registerReceivers()
        pendingArgs = arguments
        delegateSettings = false
        // The key is read only when present, so a missing key leaves delegateSettings false rather
        // than using getBoolean's default.
        if (pendingArgs != null && pendingArgs!!.containsKey("com.obrano.wand.manager.common.ui.ManagerSettingsFragment.MANAGER_DELEGATE_SETTINGS")) {
            delegateSettings = pendingArgs!!.getBoolean("com.obrano.wand.manager.common.ui.ManagerSettingsFragment.MANAGER_DELEGATE_SETTINGS")
        }

        // The locale string has the form language_COUNTRY and is compared without regard to case.
        // For example, "de_DE" triggers the localization prompt, while "sv_FI" and "en_US" do not.
        val language = DeviceUtils.getDefaultLocale().toString()
        if (!language.equals("en_US", true)
            && !language.equals("sv_SE", true)
            && !language.equals("sv_AX", true)
            && !language.equals("sv_FI", true)
        ) {
            showLocalizationOnboarding { }
        }

        // The locale is sent at most until the preference records it as sent, and only if
        // viewModel is already set at this point.
        if (!PreferenceStore.getInstance(activity).isDeviceLangSent()) {
            updateSettingsOnStart()
        }
    }

    /**
     * The order matters: the content view is built and wired before initViewModel, and
     * onViewCreated needs that view model to start loading. The view returned is the one from the
     * base class, with the inflated layout passed to createContentView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = super.onCreateView(inflater, container, savedInstanceState)
        val contentView = inflater.inflate(R.layout.mgr_home_fragment, container, false)
        createContentView(contentView)
        this.setupViews(contentView)
        requestNotificationPermission()
        initViewModel()
        return view
    }

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * LiveData. loadState is reset so that onViewCreated starts a full load.
     */
    private fun initViewModel() {
        val activity: FragmentActivity = requireActivity()
        viewModel = ViewModelProvider(activity).get(ManagerHomeViewModel::class.java)
        viewModel?.initialize()
        loadState = 0
    }

    /**
     * Clearing callbacks stops later See All or search taps from reaching a detached activity,
     * since every call site checks for null.
     */
    override fun onDetach() {
        this.callbacks = null
        unregisterReceivers()
        super.onDetach()
    }

    /**
     * Any open sign-in connection is dropped whenever the screen loses the foreground, not only
     * when it is destroyed.
     */
    override fun onPause() {
        super.onPause()
        //exit from connect, once user navigates away from the screen
        if (SignInHelper.getInstance()?.isConnected == true) {
            SignInHelper.getInstance()?.disconnect()
        }
    }

    /**
     * A pull-down during a running load (loadState 1) is ignored. Otherwise the batch flag is set
     * to true, which makes showProgress use its batch mode.
     */
    override fun onRefresh() {
        if (loadState != 1) {
            loadState = 0
            handleSessionExpired()
            viewModel?.setBatchRunning(true)
            loadHomeData(viewModel?.isBatchRunning ?: false) //on pull down refresh
        }
    }

    /**
     * Only records that a refresh is due; the fetch itself waits until onResume, when the screen
     * is visible again.
     */
    private val resultReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            resumeRefresh = true
        }
    }

    /** The new-talent items are in: once the home has loaded, its cards are chosen again. */
    private val belvaLiaReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The cards are picked again only after a completed load (loadState 2), and only while
            // the fragment is added and its state is not yet saved, because showCards may replace
            // a child fragment.
            if (isAdded && !isStateSaved && loadState == 2) showCards()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1237 is the request code passed in requestNotificationPermission. An empty result array
        // means the request was cancelled, and it is treated as a denial.
        if (requestCode == 1237) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission request was denied.
                UiUtils.showDialogWithTitle(activity, getString(R.string.notifications_permission_denial_title),
                    getString(R.string.notifications_permission_denial_msg), getString(R.string.ok),
                    "", null, null)
            }
        }
    }

    private fun onNotificationPermissionHandled() {
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13, so older devices are
        // never asked.
        if (DeviceUtils.isAndroid13OrLater()) {
            PermissionUtils.requestPermission(requireActivity(), "android.permission.POST_NOTIFICATIONS", 1237, this
            ) { this.onNotificationPermissionHandled() }
        }
    }

    /**
     * onResume runs on every return to the screen: a flagged refresh, a profile fetch when none is
     * cached, the screen log, and refreshing the cards in place.
     */
    override fun onResume() {
        super.onResume()
        if (resumeRefresh && isSessionValid) {
            refreshNotifications(false)
        }

        if (ProfileManager.getInstance()?.profileInfo == null && isSessionValid) {
            fetchProfileIfMissing()
        }
        logScreen("Manager Home")
        refreshCards()
        bottomMenu?.selectHome()
    }

    /**
     * Finds the card fragment currently in the container; if none has been added yet, the safe
     * call makes this a no-op.
     */
    private fun refreshCards() {
        val fragment = childFragmentManager.findFragmentById(R.id.home_card_container) as ManagerHomeCardsFragment?
        fragment?.refreshEmptyState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With loadState 0 a full load starts; in any other state the cards are only picked again
        // from the counts already held.
        if (loadState == 0) {
            viewModel?.setBatchRunning(false)
            this.loadHomeData(false)
        } else {
            showCards()
        }

        // Observers attach after the load has been requested, so values already held by the shared
        // view model are delivered at once to the new view's owner.
        observeViewModel()
    }

    /**
     * The progress is shown before the request; onProfileInfo or onProfileResponse hides it only
     * when refreshPending is set.
     */
    private fun fetchProfileIfMissing() {
        showProgress(false, true) //adding this to load labels
        if (viewModel != null) {
            viewModel!!.fetchProfile(requireActivity().application, ManagerHomeFragment::class.java.name)
        }
    }

    override fun onSuccess(message: String?, requestId: String?, requestType: String?) {
        super.onSuccess(message, requestId, requestType)
    }

    /**
     * Synchronized on this fragment, so concurrent callers cannot lose a decrement of
     * pendingCalls. When the network is gone, everything is reset and all requests are cancelled
     * instead of being counted down.
     */
    @Synchronized
    private fun finishRefresh() {
        if (headerView != null) {
            headerView!!.setEnabled(true)
        }
        if (isAdded && activity != null && !NetworkUtils.isConnected(activity)) {
            pendingCalls = 0
            loadState = 0
            ApiServiceManager.getInstance().cancelAll()
            if (activity != null && !requireActivity().isFinishing) {
                hideProgress()
            }
        } else {
            //wait for all to finish before showing cards
            if (--pendingCalls <= 0) {
                loadState = 2
                if (activity != null && !requireActivity().isFinishing) {
                    // Runs only once per flag, because the flag is cleared right after the screen
                    // is opened.
                    if (pendingApprovalNavigation) {
                        openActionIntent(pendingArgs)
                        pendingApprovalNavigation = false
                    }
                    hideProgress()
                    showCards()
                }
            }
        }
    }

    /**
     * An expired session stops the load before any request. Otherwise stale new-talent items are
     * cleared so showCards cannot pick state 1 from old data, and the counter is zeroed for the
     * new cycle.
     */
    private fun loadHomeData(isBatchRunning: Boolean) {
        if (!isSessionValid) {
            handleSessionExpired()
            return
        }
        val instance = BelvaLiaManager.provideInstance()
        if (instance != null) {
            instance.clearItems()
        }

        pendingCalls = 0
        refreshAll(isBatchRunning)
    }

    /**
     * The menu button stays disabled until updateHeaderView enables it. The count result arrives
     * through homeSummaryLiveData, which calls onHomeSummary.
     */
    private fun refreshAll(isBatchRunning: Boolean) {
        if (headerView != null) {
            headerView!!.setLeftViewEnabled(false)
        }
        showProgress(isBatchRunning, true)
        if (viewModel != null) {
            viewModel!!.fetchHomeItemsCount(
                requireActivity().application,
                ManagerHomeFragment::class.java.name
            )
        }
    }

    private fun registerReceivers() {
        // onCreate calls this after onAttach, so the activity is normally present; the guard
        // covers a finishing activity.
        if (null == activity || requireActivity().isFinishing) {
            return
        }
        // Both candidate actions share one receiver, since both only need to flag a refresh for
        // the next resume.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            resultReceiver,
            IntentFilter(".manager.belvalia.candidates.Assigned")
        )
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            resultReceiver,
            IntentFilter(".manager.belvalia.candidates.InterviewRequested")
        )
        // The same action is also broadcast by onBelvaLiaError, so a failed download still leads
        // to the cards being picked again.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            belvaLiaReceiver,
            IntentFilter(".manager.belvalia.downloadedBelvaLia")
        )
    }

    /**
     * Unregisters both receivers whether or not registerReceivers returned early;
     * LocalBroadcastManager ignores receivers it does not hold.
     */
    private fun unregisterReceivers() {
        if (null == activity) {
            return
        }
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(resultReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(belvaLiaReceiver)
    }

    /**
     * The menu icon is disabled until the first load finishes; updateHeaderView turns it back on.
     */
    private fun setupViews(view: View) {
        this.setupContentView(view)
        headerView?.setLeftImage(R.drawable.menu_icon_grey)
        headerView?.setLeftViewEnabled(false)
        headerView?.setRightImage(R.drawable.settings_icon_grey)
        headerView?.setBackground(
            ResourcesCompat.getDrawable(getResources(), R.drawable.toolbar_shadow, null)
        )
        this.attachHeader(headerView, null)
        val image = ImageView(context)
        image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_main_icon_red_80, null))
        headerView?.setMiddleCustomView(image)
        navigationDrawer = view.findViewById<ManagerHomeNavigationDrawer>(R.id.drawer)

        homeHeaderView = view.findViewById<ManagerHomeHeaderView>(R.id.home_header_view)
        if (homeHeaderView != null) {
            homeHeaderView!!.setListener(this)
        }
        addMenu(-1, R.id.menu_container)
    }

    /**
     * headerState -1 (nothing to show or a load in progress) makes See All do nothing.
     */
    override fun onSeeAllTapped() {
        if (headerState == 0) { //approval
            if (callbacks != null) {
                callbacks!!.openActionItems()
            }
        } else if (headerState == 1) { //new talent
            if (callbacks != null) {
                callbacks!!.openBelvaLia()
            }
        }
    }

    /**
     * Called by the card fragment. An empty state makes this fragment count the items again,
     * possibly switching to another card type; otherwise only the header text is updated.
     */
    override fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            showCards()
        } else {
            updateHeaderView()
        }
    }

    /**
     * Opens or closes the drawer and records both the tap and the menu screen view.
     */
    override fun onLeftClick(v: View?) {
        trackEvent("Manager Menu", "Manager Menu Tapped", null)
        navigationDrawer?.toggleDrawer()
        logScreen("Manager Menu")
    }

    /**
     * Search is handed to the host activity; when callbacks is null after detach, only the
     * tracking calls happen.
     */
    override fun onHeaderViewMiddleClick(v: View?) {
        super.onHeaderViewMiddleClick(v)
        trackEvent("Manager Home", "Search Tapped", null)
        if (callbacks != null) {
            callbacks!!.openSearch()
        }
        logScreen("Manager Search Result")
    }

    /**
     * For example, 3 action items give state 0 whatever the talent count, while 0 action items and
     * 2 talent items give state 1. A change of state, or state -1 every time, builds a new card
     * fragment; an unchanged state only refreshes the current one.
     */
    private fun showCards() {
        headerState =
            if ((actionItemManager?.countAllItems() ?: 0) > 0)
                0 //should show pending approvals
            else if ((belvaLiaManager?.items?.size ?: 0) > 0)
                1 //should show new talent
            else // should show nothing
                -1

        if (headerState == -1 || lastHeaderState != headerState) {
            FragmentNavigator.replaceChildFragment(this, R.id.home_card_container, ManagerHomeCardsFragment.newInstance(headerState))
            updateHeaderView()
        } else {
            refreshCards()
        }

        // Stored after the decision, so the next call compares against the state just shown.
        lastHeaderState = headerState

    }

    /**
     * Also re-enables the menu icon, which marks the end of a load for the user.
     */
    private fun updateHeaderView() {
        updateHeaderTitle()
        homeHeaderView?.setHeaderSubTitle(headerState)
        homeHeaderView?.setSeeAllText()
        headerView?.setLeftViewEnabled(true)
    }

    /**
     * The title is the cached first name followed by a period; without a cached profile the title
     * is left as it was.
     */
    private fun updateHeaderTitle() {
        val profileInfo = ProfileManager.getInstance()?.profileInfo
        if (profileInfo != null) {
            homeHeaderView?.setHeaderTitle(profileInfo.firstName + ".")
        }
    }

    /**
     * Sends nine false settings flags together with the resolved locale code; nothing is sent
     * while viewModel is still null.
     */
    private fun updateSettingsOnStart() {
        if (viewModel != null) {
            viewModel!!.updateManagerSettings(
                requireActivity().application,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                PreferenceStore.getInstance(activity).resolveLocale(true).code,
                ManagerHomeFragment::class.java.getName()
            )
        }
    }

    /**
     * Most observers are bound to viewLifecycleOwner, so they are removed when the view is
     * destroyed and attached again on each onViewCreated.
     */
    private fun observeViewModel() {
        viewModel?.notifications?.observe(viewLifecycleOwner) { notification: Notification? -> this.onNotificationUpdated(notification) }

        viewModel?.actionItemResults?.observe(viewLifecycleOwner) { result: ApiResult? -> this.onActionSuccess(result) }
        viewModel?.settingsErrors?.observe(viewLifecycleOwner) { error: Error? -> this.onActionFailure(error) }

        //for home summary count
        viewModel?.homeSummaryLiveData?.observe(viewLifecycleOwner) { response: HomeSummaryCountResponse? -> this.onHomeSummary(response) }

        viewModel?.timeErrors?.observe(viewLifecycleOwner) { error: Error? -> this.onHomeSummaryError(error) }

        viewModel?.pendingTimeCards?.observe(viewLifecycleOwner) { count: PendingTimeCardCount? -> this.onPendingCount(count) }

        viewModel?.UILabels?.observe(viewLifecycleOwner) { response: UILabelResponse? -> this.onUiLabels(response) }

        viewModel?.belvaLiaData?.observe(viewLifecycleOwner) { response: BelvaLiaCardResponse? -> this.onBelvaLia(response) }
        viewModel?.engagementErrors?.observe(viewLifecycleOwner) { error: Error? -> this.onBelvaLiaError(error) }

        viewModel?.loadingFlag?.observe(viewLifecycleOwner) { value: Boolean? -> this.onLoadingChanged(value) }

        viewModel?.batchResults?.observeForever { result -> println("Result: $result") }

        viewModel?.batchCompletion?.observe(viewLifecycleOwner) { result: ApiResult? -> this.onBatchComplete(result) }
        viewModel?.expenseErrors?.observe(viewLifecycleOwner) { error: Error? -> this.onExpenseError(error) }

        viewModel?.expenseResults?.observe(viewLifecycleOwner) { result: ApiResult? -> this.onEngagementSuccess(result) }
        viewModel?.engagementResultsLive?.observe(viewLifecycleOwner) { result: ApiResult? -> this.onTelvaRoSuccess(result) }
        viewModel?.expenseCardLive?.observe(viewLifecycleOwner) { response: ExpenseCardResponse? -> this.onExpenseCard(response) }

        viewModel?.timeResults?.observe(viewLifecycleOwner) { result: ApiResult? -> this.onTimeSuccess(result) }

        viewModel?.feedbackResults?.observe(viewLifecycleOwner) { result: ApiResult? -> this.onFeedbackSuccess(result) }

        viewModel?.loadingState?.observe(viewLifecycleOwner) { value: Boolean? -> this.onLoadingStateChanged(value) }

        viewModel?.profileInfoLive?.observe(viewLifecycleOwner) { info: ProfileResponse.ProfileInfo? -> this.onProfileInfo(info) }
        viewModel?.profileLive?.observe(viewLifecycleOwner) { response: ProfileResponse? -> this.onProfileResponse(response) }

        viewModel?.getError()?.observe(viewLifecycleOwner) { error: Error? -> this.onErrorResult(error) }
    }

    /**
     * Summaries that arrive while a load runs or after it finishes are ignored. Otherwise other
     * screens are told to update their section counts, the summary cache is asked to fetch, and
     * the next load step is chosen.
     */
    private fun onHomeSummary(response: HomeSummaryCountResponse?) {
        if (loadState == 0) {
            LocalBroadcastManager.getInstance(WandApplication.getInstance())
                .sendBroadcast(Intent(".manager.home.UpdateSectionCount"))
            val summaryCache = HomeSummaryCache.getInstance()
            summaryCache?.fetchSummary(requireActivity().application, ManagerHomeFragment::class.java.name)
            updateHeaderAfterSummary(viewModel?.isBatchRunning ?: false)
        }
    }

    /**
     * A failed summary still moves the load forward exactly as a successful one does.
     */
    private fun onHomeSummaryError(error: Error?) {
        if (loadState == 0) {
            updateHeaderAfterSummary(viewModel?.isBatchRunning ?: false)
        }
    }

    private fun onPendingCount(pendingCount: PendingTimeCardCount?) {
    }

    private fun onUiLabels(response: UILabelResponse?) {
    }

    /**
     * The data itself is not read here; the result only clears the resume flag and counts one call
     * as done.
     */
    private fun onBelvaLia(response: BelvaLiaCardResponse?) {
        resumeRefresh = false
        finishRefresh()
    }

    private fun onBelvaLiaError(error: Error?) {
        showError(error)
        resumeRefresh = false
        finishRefresh()
        // Sent synchronously, so belvaLiaReceiver runs before this method returns and picks the
        // cards again if the load has already completed.
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcastSync(Intent(".manager.belvalia.downloadedBelvaLia"))
    }

    private fun onLoadingChanged(loading: Boolean?) {
        Logger.debug("ManagerHome::=>", loading.toString())
        // A null or false value is ignored; only true counts a call down and sets refreshPending.
        if (java.lang.Boolean.TRUE == loading) {
            refreshPending = true
            finishRefresh()
        }
    }

    private fun onBatchComplete(result: ApiResult?) {
    }

    private fun onExpenseError(error: Error?) {
        // Shows the error message in a dialog and does not count a pending call down.
        UiUtils.showInfoDialog(requireActivity(), error?.message, null)
    }

    /**
     * Each of these result handlers counts one outstanding call as done, whatever the result
     * holds.
     */
    private fun onEngagementSuccess(result: ApiResult?) {
        finishRefresh()
    }

    private fun onTelvaRoSuccess(result: ApiResult?) {
        finishRefresh()
    }

    private fun onExpenseCard(r: ExpenseCardResponse?) {
        finishRefresh()
    }

    private fun onTimeSuccess(result: ApiResult?) {
        finishRefresh()
    }

    private fun onFeedbackSuccess(result: ApiResult?) {
        finishRefresh()
    }

    /**
     * Counts one call down, then fetches the rest without beginLoading (shouldLoad false), so
     * these fetches add nothing to pendingCalls.
     */
    private fun onLoadingStateChanged(loading: Boolean?) {
        if (java.lang.Boolean.TRUE == loading) {
            finishRefresh()
            loadAll(viewModel?.isBatchRunning ?: false, false)
        }
    }

    private fun onNotificationUpdated(notification: Notification?) {
        finishRefresh()
    }

    private fun onErrorResult(error: Error?) {
        showError(error)
        finishRefresh()
    }

    /**
     * approval_billing true opens ActionItemsActivity; a false or missing value, or null
     * arguments, opens RequestDetailActivity. Any arguments are forwarded as extras.
     */
    private fun openActionIntent(optionalArgs: Bundle?) {
        val activity: Class<*>?
        val intent: Intent?
        if (optionalArgs?.getBoolean("approval_billing") == true) {
            activity = ActionItemsActivity::class.java
        } else {
            activity = RequestDetailActivity::class.java
        }
        intent = Intent(getActivity(), activity)
        if (optionalArgs != null) {
            intent.putExtras(optionalArgs)
        }
        startActivity(intent)
    }

    /**
     * Success sets the pending-summary preference and failure clears it; neither touches the load
     * counter.
     */
    private fun onActionSuccess(t: ApiResult?) {
        PreferenceStore.getInstance(requireActivity()).setSummaryPending(true)
    }

    private fun onActionFailure(error: Error?) {
        PreferenceStore.getInstance(requireActivity()).setSummaryPending(false)
    }

    /**
     * If the summary cache needs a refresh, one pending call is added and all items are fetched
     * again. Otherwise the fetches run directly, and shouldLoad is true only when the cache exists
     * and reports new talent as not cleared. A null cache gives false there, so no call is
     * counted.
     */
    private fun updateHeaderAfterSummary(isCycleRunning: Boolean) {
        val summaryCache = HomeSummaryCache.getInstance()
        val needsRefresh = summaryCache != null && summaryCache.needsRefresh(requireActivity().application)
        if (needsRefresh) {
            beginLoading(isCycleRunning)
            viewModel?.refreshAllItems(requireActivity().application, ManagerHomeFragment::class.java.getName())
        } else {
            refreshPending = true
            val shouldLoad = HomeSummaryCache.getInstance()?.isBelvaLiaCleared(requireActivity().application) == false
            loadAll(isCycleRunning, shouldLoad)
        }
    }

    /**
     * Adds exactly one pending call, marks the load as running so onRefresh and summary results
     * are ignored, and resets headerState until showCards picks it again.
     */
    private fun beginLoading(isBatchRunning: Boolean) {
        if (headerView != null) {
            headerView!!.setLeftViewEnabled(false)
        }
        showProgress(isBatchRunning, true)
        pendingCalls++
        loadState = 1
        headerState = -1
    }

    /**
     * Only the optional beginLoading adds to pendingCalls; the fetches below are not counted
     * individually, even though their results call finishRefresh.
     */
    private fun loadAll(isBatchRunning: Boolean, shouldLoad: Boolean) {
        if (shouldLoad) {
            beginLoading(isBatchRunning)
        }
        refreshNotifications(isBatchRunning)
        fetchPendingTimeCards()
        fetchTimeZone() // the notifications follow, once the time zones are kept
        fetchUiLabels()
        fetchHelpDesk()
    }

    /**
     * Candidate settings are fetched only when the summary cache exists and new talent is not
     * cleared; isFetched is not read.
     */
    private fun refreshNotifications(isFetched: Boolean) {
        if (requireActivity().isFinishing) {
            return
        }
        val summaryCache = HomeSummaryCache.getInstance()
        val shouldRefresh = summaryCache != null && !summaryCache.isBelvaLiaCleared(requireActivity().application)
        if (shouldRefresh) {
            viewModel?.fetchCandidateSettings(requireActivity().application, ManagerHomeFragment::class.java.getName())
        }
    }

    private fun fetchPendingTimeCards() {
        viewModel?.fetchPendingTimeCardCount(requireActivity().application, ManagerHomeFragment::class.java.getName())
    }

    private fun fetchTimeZone() {
        viewModel?.fetchCandidateTimeZone(requireActivity().application, ManagerHomeFragment::class.java.getName())
    }

    private fun fetchUiLabels() {
        viewModel?.fetchUILabels(requireActivity().application, ManagerHomeFragment::class.java.getName())
    }

    /**
     * Only the first client entry is used; with no entries, the account and client fields become
     * empty strings. The same id fills both accountId and clientId, and the build is "Production"
     * when either flag resource is true.
     */
    private fun updateAnalytics(profileInfo: ProfileResponse.ProfileInfo) {
        var name: String? = ""
        var accountId: String? = ""
        if ((profileInfo.clientInfo?.size ?: 0) > 0) {
            name = profileInfo.clientInfo?.get(0)?.clientName
            accountId = profileInfo.clientInfo?.get(0)?.clientId
        }
        val trackingContext: MutableMap<String, String> = HashMap()
        trackingContext["accountId"] = accountId ?: ""
        trackingContext["accountName"] = name ?: ""
        trackingContext["clientId"] = accountId ?: ""
        trackingContext["clientName"] = name ?: ""

        val metaData: MutableMap<String, String> = HashMap()
        metaData["userId"] = profileInfo.userId.toString()
        metaData["userType"] = "Manager"
        metaData["clientId"] = accountId ?: ""
        metaData["clientName"] = name ?: ""
        metaData["target"] = "Global"
        metaData["build"] = if (resources.getBoolean(R.bool.production) || resources.getBoolean(R.bool.wandeu)) "Production" else "Staging"
        val appConfig = AppConfig.getInstance(requireActivity().application)
        metaData["domain"] = appConfig.getValue("base_url")
        PendoHelper.factory.startSession(
            requireActivity().application,
            profileInfo.userId.toString(),
            name, metaData, trackingContext
        )
    }

    /**
     * Reads the profile from ProfileManager rather than from the argument; analytics start only
     * when that cached profile exists and the fragment still has an activity.
     */
    private fun onProfileInfo(info: ProfileResponse.ProfileInfo?) {
        if (refreshPending) {
            hideProgress()
        }

        updateHeaderTitle()
        val profileInfo = ProfileManager.getInstance()?.profileInfo
        if (profileInfo != null && getActivity() != null) {
            updateAnalytics(profileInfo)
        }
    }

    /**
     * The label reload is started without waiting for it; only the error-code callback continues
     * to onLabelsLoaded.
     */
    private fun onProfileLoaded(info: ProfileResponse.ProfileInfo?) {
        LabelStore.reload(requireActivity().application, {}, ManagerHomeFragment::class.java.name)
        ErrorCodeManager.fetchErrorCodes(
            requireActivity().application,
            { onLabelsLoaded(info) },
            ManagerHomeFragment::class.java.name
        )
    }

    /**
     * The error-code callback may run off the main thread, so the view updates are posted to the
     * UI thread.
     */
    private fun onLabelsLoaded(info: ProfileResponse.ProfileInfo?) {
        if (info?.showPasswdRecoveryRegistration == true) {
            callbacks?.showGreeting(info.firstName)
        }
        requireActivity().runOnUiThread { refreshHome() }
    }

    /**
     * Runs after labels and error codes are requested: it refreshes cards and menu labels, then
     * the onboarding chain, and shows the account prompt only outside the delegate settings flow.
     */
    private fun refreshHome() {
        if (refreshPending) {
            hideProgress()
            updateHeaderView()
        }
        refreshCards()
        bottomMenu?.updateLabels()
        showBioMetricOnBoarding()

        if (!delegateSettings) { // applies to settings screen
            showAccountPrompt()
        }
    }

    private fun showBioMetricOnBoarding() {
        // The fingerprint alert follows 300 ms after biometric onboarding finishes, so the two
        // prompts do not overlap.
        showBiometricOnboarding(object : BioMetricOnBoardingEventListener {
            override fun onOnboardingFinished() {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ showFingerprintOnboarding(null) }, 300)
            }
        })
    }

    private fun onProfileResponse(response: ProfileResponse?) {
        // Only the first profile in the list is used, and it is handled 100 ms later on the main
        // looper, by this fragment only if it is still attached by then: a home restored on a
        // turn of the device gets the kept response and is replaced by a new home in onStart.
        if (response?.data?.profileInfoList?.isNotEmpty() == true) {
            val info = response?.data?.profileInfoList?.get(0)
            Handler(Looper.getMainLooper()).postDelayed({ if (activity != null) onProfileLoaded(info) }, 100)
        } else if (refreshPending) {
            hideProgress()
        }
    }

    /**
     * Must be implemented by the hosting activity (see onAttach). showCount and selectTab have
     * empty default bodies, so implementers may leave them out.
     */
    interface Callbacks {
        fun openSearch()
        fun showCount(actionCount: Int) {}

        fun openActionItems()
        fun openBelvaLia()
        fun selectTab(index: Int) {}

        fun showGreeting(firstName: String?)
        fun onActionItemClicked(position: Int)
        fun onBelvaLiaClicked(position: Int)
    }
}
