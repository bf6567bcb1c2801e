/*
 * Backs the manager home screen with LiveData fields that its fetches fill. Each fetch subscribes
 * with observeForever to a LiveData from a repository, cache or manager, and its handler posts
 * either the data or an Error built from the ApiResult. The ActionItemManager reference is set
 * only by initialize, so fetchUILabels and refreshAllItems do nothing until it has run.
 * refreshAllItems starts six card groups at once and gets one Result per group in batchResults,
 * set on the main looper in call order. With refresh true, a group's handleRequestResult call
 * clears loadingState.
 */
package app.manager.home

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.UserSession
import app.candidates.BelvaLiaManager
import app.errors.ErrorMessages
import app.labels.BaseViewModel
import app.labels.LabelStore
import app.notification.NotificationRepository
import app.candidate.requests.CandidateSession
import app.net.ApiResult
import app.summary.HomeSummaryCache
import app.util.Logger
import actionitems.manager.ActionItemManager
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.dto.UILabelResponse
import com.obrano.wand.common.notification.dto.Notification
import com.obrano.wand.common.notification.dto.PendingTimeCardCount
import com.obrano.wand.manager.belvalia.dto.response.BelvaLiaCardResponse
import com.obrano.wand.manager.home.dto.HomeSummaryCountResponse
import profile.ProfileManager
import com.obrano.wand.account.dto.ProfileResponse
import app.labels.ErrorMessages.ResultCallback2
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem
import com.obrano.wand.manager.actionitems.dto.response.TimeCardResponse
import com.obrano.wand.manager.actionitems.dto.FeedbackCardActionItem
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem
import com.obrano.wand.manager.actionitems.dto.response.ExpenseCardResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateTimeZoneResponse
import com.obrano.wand.manager.home.ui.ManagerHomeFragment

/**
 * The manager home screen's data: the summary counts, the action item cards, notifications,
 * pending time cards, UI labels, the profile and the candidates card. Each fetch observes its
 * repository's result and posts it to the LiveData the screen observes; failures go to the error
 * LiveData of their group.
 */
class ManagerHomeViewModel : BaseViewModel() {

    /**
     * Null until initialize runs. fetchUILabels and refreshAllItems return early while it is null,
     * and handleExpenseCardResult reaches it through safe calls.
     */
    private var actionItemManager: ActionItemManager? = null
    /**
     * Backs isBatchRunning and is written only through setBatchRunning; nothing in this class acts
     * on its value.
     */
    private var batchRunning = false

    val notifications: MutableLiveData<Notification?> = MutableLiveData()
    val actionItemResults: MutableLiveData<ApiResult?> = MutableLiveData()
    val settingsErrors: MutableLiveData<Error?> = MutableLiveData()
    val homeSummaryLiveData: MutableLiveData<HomeSummaryCountResponse?> = MutableLiveData()
    val timeErrors: MutableLiveData<Error?> = MutableLiveData()
    val pendingTimeCards: MutableLiveData<PendingTimeCardCount?> = MutableLiveData()
    val uILabelLive: MutableLiveData<UILabelResponse?> = MutableLiveData()
    /**
     * Read-only view of uILabelLive for observers; writes still go through uILabelLive.
     */
    val UILabels: LiveData<UILabelResponse?>
        get() = uILabelLive
    val belvaLiaData: MutableLiveData<BelvaLiaCardResponse?> = MutableLiveData()
    val engagementErrors: MutableLiveData<Error?> = MutableLiveData()
    val loadingFlag: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * Receives one Result per card group per refresh. Values arrive through postInOrder, not
     * postValue, so several results arriving close together each reach observers.
     */
    val batchResults: MutableLiveData<Result<Unit>> = MutableLiveData()
    val batchCompletion: MutableLiveData<ApiResult?> = MutableLiveData()
    val expenseErrors: MutableLiveData<Error?> = MutableLiveData()
    val expenseResults: MutableLiveData<ApiResult?> = MutableLiveData()
    val engagementResults: MutableLiveData<ApiResult?> = MutableLiveData()
    /**
     * Read-only view of engagementResults, which the feedback group and handleTelvaRoResult both
     * write.
     */
    val engagementResultsLive: LiveData<ApiResult?>
        get() = engagementResults
    val expenseCardLive: MutableLiveData<ExpenseCardResponse?> = MutableLiveData()
    val timeResults: MutableLiveData<ApiResult?> = MutableLiveData()
    val feedbackResults: MutableLiveData<ApiResult?> = MutableLiveData()
    val loadingState: MutableLiveData<Boolean?> = MutableLiveData()
    val profileInfoLive: MutableLiveData<ProfileResponse.ProfileInfo?> = MutableLiveData()
    val profileLive: MutableLiveData<ProfileResponse?> = MutableLiveData()
    val requestLive: MutableLiveData<ApiResult?> = MutableLiveData()

    /** True while the screen runs a whole refresh (pull-down or first load). */
    val isBatchRunning: Boolean
        get() = batchRunning

    fun setBatchRunning(running: Boolean) {
        batchRunning = running
    }

    /** Takes the signed-in manager's action item manager; called once the screen has its view model. */
    fun initialize() {
        actionItemManager = ActionItemManager.getInstance()
    }

    fun fetchProfile(application: Application, tag: String) {
        // When ProfileManager.getInstance() is null, nothing is fetched and no LiveData changes.
        // The full profile goes to profileLive and the info part separately to profileInfoLive.
        // Errors go to the inherited mutableError, and the bitmap callback is ignored.
        ProfileManager.getInstance()?.fetchProfile(application, tag, object : ProfileManager.ProfileCallback {
            override fun onSuccess(result: ProfileResponse?) {
                profileLive.postValue(result)
            }

            override fun onError(error: Error?) {
                mutableError.postValue(error)
            }

            override fun onProfilePicLoaded(bitmap: android.graphics.Bitmap?) {
            }

            override fun onProfileInfoLoaded(profileInfo: ProfileResponse.ProfileInfo?) {
                profileInfoLive.postValue(profileInfo)
            }
        })
    }

    fun fetchHomeItemsCount(application: Application, tag: String) {
        // Observed with observeForever, so delivery does not depend on the screen's lifecycle; the
        // handler gets this view model and the application.
        HomeSummaryCache.getInstance().fetchSummary(application, tag)
            .observeForever(FunctionObserver(HomeSummaryCountHandler(this, application)))
    }

    /**
     * A non-null response is written back into the cache before it is posted, so the cache matches
     * what the screen shows. A null response becomes Error(1, …), with the label store's message
     * for a null error, and goes to timeErrors.
     */
    fun handleHomeSummaryResult(response: HomeSummaryCountResponse?, application: Application) {
        if (response != null) {
            HomeSummaryCache.getInstance().setResponse(response)
            homeSummaryLiveData.postValue(response)
        } else {
            timeErrors.postValue(Error(1, LabelStore.messageFor(application, null)))
        }
    }

    /**
     * The failed result becomes an Error through errorOf and is posted on timeErrors.
     */
    fun handleTimeActionResult(result: ApiResult, application: Application) {
        timeErrors.postValue(errorOf(result, application))
    }

    fun fetchNotifications(application: Application, tag: String) {
        NotificationRepository.getInstance()?.fetchNotifications(application, tag)
            ?.observeForever(FunctionObserver(NotificationHandler(this, application)))
    }

    fun handleNotificationResult(notification: Notification, application: Application) {
        notifications.postValue(notification)
    }

    fun postNotificationError(result: ApiResult, application: Application) {
        mutableError.postValue(errorOf(result, application))
    }

    fun fetchPendingTimeCardCount(application: Application, tag: String) {
        // A null repository instance means nothing is fetched and pendingTimeCards keeps its last
        // value.
        NotificationRepository.getInstance()?.fetchPendingTimeCardCount(application, tag)
            ?.observeForever(FunctionObserver(PendingTimeCountHandler(this, application)))
    }

    fun handlePendingTimeCards(count: PendingTimeCardCount, application: Application) {
        pendingTimeCards.postValue(count)
    }

    fun fetchUILabels(application: Application, tag: String) {
        // If initialize has not run, this returns and uILabelLive is never filled. The handler
        // receives the manager itself along with this view model.
        val manager = actionItemManager ?: return
        manager.fetchCardsLiveData(application, tag).observeForever(FunctionObserver(UILabelHandler(manager, this, application)))
    }

    fun fetchCandidateTimeZone(application: Application, tag: String) {
        // With no candidate session nothing is fetched, so this path never triggers the
        // notification fetch either.
        CandidateSession.getInstance()?.let { downloadTimeZoneData(it, application, tag) }
    }

    /**
     * The session's time zone resource keeps the list itself; the notifications, whose interview
     * dates are read in those zones, are asked for once it is kept.
     */
    private fun handleTimeZoneResponse(response: CandidateTimeZoneResponse, application: Application) {
        // The notification fetch is tagged with the fragment's class name, not with the tag passed
        // to fetchCandidateTimeZone.
        fetchNotifications(application, ManagerHomeFragment::class.java.name)
    }

    /** Loads the candidates card (new candidates for the manager's requests). */
    fun fetchCandidateSettings(application: Application, tag: String) {
        // A null shared instance means the candidates card is not requested and belvaLiaData is
        // not posted.
        BelvaLiaManager.sharedInstance?.let { fetchBelvaLiaItems(it, application, tag, this) }
    }

    fun handleBelvaLiaResult(response: BelvaLiaCardResponse, application: Application) {
        // The card's candidates and quotes become the new-talent items; their download broadcast tells the home.
        response.data?.home?.belvaLia?.items?.firstOrNull()?.let { BelvaLiaManager.sharedInstance?.handleBelvaLiaItem(application, null, it) }
        // Posted whether or not an item was found above, so the card still gets the response when
        // the nested chain is null or the items list is empty.
        belvaLiaData.postValue(response)
    }

    fun handleActionItemResult(result: ApiResult, application: Application) {
        engagementErrors.postValue(errorOf(result, application))
    }

    /**
     * Unlike the other handle methods, this one posts the raw result, not an Error.
     */
    fun handleTelvaRoResult(result: ApiResult, application: Application) {
        engagementResults.postValue(result)
    }

    fun handleExpenseResult(result: ApiResult, application: Application) {
        expenseErrors.postValue(errorOf(result, application))
    }

    /** The cards answered with a status: 200 goes to the screen as an action item result, any other status as an error. */
    private fun routeItemResult(result: ApiResult, statusCode: Int, itemType: HomeSummaryCache.ItemType) {
        // Example: status 200 posts the result to actionItemResults, while 404 posts Error(0,
        // ErrorMessages.errorMessage(404)) on mutableError. itemType is not read here.
        if (statusCode == 200) {
            actionItemResults.postValue(result)
        } else {
            mutableError.postValue(Error(0, ErrorMessages.errorMessage(statusCode)))
        }
    }

    /** A refresh ends once its card group has answered. */
    fun handleRequestResult(refresh: Boolean, application: Application) {
        // With false, loadingState is left as it is, so non-refresh loads never change it.
        if (refresh) {
            loadingState.postValue(false)
        }
    }

    private fun handleExpenseCardResult(response: ExpenseCardResponse?, result: ApiResult, application: Application,
                                        refresh: Boolean, itemType: HomeSummaryCache.ItemType) {
        // The manager's expense items are registered under ExpenseCardActionItem first. Then the
        // response is posted, routed by status, and the refresh step is ended, in that order.
        actionItemManager?.setItemsForClass(actionItemManager?.expenseCardItems, ExpenseCardActionItem::class.java)
        expenseCardLive.postValue(response)
        routeItemResult(result, result.statusCode(), itemType)
        handleRequestResult(refresh, application)
    }

    /** Reloads every action item group; batchResults gets one result per group. */
    fun refreshAllItems(application: Application, tag: String) {
        // Returns before touching loadingState when initialize has not run, so batchResults gets
        // nothing in that case.
        val manager = actionItemManager ?: return
        // Set true once. Each group that calls handleRequestResult(true, …) posts false, so the
        // flag turns false when the first such group answers, not after all of them.
        loadingState.postValue(true)
        // The groups are started one after another without waiting, so their answers can arrive in
        // any order.
        fetchChangeItems(manager, application, tag, HomeSummaryCache.ItemType.ENGAGEMENT, true, batchResults)
        fetchExpenseItems(manager, application, tag, true, HomeSummaryCache.ItemType.EXPENSE, batchResults)
        fetchFeedbackItems(manager, application, tag, true, batchResults)
        fetchProjectItems(manager, application, tag, HomeSummaryCache.ItemType.PROJECT_BILLING, true, batchResults)
        fetchRequestItems(manager, application, tag, this, true, batchResults)
        // Time cards use a callback instead of a LiveData. On error, the Error is added to the
        // manager's error list before the refresh step ends and the batch result is posted.
        manager.loadTimeCards(application, tag, object : ResultCallback2<TimeCardResponse> {
            override fun onSuccess(response: TimeCardResponse) {
                manager.setItemsForClass(manager.timeCardItems, TimeCardActionItem::class.java)
                handleRequestResult(true, application)
                // Carries no data, only a null value after the time card items are stored in the
                // manager.
                timeResults.postValue(null)
                postInOrder(batchResults, Result.success(Unit))
            }

            override fun onError(error: Error) {
                manager.getErrors().add(error)
                handleRequestResult(true, application)
                // Uses "Unknown error" when the Error has no message.
                postInOrder(batchResults, Result.failure(Exception(error.message ?: "Unknown error")))
            }
        })
    }

    /** Saves the manager's settings; a failure goes to settingsErrors. */
    fun updateManagerSettings(application: Application, timecardNotification: Boolean, engStart: Boolean, engEnd: Boolean,
                              confirmedInterview: Boolean, canceledInterview: Boolean, upcomingInterview: Boolean,
                              supplierProposedTime: Boolean, mspNotification: Boolean, showDelegate: Boolean,
                              language: String, tag: String) {
        // A null UserSession means the settings are not sent. Only failures are reported; a
        // success posts nothing.
        UserSession.getInstance()?.updateManagerSettings(application, timecardNotification, engStart, engEnd, confirmedInterview,
            canceledInterview, upcomingInterview, supplierProposedTime, mspNotification, showDelegate, language, tag)
            ?.observeForever(FunctionObserver { result: ApiResult ->
                if (result.isError()) {
                    settingsErrors.postValue(errorOf(result, application))
                }
            })
    }

    /**
     * Both the kind and the message come from LabelStore, read from result.error(); the
     * manager-side handlers use the manager's own errorKind and messageFor instead.
     */
    private fun errorOf(result: ApiResult, application: Application): Error =
        Error(LabelStore.errorKind(result.error()), LabelStore.messageFor(application, result.error()))

    private fun postInOrder(data: MutableLiveData<Result<Unit>>, value: Result<Unit>) {
        // A Runnable posted to the main looper sets the value on the main thread in call order.
        // postValue keeps only the latest pending value, so back-to-back calls would lose all but
        // the last.
        Handler(Looper.getMainLooper()).post { data.value = value }
    }

    private fun downloadTimeZoneData(candidateSession: CandidateSession, application: Application, sessionId:String) {
        // The sessionId parameter receives the caller's tag.
        candidateSession.fetchTimeZone(application, sessionId).observeForever(FunctionObserver { result ->
            if (result.isSuccess()) {
                // Hard cast: the success data must be a CandidateTimeZoneResponse.
                val timeZoneResponse = result.data() as CandidateTimeZoneResponse
                handleTimeZoneResponse(timeZoneResponse, application)
            } else if (result.isError()) {
                // A result that is neither success nor error leaves every LiveData untouched.
                postNotificationError(result, application)
            }
        })
    }

    private fun fetchChangeItems(actionItemManager: ActionItemManager,application: Application, sessionId: String,itemType:HomeSummaryCache.ItemType,refresh: Boolean?,data:MutableLiveData<Result<Unit>>) {
        // On success, the result is routed by status, the changes items are registered, the
        // refresh step ends, and success is posted. On error, the result goes to mutableError, an
        // Error joins the manager's list, the refresh step ends, and failure is posted.
        actionItemManager.fetchChangesLiveData(application, sessionId).observeForever(FunctionObserver { result ->
            if (result.isSuccess()) {
                routeItemResult(result, result.statusCode(), itemType)
                actionItemManager.setItemsForClass(actionItemManager.changesCardItems, ChangesCardActionItem::class.java)
                handleRequestResult(refresh ?: false, application)
                // Each result is set on the main thread in turn, so several results in a row are
                // all delivered.
                postInOrder(data, Result.success(Unit))

            } else if (result.isError()) {
                postNotificationError(result,application)
                // This Error is built with the manager's errorKind and messageFor, not with
                // errorOf, and is appended to the manager's own error list.
                actionItemManager.getErrors().add(Error(actionItemManager.errorKind(result.error()), actionItemManager.messageFor(application, result.error())))
                handleRequestResult(refresh ?: false, application)
                Logger.verbose("on Failed", "changes card failed")
            // The failure message is the error's message, or "Unknown error" when the error or its
            // message is null.
            postInOrder(data, Result.failure(Exception(result.error()?.message ?: "Unknown error")))

            }
        })
    }

    private fun fetchExpenseItems(actionItemManager: ActionItemManager, application: Application, sessionId: String,refresh: Boolean?,itemType:HomeSummaryCache.ItemType,data: MutableLiveData<Result<Unit>>) {
        actionItemManager.fetchExpenseLiveData(application, sessionId).observeForever(FunctionObserver { result ->
            if (result.isSuccess()) {
                // Safe cast: data of another type yields null, and expenseCardLive then receives
                // null.
                val response = (result.data()) as? ExpenseCardResponse
                handleExpenseCardResult(response, result, application,refresh?: false,itemType)
                postInOrder(data, Result.success(Unit))

            } else if (result.isError()) {
                // The manager's list gets the Error before mutableError is posted, and the batch
                // failure is posted after both.
                actionItemManager.getErrors().add(Error( actionItemManager.errorKind(result.error()), actionItemManager.messageFor(application, result.error())))
                postNotificationError(result, application)
                postInOrder(data, Result.failure(Exception(result.error()?.message ?: "Unknown error")))

            }
        })
    }

    private fun fetchFeedbackItems(actionItemManager: ActionItemManager, application: Application, sessionId: String,refresh: Boolean?,data: MutableLiveData<Result<Unit>>) {
        actionItemManager.fetchFeedbackLiveData(application, sessionId).observeForever(FunctionObserver { result ->
            if (result.isSuccess()) {
                actionItemManager.setItemsForClass(actionItemManager.feedbackCardItems, FeedbackCardActionItem::class.java)
                handleRequestResult(refresh ?: false, application)
                // Feedback success is posted to engagementResults, the same LiveData that
                // handleTelvaRoResult writes.
                engagementResults.postValue(result)
                postInOrder(data, Result.success(Unit))

            } else if (result.isError()) {
                postNotificationError(result, application)
                actionItemManager.getErrors().add(Error(actionItemManager.errorKind(result.error()), actionItemManager.messageFor(application, result.error())))
                handleRequestResult(refresh ?: false, application)
                Logger.verbose("on Failed", "feedback card failed")
                postInOrder(data, Result.failure(Exception(result.error()?.message ?: "Unknown error")))

            }
        })
    }


    private fun fetchProjectItems(actionItemManager: ActionItemManager,application: Application, sessionId: String,itemType:HomeSummaryCache.ItemType,refresh: Boolean?,data:MutableLiveData<Result<Unit>>) {
        // The observer's type argument is given explicitly here; the lambda body matches the other
        // groups.
        actionItemManager.fetchProjectCardsLiveData(application, sessionId).observeForever(FunctionObserver<ApiResult> { result ->
            if (result.isSuccess()) {
                // Routed with the item type refreshAllItems passes, PROJECT_BILLING; a status
                // other than 200 goes to mutableError even though the result counted as a success.
                routeItemResult(result, result.statusCode(), itemType)
                actionItemManager.setItemsForClass(actionItemManager.projectCardItems, ProjectCardActionItem::class.java)
                handleRequestResult(refresh ?: false, application)
                postInOrder(data, Result.success(Unit))

            } else if (result.isError()) {
                postNotificationError(result, application)
                actionItemManager.getErrors().add(Error(actionItemManager.errorKind(result.error()), actionItemManager.messageFor(application, result.error())))
                handleRequestResult(refresh ?: false, application)
                postInOrder(data, Result.failure(Exception(result.error()?.message ?: "Unknown error")))

            }
        })
    }
}
