/*
 * Keeps the signed-in user's notification sections and turns each server response into one ordered
 * list of header and item rows plus a badge count. fetchNotifications passes every response to
 * processNotifications, which refreshes the sections for the user's role. Each section refresh
 * takes the server's list, drops records stored as deleted and deletes stored records the server
 * no longer sends; the interview and engagement sections also keep only items
 * DateHelper.isWithinDay accepts. buildNotificationList then places the sections behind header
 * rows, and recalculateBadgeCount counts the items and subtracts those stored as viewed. The
 * companion holds one shared repository; markAsDeleted and markAsViewed flag an item at once and
 * save it through the OrmLite helper on the caller's executor, which needs loadNotifications to
 * have opened that helper first.
 */
package app.notification

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.account.UserSession
import app.candidate.requests.CandidateSession
import app.candidate.requests.InterviewUtils
import app.dates.DateHelper
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.labels.ErrorMessages.ResultCallback2
import app.labels.LocalizedStrings
import app.net.ApiRequest
import app.net.ApiResult
import app.util.DateUtils2
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.RuntimeExceptionDao
import com.obrano.wand.common.notification.dto.BaseNotification
import com.obrano.wand.common.notification.dto.BaseNotification.NotificationItemType
import com.obrano.wand.common.notification.dto.Notification
import com.obrano.wand.common.notification.dto.PendingTimeCardCount
import com.obrano.wand.common.utils.OrmLiteHelper
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.expense.ExpenseDataSource
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails
import java.sql.SQLException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.ExecutorService

class NotificationRepository: ErrorMessages() {



    /**
     * Opened lazily by loadNotifications through OpenHelperManager and released by release or
     * clearInstance; while it is null every query and delete below is skipped through the safe
     * calls, so sections are not filtered against stored records and no viewed records are
     * subtracted from the badge.
     */
    private var dbHelper:OrmLiteHelper? = null
    /**
     * Each section list stays null until the first response that carries that section; a later
     * response without the section leaves the old list cleared but not replaced.
     */
    @JvmField
    var upcomingInterviews: MutableList<Notification.UpcomingInterview>? = null
    /**
     * Last pending time card count from the server; a non-zero value adds the pending header and
     * count row to the manager list, and a positive value adds 1 to the badge total.
     */
    private var pendingCount:Int = 0
    /**
     * The last successful pending count response, added to the list itself as the row below its
     * header.
     */
    private var pendingTimeCards: PendingTimeCardCount? = null
    @JvmField
    var programOffices: MutableList<Notification.ProgramOffice>? = null
    @JvmField
    var cancelledInterviews: MutableList<Notification.CancelledInterview>? = null
    @JvmField
    var requestedInterviews: MutableList<Notification.RequestedInterView>? = null
    @JvmField
    var engagementEnds: MutableList<Notification.EngagementEnd>? = null
    @JvmField
    var rejectedExpenses: MutableList<Notification.RejectedExpense>? = null
    @JvmField
    var rejectedTimeCards: MutableList<Notification.RejectedTimeCards>? = null
    @JvmField
    var engagementStarts: MutableList<Notification.EngagementStart>? = null
    /**
     * Recomputed from scratch by recalculateBadgeCount as the item total minus the stored viewed
     * items present in the list.
     */
    @JvmField
    var badgeCount:Int = 0
    /**
     * Scratch total filled by countItems and copied into badgeCount.
     */
    private var totalItemCount = 0


    @JvmField
    var isRefreshing = false
    @JvmField
    var isSyncing = false

    private var expenseDataSource: ExpenseDataSource? = null

    /**
     * Parses the engagement day name and MM/dd/yyyy date joined by a space, so they can be
     * reformatted into longDateFormat.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("EEEE MM/dd/yyyy", Locale.US)
    /**
     * Flat list of header and item rows in display order, rebuilt by buildNotificationList; the
     * badge methods call contains on it to decide which stored viewed records still count.
     */
    @JvmField
    var notifications: MutableList<BaseNotification>? = ArrayList()
    /**
     * Adds the time and AM/PM marker after the date, so an engagement's day, date and time parse
     * to one instant stored in the item's date.
     */
    private val dateTimeFormat: SimpleDateFormat = SimpleDateFormat("EEEE MM/dd/yyyy hh:mm a", Locale.US)
    /**
     * Output format for the formatted engagement start and end dates.
     */
    private val longDateFormat: SimpleDateFormat = SimpleDateFormat("EEEE, MMM dd yyyy", Locale.US)



    /**
     * Returns the stored rejected expenses whose isThisNotificationDeleted column is true, or null
     * when the helper is not open or the query throws SQLException.
     */
    private fun queryDeletedRejectedExpenses(): List<Notification.RejectedExpense>? {
        return try {
            dbHelper?.getRejectedExpenseDao()?.queryBuilder()?.where()?.eq("isThisNotificationDeleted", true)?.query()
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds a one-shot network resource: with no initial or cached response, its LiveData emits
     * only what the notifications_list call returns, retried at most once. transformResponse feeds
     * each response to processNotifications before passing it on, so the repository's lists and
     * badge are already rebuilt when observers see the result.
     */
    fun fetchNotifications(app: Application, tag: String?): LiveData<ApiResult> {
        return object : DataResource(app) {
            override fun getRequest(): ApiRequest?
                {
                    // Switches the shared Retrofit helper to the API base URL each time before the
                    // request is built.
                    RetrofitHelper.setUseApiBaseUrl(true)
                    val params = HashMap<String, String>()
                    val request = ApiRequest()
                    request.setPath("notifications_list")
                    request.parameters = params
                    request.tag = tag ?: ""
                    request.maxRetries = 1
                    request.requestCode = 1
                    request.responseType = (Notification::class.java)
                    return request
                }

            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun transformResponse(response: ApiResult, apiRequest: ApiRequest): ApiResult? {
                // A response of another type becomes null here, and processNotifications ignores
                // null.
                val notification: Notification? =
                    response.response as? Notification
                processNotifications(notification, app)
                return super.transformResponse(response, apiRequest)
            }
        }.getResponseLiveData()
    }

    /**
     * Fetches notifications and reports them through the callback: success only when the body's
     * data status is 200, an error for a network failure, a missing body or any other status. The
     * observer stays attached with observeForever, so each later emission of the same LiveData
     * reaches the callback again.
     */
    fun loadNotifications(
        app: Application,
        tag: String?,
        callback: ResultCallback2<Notification?>
    ) {
        // The helper must be open before processNotifications runs, or stored deleted records are
        // not filtered out and stale records are not deleted.
        if (dbHelper == null) dbHelper = OpenHelperManager.getHelper(app.applicationContext, OrmLiteHelper::class.java)
        val session = CandidateSession.getInstance()
        if (!isWorkerRole() && session != null && CandidateSession.timezonesResource.getCurrent() == null) {
            // A manager's interview dates are read in the session's time zones, which the home asks for first: a
            // screen opened before they are kept (a tapped push) asks for them, then for the notifications.
            session.fetchTimeZone(app, tag).observeForever { zones ->
                if (CandidateSession.timezonesResource.getCurrent() != null) loadNotifications(app, tag, callback)
                else callback.onError(com.obrano.wand.common.dto.Error(errorKind(zones.error), messageFor(app, zones.error)))
            }
            // Returning here leaves the fetch to the observer above; if the zones are still not
            // kept after that call, the callback gets the time zone error and no notification
            // request is made.
            return
        }
        // Only reached for workers, without a candidate session, or once the time zones are kept,
        // so the interview sections can parse their dates with them.
        val data: LiveData<ApiResult> = fetchNotifications(app, tag)
        data.observeForever { result ->
            if (result.isError) {
                callback.onError(
                    com.obrano.wand.common.dto.Error(
                        errorKind(result.error),
                        messageFor(app, result.error)
                    )
                )
            } else if (result.isSuccess) {
                // processNotifications has already run in transformResponse for this response;
                // this step only decides between success and error for the caller.
                handleNotificationResponse(result.response as? Notification, callback, app)
            }
        }
    }

    /**
     * Same one-shot request shape as fetchNotifications for the pending_timecard_count path, but
     * with no transform: the repository state is updated in handlePendingCountResponse instead.
     */
    fun fetchPendingTimeCardCount(
        app: Application,
        tag: String?
    ): LiveData<ApiResult> {
        return object : DataResource(app) {
            override fun getRequest(): ApiRequest?
                {
                    RetrofitHelper.setUseApiBaseUrl(true)
                    val params = HashMap<String, String>()
                    val request = ApiRequest()
                    request.setPath("pending_timecard_count")
                    request.parameters = params
                    request.tag = tag ?: ""
                    request.maxRetries = 1
                    request.requestCode = 1
                    request.responseType = (PendingTimeCardCount::class.java)
                    return request
                }

            override fun getInitialResponse(): ApiResult?
                = null

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.getResponseLiveData()
    }

    /**
     * callback may be null; then the request still runs, but handlePendingCountResponse returns
     * before storing anything, so the count is neither reported nor kept.
     */
    fun loadPendingTimeCardCount(
        app: Application,
        tag: String?,
        callback: ResultCallback2<PendingTimeCardCount?>?
    ) {
        val data: LiveData<ApiResult> = fetchPendingTimeCardCount(app, tag)
        data.observeForever { result ->
            if (result.isError) {
                callback?.onError(
                    com.obrano.wand.common.dto.Error(
                        errorKind(result.error),
                        messageFor(app, result.error)
                    )
                )
            } else if (result.isSuccess) {
                handlePendingCountResponse(
                    callback, result.response as? PendingTimeCardCount, app
                )
            }
        }

    }

    /**
     * Maps a response to the callback: data with status 200 succeeds; data with another status
     * gives error kind 0 with the ErrorCodeManager message for that status, or an empty message
     * when none is known; no body or no data gives error kind 1 with the default message for a
     * null error.
     */
    private fun handleNotificationResponse(
        notification: Notification?,
        callback: ResultCallback2<Notification?>,
        app: Application?
    ) {
        val hasData: Boolean = notification?.data != null
        if (notification != null && hasData) {
            if (notification.data?.status?.toInt() == 200) {
                callback.onSuccess(notification)
            } else {
                val status = notification.data?.status
                var message: String? = ""
                if (status != null) {
                    message = ErrorCodeManager.getSharedInstance()?.getErrorMessage(status.toInt())
                    if (message == null) message = ""
                }
                callback.onError(
                    com.obrano.wand.common.dto.Error(
                        0,
                        message
                    )
                )
            }
        } else {
            callback.onError(
                com.obrano.wand.common.dto.Error(
                    1,
                    messageFor(app, null)
                )
            )
        }
    }

    /**
     * Stores a successful count and, when it is positive, rebuilds the list and badge so the
     * pending header appears. A null callback or missing data returns before anything is stored.
     */
    private fun handlePendingCountResponse(
        callback: ResultCallback2<PendingTimeCardCount?>?,
        pendingCount: PendingTimeCardCount?,
        app: Application?
    ) {
        val hasData: Boolean = pendingCount?.data != null
        if (callback == null || hasData == false) {
            callback?.onError(
                com.obrano.wand.common.dto.Error(
                    1,
                    messageFor(app, null)
                )
            )
            return
        }

        // The !! holds because hasData is true only when pendingCount and its data are both
        // non-null.
        if (pendingCount!!.data.status == 200) {
            this.pendingTimeCards = pendingCount
            this.pendingCount = pendingCount.data.pendingTimeCardCount.toInt()
            if (this.pendingCount > 0) {
                // The list is rebuilt and the badge recalculated as a fresh total, in which a
                // positive pending count counts as 1.
                buildNotificationList(app)
                recalculateBadgeCount()
            }
            // A zero count is stored but the list and badge are not rebuilt here, so a pending
            // header from an earlier positive count stays until the next build.
            callback.onSuccess(pendingCount)
        } else {
            // Same error shape as handleNotificationResponse: kind 0 and the mapped message, empty
            // when ErrorCodeManager has none or is unavailable.
            var message: String? = ErrorCodeManager.getSharedInstance()?.getErrorMessage(pendingCount.data.status)
            if (message == null) message = ""
            callback.onError(
                com.obrano.wand.common.dto.Error(
                    0,
                    message
                )
            )
        }
    }

    /**
     * Runs for every response that carries data, before its status is checked; a null or data-less
     * response leaves all lists and the badge as they were. Only one role branch runs, so the
     * other role's sections keep whatever they last held but are neither counted nor listed.
     */
    @Synchronized
    private fun processNotifications(
        notification: Notification?,
        app: Application?
    ) {
        val hasData =
            notification?.data != null
        if (notification != null && hasData) {
            // badgeCount is reset here and recomputed at the end; clearing the list first means it
            // stays empty while the sections sync.
            badgeCount = 0
            notifications?.clear()
            syncProgramOffices(notification)
            if (isWorkerRole()) {
                syncRejectedExpenses(app, notification)
                syncRejectedTimeCards(notification)
            } else {
                syncEngagementStarts(notification)
                syncUpcomingInterviews(app, notification)
                syncCancelledInterviews(app, notification)
                syncRequestedInterviews(app, notification)
                syncEngagementEnds(notification)
            }
            // The list must be built before the badge is recalculated, because the badge subtracts
            // only stored viewed records that the list contains.
            buildNotificationList(app)
            recalculateBadgeCount()
        }
    }

    /**
     * Adds the size of a section to totalItemCount; a null section adds 0.
     */
    private fun <T> accumulateCount(list: List<T>?) {
        totalItemCount += countOf(list)
    }

    /**
     * Appends a header followed by its items and flags the last item so the view can close the
     * section; a null header or a null or empty list adds nothing. Example: two upcoming
     * interviews add three rows, header first, with isLastItem set on the second interview.
     */
    private fun <T : BaseNotification> addSection(
        header: BaseNotification?, items: List<T>?
    ) {
        if (header == null || items.isNullOrEmpty()) return
        val last: BaseNotification? = items[items.size - 1]
        last?.isLastItem = true
        notifications?.add(header)
        notifications?.addAll(items)
    }

    /**
     * Counts only the current role's sections, never the headers. Example for a manager: pending
     * count 5, one engagement start and two upcoming interviews give 1 + 1 + 2 = 4, because a
     * positive pending count counts as a single item.
     */
    private fun countItems() {
        totalItemCount = 0
        accumulateCount(this.programOffices)
        if (isWorkerRole()) {
            accumulateCount(this.rejectedExpenses)
            accumulateCount(this.rejectedTimeCards)
        } else {
            if (pendingCount > 0) {
                totalItemCount++
            }
            accumulateCount(this.engagementStarts)
            accumulateCount(this.engagementEnds)
            accumulateCount(this.upcomingInterviews)
            accumulateCount(this.cancelledInterviews)
            accumulateCount(this.requestedInterviews)
        }
    }

    /**
     * For each stored rejected expense or time card that is not deleted but already viewed,
     * decrements the badge if that record is in the current list. An SQLException stops the loop
     * and keeps the decrements made so far.
     */
    private fun subtractViewedRejectedItems() {
        try {
            val expenses = dbHelper?.getRejectedExpenseDao()?.queryBuilder()?.where()
                ?.eq("isThisNotificationDeleted", false)?.and()
                ?.eq("isThisNotificationViewdBefore", true)?.query()
            expenses?.forEach { item: Notification.RejectedExpense ->
                if (notifications?.contains(item) == true) badgeCount--
            }

            val timeCards = dbHelper?.getRejectedTimeCardsDao()?.queryBuilder()?.where()
                ?.eq("isThisNotificationDeleted", false)?.and()
                ?.eq("isThisNotificationViewdBefore", true)?.query()
            timeCards?.forEach { item: Notification.RejectedTimeCards ->
                if (notifications?.contains(item) == true) badgeCount--
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    /**
     * Same subtraction for program offices; it runs for both roles because program offices are
     * counted for both.
     */
    private fun subtractViewedProgramOffices() {
        try {
            val offices = dbHelper?.getProgramOfficeDao()?.queryBuilder()?.where()
                ?.eq("isThisNotificationDeleted", false)?.and()
                ?.eq("isThisNotificationViewdBefore", true)?.query()
            offices?.forEach { item ->
                if (notifications?.contains(item) == true) badgeCount--
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds cancelledInterviews from the response: drops records stored as deleted, formats the
     * range and name, parses the date in the session time zones and keeps only interviews
     * DateHelper.isWithinDay accepts. Stored records the response no longer contains are then
     * deleted, so deleted and viewed flags survive only for interviews the server still sends.
     */
    private fun syncCancelledInterviews(app: Application?, notification: Notification) {
        cancelledInterviews?.clear()
        if (notification.data?.cancelledInterviews != null) {
            cancelledInterviews = ArrayList()
            // Working on a copy leaves the response's own list intact for the stale-record check
            // below.
            val cancelledInterviewsList = ArrayList(notification.data?.cancelledInterviews)
            var deleted: List<Notification.CancelledInterview>? = null
            try {
                deleted = dbHelper?.getCancelledInterviewDao()?.queryBuilder()?.where()
                    ?.eq("isThisNotificationDeleted", true)?.query()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
            // removeAll matches stored records against fresh ones through the notification type's
            // equals.
            if (!deleted.isNullOrEmpty()) cancelledInterviewsList.removeAll(deleted)
            cancelledInterviewsList.forEach { interview: Notification.CancelledInterview ->
                var formatted: String? = null
                if (!TextUtils.isEmpty(interview.interviewDate)) {
                    formatted = InterviewUtils.formatInterviewRangeNoZone(
                        interview.interviewDate,
                        interview.interviewDuration,
                        app
                    )
                }
                if (formatted != null) {
                    interview.formattedInterviewDate = formatted
                }
                interview.candidateName = com.obrano.wand.common.utils.TextUtils.capitalizeWords(
                    interview.candidateName
                )
                val since = interview.interviewDate
                val timezones =
                    CandidateSession.timezonesResource.getCurrent()?.data?.timezones
                // The time zones come from CandidateSession, which loadNotifications fetches first
                // for managers when they are not yet kept.
                val date: Date = InterviewUtils.parseDateWithZone(since, timezones)
                interview.date = date
                // Interviews outside the day window are neither listed nor counted, but their
                // stored records are kept while the server still sends them.
                if (DateHelper.isWithinDay(date.time)) {
                    cancelledInterviews?.add(interview)
                }
            }
            val stored = dbHelper?.getCancelledInterviewDao()?.queryForAll()
            if (stored != null) {
                for (interview in stored) {
                    if (notification.data?.cancelledInterviews
                            ?.contains(interview) == false
                    ) {
                        dbHelper?.getCancelledInterviewDao()?.delete(interview)
                    }
                }
            }
        }
    }

    /**
     * Same steps as syncCancelledInterviews, but the date comes from joining endDay,
     * engagementDate and endTime for dateTimeFormat rather than from a time zone lookup.
     */
    private fun syncEngagementEnds(notification: Notification) {
        engagementEnds?.clear()
        if (notification.data?.engagementsEnd != null) {
            val ended = ArrayList(notification.data?.engagementsEnd)
            engagementEnds = ArrayList()
            var deleted: List<Notification.EngagementEnd>? = null
            try {
                deleted = dbHelper?.getEngagementEndDao()?.queryBuilder()?.where()
                    ?.eq("isThisNotificationDeleted", true)?.query()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
            if (!deleted.isNullOrEmpty()) ended.removeAll(deleted)
            ended.forEach { engagement: Notification.EngagementEnd ->
                var formatted: String? = null
                if (!TextUtils.isEmpty(engagement.engagementDate)) {
                    val dateTimeString =
                        "${engagement.endDay} ${engagement.engagementDate} ${engagement.endTime}"
                    try {
                        // On a parse failure the item's date keeps its earlier value, and a null
                        // date is tested as 0L below.
                        dateTimeFormat.parse(dateTimeString)?.let { engagement.date = it.time }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    // Reformats the day and date only, from dateFormat to longDateFormat; a null
                    // result keeps the earlier formattedEngagementDate.
                    formatted = DateUtils2.reformatDateWithFormats(
                        "${engagement.endDay} ${engagement.engagementDate}",
                        dateFormat,
                        longDateFormat
                    )
                }
                if (formatted != null) {
                    engagement.formattedEngagementDate = formatted
                }
                engagement.candidateName = com.obrano.wand.common.utils.TextUtils.capitalizeWords(
                    engagement.candidateName
                )
                if (DateHelper.isWithinDay(engagement.date ?: 0L)) {
                    engagementEnds?.add(engagement)
                }
            }
            val stored = dbHelper?.getEngagementEndDao()?.queryForAll()
            if (stored != null) {
                for (engagement in stored) {
                    if (notification.data?.engagementsEnd
                            ?.contains(engagement) == false
                    ) {
                        dbHelper?.getEngagementEndDao()?.delete(engagement)
                    }
                }
            }
        }
    }

    /**
     * Like syncEngagementEnds, but it parses every start even when startDate is empty, and keeps a
     * start only when its date is non-null and within the day window.
     */
    private fun syncEngagementStarts(notification: Notification) {
        engagementStarts?.clear()
        if (notification.data?.engagementsStart != null) {
            val started = ArrayList(notification.data?.engagementsStart)
            engagementStarts = ArrayList()
            var deleted: List<Notification.EngagementStart>? = null
            try {
                deleted = dbHelper?.getEngagementStartDao()?.queryBuilder()?.where()
                    ?.eq("isThisNotificationDeleted", true)?.query()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
            if (!deleted.isNullOrEmpty()) started.removeAll(deleted)
            started.forEach { engagement: Notification.EngagementStart ->
                val dateTimeString =
                    "${engagement.startDay} ${engagement.startDate} ${engagement.startTime}"
                try {
                    dateTimeFormat.parse(dateTimeString)?.let { engagement.date = it.time }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                val formatted = DateUtils2.reformatDateWithFormats(
                    "${engagement.startDay} ${engagement.startDate}",
                    dateFormat,
                    longDateFormat
                )
                if (formatted != null) {
                    engagement.formattedStartDate = formatted
                }
                if (engagement.date != null && DateHelper.isWithinDay(engagement.date!!.toLong())) {
                    engagementStarts?.add(engagement)
                }
            }
            val stored = dbHelper?.getEngagementStartDao()?.queryForAll()
            if (stored != null) {
                for (engagement in stored) {
                    if (notification.data?.engagementsStart
                            ?.contains(engagement) == false
                    ) {
                        dbHelper?.getEngagementStartDao()?.delete(engagement)
                    }
                }
            }
        }
    }

    /**
     * Lays the list out from the current section fields: program offices first, then for workers
     * rejected expenses and time cards, and for managers the pending header with its count row,
     * upcoming, requested and cancelled interviews, engagement starts and engagement ends. Section
     * headers other than the pending one are marked viewed.
     */
    @Synchronized
    private fun buildNotificationList(app: Application?) {
        if (notifications == null) {
            notifications = ArrayList()
        } else {
            notifications?.clear()
        }
        addProgramOfficeHeader(app)
        if (isWorkerRole()) {
            addRejectedHeaders(app)
        } else {
            // Unlike the other sections, the pending header and its count row are added directly,
            // and only while pendingCount is non-zero; the count row is skipped if no response has
            // been stored.
            if (pendingCount != 0) {
                notifications?.add(
                    PendingTimeCardCount().apply {
                        notificationType = NotificationItemType.PENDING_TIME_CARD_HEADER
                    })
                pendingTimeCards?.let { notifications?.add(it) }
            }
            if (upcomingInterviews != null && upcomingInterviews!!.isNotEmpty()) {
                val interviewHeader = Notification.UpcomingInterview().apply {
                        isThisNotificationViewdBefore = true
                        notificationType = NotificationItemType.UPCOMING_INTERVIEW_HEADER
                    }
                addSection(interviewHeader, upcomingInterviews)
            }
            if (requestedInterviews != null && requestedInterviews!!.isNotEmpty()) {
                val header = Notification.RequestedInterView()
                header.isThisNotificationViewdBefore = true
                header.notificationType = NotificationItemType.REQUESTED_INTERVIEW_HEADER
                addSection(header, requestedInterviews)
            }
            if (cancelledInterviews != null && cancelledInterviews!!.isNotEmpty()) {
                val header = Notification.CancelledInterview()
                header.isThisNotificationViewdBefore = true
                header.notificationType = NotificationItemType.CANCELLED_INTERVIEW_HEADER
                addSection(header, cancelledInterviews)
            }
            if (engagementStarts != null && engagementStarts!!.isNotEmpty()) {
                val header = Notification.EngagementStart()
                header.isThisNotificationViewdBefore = true
                header.notificationType = NotificationItemType.START_ENGAGEMENT_HEADER
                addSection(header, engagementStarts)
            }
            if (engagementEnds != null && engagementEnds!!.isNotEmpty()) {
                val header = Notification.EngagementEnd()
                header.isThisNotificationViewdBefore = true
                header.notificationType = NotificationItemType.END_ENGAGEMENT_HEADER
                addSection(header, engagementEnds)
            }
        }
    }

    /**
     * The program office header carries the localized PMO label as its title; it is added only
     * when programOffices has items.
     */
    private fun addProgramOfficeHeader(app: Application?) {
        val header = Notification.ProgramOffice()
        header.headerTitle = LocalizedStrings.getPmoNotificationsLabel(app)
        header.isThisNotificationViewdBefore = true
        header.notificationType = NotificationItemType.PROGRAM_OFFICE_HEADER
        addSection(header, programOffices)
    }

    /**
     * Keeps every program office the server sends minus those stored as deleted, with no date
     * filter or formatting, then deletes stored offices missing from the response.
     */
    private fun syncProgramOffices(notification: Notification?) {
        programOffices?.clear()
        if (notification?.data?.programOffices != null) {
            programOffices = notification.data?.programOffices?.let { ArrayList(it) }
            var deleted: List<Notification.ProgramOffice>? = null
            try {
                deleted = dbHelper?.getProgramOfficeDao()?.queryBuilder()?.where()
                    ?.eq("isThisNotificationDeleted", true)?.query()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
            if (!deleted.isNullOrEmpty()) programOffices?.removeAll(deleted)
            val stored = dbHelper?.getProgramOfficeDao()?.queryForAll()
            if (stored != null) {
                for (office in stored) {
                    if (notification.data?.programOffices
                            ?.contains(office) == false
                    ) {
                        dbHelper?.getProgramOfficeDao()?.delete(office)
                    }
                }
            }
        }
    }

    /**
     * Groups the response's rejected expenses against the current user's expense records with
     * status code 8, removes those stored as deleted and deletes stored expenses missing from the
     * response. The data source is created on first use and kept.
     */
    private fun syncRejectedExpenses(
        app: Application?,
        notification: Notification
    ) {
        rejectedExpenses?.clear()
        if (notification.data?.rejectedExpenses != null) {
            if (expenseDataSource == null) {
                expenseDataSource = ExpenseDataSource(app)
            }
            // With no session or user id the record list is empty, so no expense matches a draft
            // or a shared bid.
            val workerDrafts = UserSession.ApiClient.getCurrentSession()?.userId
                ?.let { userId -> expenseDataSource?.findByUserAndStatus(userId.toLong(), 8) }
                ?: emptyList<ExpenseDetails>()
            val rejectedMap = mapRejectedExpenses(notification, workerDrafts)
            // The list follows the map's iteration order, which HashMap does not tie to the
            // response order.
            rejectedExpenses = ArrayList(rejectedMap.values)
            val deleted = queryDeletedRejectedExpenses()
            if (!deleted.isNullOrEmpty()) {
                rejectedExpenses?.removeAll(deleted)
            }
            deleteStaleRejectedExpenses(notification)
        }
    }

    /**
     * Deduplicates the rejected time cards by id, removes those stored as deleted, deletes stored
     * cards missing from the response, then formats each week ending from the US numeric format
     * into the default medium format.
     */
    private fun syncRejectedTimeCards(notification: Notification) {
        rejectedTimeCards?.clear()
        if (notification.data?.rejectedTimes != null) {
            rejectedTimeCards = collectRejectedTimeCards(notification)
            var deleted: List<Notification.RejectedTimeCards>? = null
            try {
                deleted = dbHelper?.getRejectedTimeCardsDao()?.queryBuilder()?.where()
                    ?.eq("isThisNotificationDeleted", true)?.query()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
            if (!deleted.isNullOrEmpty()) {
                rejectedTimeCards?.removeAll(deleted)
            }
            val stored = dbHelper?.getRejectedTimeCardsDao()?.queryForAll()
            if (stored != null) {
                for (timeCard in stored) {
                    if (notification.data?.rejectedTimes
                            ?.contains(timeCard) == false
                    ) {
                        dbHelper?.getRejectedTimeCardsDao()?.delete(timeCard)
                    }
                }
            }
            // A card with an empty week ending keeps its earlier weekEnding.
            rejectedTimeCards?.forEach { item: Notification.RejectedTimeCards? ->
                if (!TextUtils.isEmpty(item?.stringWeek_ending) && item != null) {
                    item.weekEnding =
                        DateUtils2.reformatDateWithFormats(
                            item.stringWeek_ending,
                            DateUtils2.usNumericDateFormat(),
                            DateUtils2.defaultMediumDateFormat()
                        )
                }
            }
        }
    }

    /**
     * Like syncCancelledInterviews, but first removes each interview marked accepted, so accepted
     * requests never reach the list or the badge.
     */
    private fun syncRequestedInterviews(app: Application?, notification: Notification) {
        requestedInterviews?.clear()
        if (notification.data?.requestedInterviews != null) {
            val pending = ArrayList(notification.data?.requestedInterviews)
            requestedInterviews = ArrayList()
            // An explicit iterator lets items be removed while walking the copy.
            val iterator = pending.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().accepted) {
                    iterator.remove()
                }
            }
            var deleted: List<Notification.RequestedInterView>? = null
            try {
                deleted = dbHelper?.getRequestedInterviewDao()?.queryBuilder()?.where()
                    ?.eq("isThisNotificationDeleted", true)?.query()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
            if (!deleted.isNullOrEmpty()) pending.removeAll(deleted)
            pending.forEach { interview: Notification.RequestedInterView ->
                var formatted: String? = null
                if (!TextUtils.isEmpty(interview.interviewDate)) {
                    formatted = InterviewUtils.formatInterviewRangeNoZone(
                        interview.interviewDate, interview.interviewDuration, app
                    )
                }
                if (formatted != null) {
                    interview.formattedInterviewDate = formatted
                }
                interview.candidateName = com.obrano.wand.common.utils.TextUtils.capitalizeWords(
                    interview.candidateName
                )
                val since = interview.interviewDate
                val timezones =
                    CandidateSession.timezonesResource.getCurrent()?.data?.timezones
                val date: Date = InterviewUtils.parseDateWithZone(since, timezones)
                interview.date = date
                if (DateHelper.isWithinDay(date.time)) {
                    requestedInterviews?.add(interview)
                }
            }
            val stored = dbHelper?.getRequestedInterviewDao()?.queryForAll()
            if (stored != null) {
                for (interview in stored) {
                    if (notification.data?.requestedInterviews
                            ?.contains(interview) == false
                    ) {
                        dbHelper?.getRequestedInterviewDao()?.delete(interview)
                    }
                }
            }
        }
    }

    /**
     * Same steps as syncCancelledInterviews for upcoming interviews, whose name field is candName.
     */
    private fun syncUpcomingInterviews(
        app: Application?,
        notification: Notification
    ) {
        upcomingInterviews?.clear()
        if (notification.data?.upcomingInterviews != null) {
            upcomingInterviews = ArrayList()
            val local = ArrayList(notification.data?.upcomingInterviews)
            var deleted: List<Notification.UpcomingInterview>? = null
            try {
                deleted = dbHelper?.getUpcomingInterviewDao()?.queryBuilder()?.where()
                    ?.eq("isThisNotificationDeleted", true)?.query()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
            if (!deleted.isNullOrEmpty()) local.removeAll(deleted)
            local.forEach { interview: Notification.UpcomingInterview ->
                var formatted: String? = null
                if (!TextUtils.isEmpty(interview.interviewDate)) {
                    formatted = InterviewUtils.formatInterviewRangeNoZone(
                        interview.interviewDate, interview.interviewDuration, app
                    )
                }
                if (formatted != null) {
                    interview.formattedInterviewDate = formatted
                }
                interview.candName = com.obrano.wand.common.utils.TextUtils.capitalizeWords(
                    interview.candName
                )
                val since = interview.interviewDate
                val timezones =
                    CandidateSession.timezonesResource.getCurrent()?.data?.timezones
                val date: Date = InterviewUtils.parseDateWithZone(since, timezones)
                interview.date = date
                if (DateHelper.isWithinDay(date.time)) {
                    upcomingInterviews?.add(interview)
                }
            }
            val stored = dbHelper?.getUpcomingInterviewDao()?.queryForAll()
            if (stored != null) {
                for (interview in stored) {
                    if (notification.data?.upcomingInterviews
                            ?.contains(interview) == false
                    ) {
                        dbHelper?.getUpcomingInterviewDao()?.delete(interview)
                    }
                }
            }
        }
    }

    /**
     * app must be non-null for workers; the !! throws otherwise. Each header is added only when
     * its section has items.
     */
    private fun addRejectedHeaders(app: Application?) {
        val expenseHeader = Notification.RejectedExpense()
        val strings = LocalizedStrings
        expenseHeader.headerTitle = strings.getRejectedExpenseTitle(app!!)
        expenseHeader.isThisNotificationViewdBefore = true
        expenseHeader.notificationType = NotificationItemType.REJECTED_EXPENSE_HEADER
        addSection(expenseHeader, rejectedExpenses)

        val timeCardHeader = Notification.RejectedTimeCards()
        timeCardHeader.headerTitle = strings.getRejectedTimecardTitle(app!!)
        timeCardHeader.isThisNotificationViewdBefore = true
        timeCardHeader.notificationType = NotificationItemType.REJECTED_TIME_HEADER
        addSection(timeCardHeader, rejectedTimeCards)
    }

    /**
     * Deletes each stored rejected expense that the response's rejected list does not contain, so
     * the stored deleted and viewed flags cover only expenses still sent.
     */
    private fun deleteStaleRejectedExpenses(notification: Notification) {
        val stored: List<Notification.RejectedExpense>? = dbHelper?.getRejectedExpenseDao()?.queryForAll()
        if (stored != null) {
            for (storedExpense in stored) {
                if (notification.data?.rejectedExpenses?.contains(storedExpense) == false) {
                    dbHelper?.getRejectedExpenseDao()?.delete(storedExpense)
                }
            }
        }
    }

    /**
     * Public so the executor task in removeNotificationRecord can refresh the badge after a viewed
     * write; synchronized with buildNotificationList so it does not count a list while it is being
     * filled. Example for a worker: two program offices and three rejected time cards give 5, and
     * one stored viewed time card present in the list brings the badge to 4.
     */
    @Synchronized
    fun recalculateBadgeCount() {
        countItems()
        badgeCount = totalItemCount
        subtractViewedProgramOffices()
        if (isWorkerRole()) {
            subtractViewedRejectedItems()
        } else {
            // The manager branch catches any Exception, so a failing query leaves the badge with
            // the decrements made before it.
            try {
                val requested = dbHelper?.getRequestedInterviewDao()?.queryBuilder()?.where()
                    ?.eq("isThisNotificationDeleted", false)?.and()
                    ?.eq("isThisNotificationViewdBefore", true)?.query()
                requested?.forEach { item: Notification.RequestedInterView ->
                    if (notifications?.contains(item) == true) badgeCount--
                }
                val cancelled = dbHelper?.getCancelledInterviewDao()?.queryBuilder()?.where()
                    ?.eq("isThisNotificationDeleted", false)?.and()
                    ?.eq("isThisNotificationViewdBefore", true)?.query()
                cancelled?.forEach { item: Notification.CancelledInterview ->
                    if (notifications?.contains(item) == true) badgeCount--
                }
                val upcoming = dbHelper?.getUpcomingInterviewDao()?.queryBuilder()?.where()
                    ?.eq("isThisNotificationDeleted", false)?.and()
                    ?.eq("isThisNotificationViewdBefore", true)?.query()
                upcoming?.forEach { item: Notification.UpcomingInterview ->
                    if (notifications?.contains(item) == true) badgeCount--
                }
                val starts = dbHelper?.getEngagementStartDao()?.queryBuilder()?.where()
                    ?.eq("isThisNotificationDeleted", false)?.and()
                    ?.eq("isThisNotificationViewdBefore", true)?.query()
                starts?.forEach { item: Notification.EngagementStart ->
                    if (notifications?.contains(item) == true) badgeCount--
                }
                val ends = dbHelper?.getEngagementEndDao()?.queryBuilder()?.where()
                    ?.eq("isThisNotificationDeleted", false)?.and()
                    ?.eq("isThisNotificationViewdBefore", true)?.query()
                ends?.forEach { item: Notification.EngagementEnd ->
                    if (notifications?.contains(item) == true) badgeCount--
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * A null list counts as zero items.
         */
        private fun <T> countOf(list: List<T>?): Int {
            return list?.size ?: 0
        }

        /**
         * True when any record's id equals target; a null list gives false.
         */
        private fun containsExpenseDetailsId(target: Long, ids: List<ExpenseDetails>?): Boolean {
            return ids?.any { it.id == target } == true
        }

        // Only the first draft with the expense's bid is checked for a matching entry.
        private fun matchesExpenseDraft(
            expense: Notification.RejectedExpense,
            drafts: List<ExpenseDetails>
        ): Boolean {
            val draft = drafts.firstOrNull { expense.bid != null && expense.bid == it.id } ?: return false
            return draft.draftExpenses.any { it.expId == expense.entid }
        }

        private fun isExecutorShutdown(service: ExecutorService): Boolean {
            // True once the service is shut down.
            return service.isShutdown
        }

        /**
         * Shared repository created on demand by getInstance and dropped by release or
         * clearInstance; getInstance and clearInstance are synchronized on the companion, release
         * is not.
         */
        private var instance: NotificationRepository? = null
        /**
         * Keys rejected expenses by id. An expense that matches a draft is skipped and only flags
         * an entry already stored under its id. A repeat id adds one to the stored entry's count
         * and flags it. A new id is stored with its week ending reformatted, flagged when its bid
         * equals some record's id. Example: ids A, A, B with no drafts give two entries, A counted
         * once more and flagged, B unchanged.
         */
        private fun mapRejectedExpenses(
            notification: Notification,
            drafts: List<ExpenseDetails>?
        ): HashMap<String, Notification.RejectedExpense> {
            val result = HashMap<String, Notification.RejectedExpense>()
            val rejected = notification.data?.rejectedExpenses ?: return result
            for (expense in rejected) {
                val draftMatch = drafts != null && matchesExpenseDraft(expense, drafts)
                if (draftMatch) {
                    // If no entry has this id yet, the safe call does nothing and the expense is
                    // dropped.
                    result[expense.id]?.isMultipleExpensesAreSubmittedWithSameBid = true
                    continue
                }
                if (result.containsKey(expense.id)) {
                    val existing = result[expense.id]
                    existing?.numberOfExpensesRejectedUnderSameBid =
                        existing.numberOfExpensesRejectedUnderSameBid + 1
                    existing?.isMultipleExpensesAreSubmittedWithSameBid = true
                    continue
                }
                // Flags an expense whose bid is the id of one of the user's records even when no
                // draft entry inside that record matches it.
                val sharedBid = expense.bid != null && containsExpenseDetailsId(expense.bid!!, drafts)
                if (!TextUtils.isEmpty(expense.stringWeek_ending)) {
                    expense.weekEnding =
                        DateUtils2.reformatDateWithFormats(
                            expense.stringWeek_ending,
                            DateUtils2.usNumericDateFormat(),
                            DateUtils2.defaultMediumDateFormat()
                        )
                }
                if (sharedBid) {
                    expense.isMultipleExpensesAreSubmittedWithSameBid = true
                }
                result[expense.id] = expense
            }
            return result
        }

        private fun collectRejectedTimeCards(
            notification: Notification
        ): ArrayList<Notification.RejectedTimeCards> {
            // distinctBy keeps the first card for each id before the cards go into the set; only
            // RejectedTimeCards entries are copied out, so null entries are dropped.
            val uniqueCards = TreeSet<BaseNotification?>(
                Comparator { left, right -> if (left?.id != right?.id) 1 else 0 }
            )
            notification.data?.rejectedTimes?.distinctBy { it?.id }?.let { uniqueCards.addAll(it) }
            val result = ArrayList<Notification.RejectedTimeCards>()
            uniqueCards.forEach { item ->
                if (item is Notification.RejectedTimeCards) {
                    result.add(item)
                }
            }
            return result
        }

        /**
         * Releases the OrmLite helper and drops the singleton. The next getInstance() is a
         * new repository whose dbHelper stays null until loadNotifications runs.
         */
        fun release() {
            if (instance?.dbHelper != null) OpenHelperManager.releaseHelper()
            instance = null
        }

        /** Sign-out: the next user's screens start from a new, empty repository, not the last user's lists. */
        @JvmStatic
        @Synchronized
        fun clearInstance() {
            // The helper is released only when this instance had opened one, matching the single
            // lazy getHelper in loadNotifications.
            if (instance?.dbHelper != null) OpenHelperManager.releaseHelper()
            instance = null
        }

        /**
         * Lazily creates the shared repository; the same object is returned until release or
         * clearInstance drops it.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): NotificationRepository? {
                if (instance == null) {
                    instance = NotificationRepository()
                }
                return instance
            }

        /**
         * Marks a notification as deleted from the UI state and persists the deletion to DB
         */
        fun <T : BaseNotification> markAsDeleted(
            notificationItem: BaseNotification,
            className: Class<T>, mSingleThreadExecutor: ExecutorService
        ) {
            // The in-memory flag is set at once. The DB write happens later on the executor and is
            // skipped once the executor is shut down.
            notificationItem.isThisIsADeletedNotificationItem = true

            val service: ExecutorService = mSingleThreadExecutor
            //check if the executor service thread is closed, then don't handle the logic.
            if (!isExecutorShutdown((service))) service.submit(Runnable {
                // The write runs on the caller's executor, so with a single-thread executor writes
                // happen in the order they were submitted.
                persistNotification(
                    className, notificationItem
                )
            })
        }

        /**
         * Marks a notification as viewed (seen) in the UI state and persists the viewed state to DB
         */
        @JvmStatic
        fun <T : BaseNotification> markAsViewed(
            notificationItem: BaseNotification,
            className: Class<T>, mSingleThreadExecutor: ExecutorService
        ) {
            // Returning early for an item already viewed queues at most one write for each change
            // of that object to viewed.
            if (notificationItem.isThisNotificationViewdBefore == true) return
            notificationItem.isThisNotificationViewdBefore = true

            val service: ExecutorService = mSingleThreadExecutor
            //check if the executor service thread is closed, then don't handle the logic.
            if (!isExecutorShutdown((service))) service.submit(Runnable {
                // Writes the item's viewed state and then recalculates the badge, both on the
                // executor thread.
                removeNotificationRecord(
                    className, notificationItem
                )
            })
        }

        /**
         * Saves the item through a runtime DAO for className, inserting or updating it by id;
         * nothing is written while the shared repository has no open helper, as after
         * clearInstance or before loadNotifications.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T : BaseNotification> persistNotification(
            className: Class<T>, notificationItem: BaseNotification
        ) {
            //get the instance of class
            val instance = getInstance()
            val helper: OrmLiteSqliteOpenHelper? = instance?.dbHelper
            if (helper != null) {
                val dao: RuntimeExceptionDao<T, *>? = helper.getRuntimeExceptionDao(className)
                dao?.createOrUpdate(notificationItem as T)
            }
        }

        /**
         * Same createOrUpdate write as persistNotification, then recalculates the badge so the
         * viewed item stops counting; the badge call runs even when no helper is open.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T : BaseNotification> removeNotificationRecord(
            className: Class<T>, notificationItem: BaseNotification
        ) {
            //get the instance of class
            val instance = getInstance()
            val helper: OrmLiteSqliteOpenHelper? = instance?.dbHelper
            if (helper != null) {
                val dao: RuntimeExceptionDao<T, *>? = helper.getRuntimeExceptionDao(className)
                dao?.createOrUpdate(notificationItem as T)
            }

            getInstance()?.recalculateBadgeCount()
        }

        /**
         * Only the exact role string Worker counts; no session or any other role follows the
         * manager paths.
         */
        @JvmStatic
        fun isWorkerRole(): Boolean {
            val session: UserSession? = UserSession.ApiClient.getCurrentSession()
            return if (session == null) false else "Worker" == session.role
        }
    }
}
