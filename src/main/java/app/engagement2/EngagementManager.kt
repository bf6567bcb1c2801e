/*
 * Keeps one shared engagement list for the process and loads it from the server. loadEngagements
 * gets a LiveData from fetchEngagements, whose transformResponse hook runs processEngagements to
 * parse dates, keep and tag active and closed engagements, sort them and move a staffing entry to
 * the front. The observer then hands the body to handleEngagementResult, which stores the list,
 * rebuilds the by-id multimap and reports success or an error to the caller. The lookup helpers
 * read that stored state, so they return false or null until a load has finished or setEngagements
 * has been called. The selected engagement is set separately and drives needsReview and
 * isPeriodOrDailyType.
 */
package app.engagement2

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.labels.ErrorMessages.ResultCallback2
import app.labels.ErrorCodeManager
import app.net.ApiRequest
import app.net.ApiResult
import app.util.DateUtils2
import com.google.common.collect.Iterables
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.dto.LinkedMultiValueMap
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.home.dto.EngagementResponse
import com.obrano.wand.worker.home.dto.PendingTimeCardResponse
import expense2.ExpenseCategoriesViewModel
import java.text.ParseException
import java.util.Collections
import java.util.Date
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * The constructor is private, so instances come only from getOrCreateInstance and every caller
 * shares the same list, map and selection.
 */
class EngagementManager private constructor(): ExpenseCategoriesViewModel() {

    private var selectedEngagement: EngagementResponse.Engagement? = null
    private var engagements: List<EngagementResponse.Engagement>? = null
    /**
     * Keyed by engagement id; lookups use getFirstValue, so if an id appears twice, the entry that
     * came first in the list wins.
     */
    private var engagementsById: LinkedMultiValueMap<String, EngagementResponse.Engagement>? = null
    private var currentKey: String? = null

    private fun handleEngagementResult(
        application: Application,
        response: EngagementResponse?,
        callback: ResultCallback2<EngagementResponse?>,
    ) {
        // This and its by-id map are stored before any status check. An error status keeps the
        // server's list, and a missing body clears the field to null. On success it holds the
        // list already merged and sorted in transformResponse.
        this.engagements = response?.data?.engagements
        setEngagements(this.engagements)
        // Error kind 0 means the server answered with a non-200 status, using the mapped message
        // or an empty string when no ErrorCodeManager exists; kind 1 means the body or its data
        // was missing, including a body of another type that the caller's cast turned into null.
        if (response?.data != null) {
            val message =
                ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data.status) ?: ""
            if (response.data.status == 200) {
                callback.onSuccess(response)
            } else {
                callback.onError(Error(0, message))
            }
        } else {
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    /**
     * Uses the same status and error-kind rules as handleEngagementResult, but it stores nothing
     * on the manager.
     */
    private fun handlePendingTimeCardResult(
        response: PendingTimeCardResponse?,
        callback: ResultCallback2<PendingTimeCardResponse?>,
        application: Application,
    ) {
        if (response?.data != null) {
            if (response.data.status == 200) {
                callback.onSuccess(response)
            } else {
                val message =
                    ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data.status) ?: ""
                callback.onError(Error(0, message))
            }
        } else {
            val message = messageFor(application, null)
            callback.onError(Error(1, message))
        }
    }

    /**
     * Rewrites response.data in place before any observer sees it; a missing body, a non-200
     * status or an empty list leaves the response untouched.
     */
    private fun processEngagements(response: EngagementResponse?, application: Application) {
        if (response?.data == null)
            return

        val status = response.data.status
        if (status != 200)
            return

        val engagements = response.data.engagements
        if (engagements != null && engagements.isNotEmpty()) {
            for (engagement in response.data.engagements) {
                // Each date is parsed with the US numeric format, and rawTag joins name and
                // client, e.g. "Audit" and "Client B" give "Audit - Client B".
                engagement.parsedStartDate = DateUtils2.parseDate(DateUtils2.usNumericDateFormat(), engagement.startDate)
                engagement.parsedEndDate = DateUtils2.parseDate(DateUtils2.usNumericDateFormat(), engagement.endDate)
                engagement.parsedWorkStartDate = DateUtils2.parseDate(DateUtils2.usNumericDateFormat(), engagement.workEndDate)
                engagement.rawTag = engagement.name + " - " + engagement.client
            }

            val steps = response.data
            val originalEngagements = steps.engagements
            // Engagements that match neither filter, such as a status other than Filled or Closed,
            // are dropped here and never reach the stored list.
            response.data.engagements = mergeEngagementLists(originalEngagements, application)

            // Collections.sort is stable, so the second sort sets the final order and the first
            // only decides ties among engagements the second comparator treats as equal.
            Collections.sort(response.data.engagements, EngagementResponse.ActiveEngStartDateAscendingComparator())
            Collections.sort(response.data.engagements, EngagementResponse.ClosedEngEndDateDescendingComparator())

            // Needs a mutable list; the merged ArrayList built by mergeEngagementLists is what
            // arrives here.
            moveStaffingFirst(response.data.engagements)
        }
    }

    fun getSelectedEngagement(): EngagementResponse.Engagement? = selectedEngagement

    /**
     * Returns true when the selected engagement has at least one earnings end date or its review
     * flag is set; with no selection it returns false.
     */
    fun needsReview(): Boolean {
        val engagement = selectedEngagement ?: return false

        val earningsEndDates = engagement.earningsEndDates
        if (earningsEndDates != null && earningsEndDates.size > 0) {
            return true
        }

        return selectedEngagement?.hasReviewNeeded == true
    }

    /**
     * An unknown id or a map that has not been built yet both give false.
     */
    fun isInvoiceById(engId: String): Boolean {
        val map = engagementsById
        val value = map?.getFirstValue(engId)
        return value?.isInvoice == true
    }

    /**
     * Compares the engagement type with "Project" ignoring case; a missing map, id or type gives
     * false.
     */
    fun isProjectById(engId: String): Boolean {
        val map = engagementsById

        return if (map != null) {
            val getFirst: EngagementResponse.Engagement? = map.getFirstValue(engId)
            val type = getFirst?.engType
            "Project".equals(type, true)
        } else {
            false
        }
    }

    fun isPeriodOrDailyType(): Boolean {
        val engagement = selectedEngagement
        if (engagement != null && !engagement.isTrackingDaysOff) {
            val tmpType = engagement.tmpType

            // Only these five names match, ignoring case; an engagement that tracks days off
            // returns false whatever its type.
            return ("Period 1".equals(tmpType, true) ||
                "Period 3".equals(tmpType, true) ||
                "Daily 1".equals(tmpType, true) ||
                "Daily 2".equals(tmpType, true) ||
                "Daily 3".equals(tmpType, true))
        }

        return false
    }

    /**
     * An unknown id gives a null value, which TextUtils.isEmpty treats as empty, so the result is
     * false.
     */
    fun hasAllDates(engId: String): Boolean {
        val map = engagementsById
        if (map != null) {
            val value = map.getFirstValue(engId)

            return (!TextUtils.isEmpty(value?.startDate) &&
                !TextUtils.isEmpty(value?.endDate) &&
                !TextUtils.isEmpty(value?.workEndDate))
        }

        return false
    }

    fun setSelectedEngagement(engagement: EngagementResponse.Engagement?) {
        selectedEngagement = engagement
    }

    fun setEngagements(engagements: List<EngagementResponse.Engagement?>?) {
        // Each call replaces the whole map; a null list leaves an empty map, so later lookups
        // return null or false.
        engagementsById = LinkedMultiValueMap(engagements?.size ?: 0)
        if (engagements != null) {
            for (engagement in engagements) {
                engagementsById?.add(engagement?.id, engagement)
            }
        }
    }

    fun getCurrentKey(): String? {
        return this.currentKey
    }

    /**
     * The JvmName makes Java callers see getEngagementById rather than get.
     */
    @JvmName("getEngagementById")
    operator fun get(engId: String): EngagementResponse.Engagement? {
        val map = engagementsById
        return map?.getFirstValue(engId)
    }

    @JvmName("getEngagements")
    fun engagements(): List<EngagementResponse.Engagement>? {
        return engagements
    }

    fun loadEngagements(
        app: Application,
        requisitionCallback: ResultCallback2<EngagementResponse?>,
        tag: String?,
    ) {
        val data = fetchEngagements(app, tag)
        // observeForever ties the observer to no lifecycle, so it removes itself on the first
        // error or success; emissions that are neither are skipped, and the callback runs only for
        // that first final result.
        data.observeForever(object : Observer<ApiResult> {
            override fun onChanged(response: ApiResult) {
                if (response.isError || response.isSuccess) {
                    data.removeObserver(this)
                }
                if (response.isError) {
                    requisitionCallback.onError(
                        Error(
                            errorKind(response.errorCode),
                            this@EngagementManager.messageFor(app, response.errorCode),
                        )
                    )
                } else {
                    if (response.isSuccess) {
                        val body = response.body
                        // A body that is not an EngagementResponse becomes null here and is
                        // reported as error kind 1.
                        handleEngagementResult(
                            app,
                            body as? EngagementResponse,
                            requisitionCallback
                        )
                    }
                }
            }
        })
    }

    @JvmName("getEngagementsById")
    fun engagementsById(): LinkedMultiValueMap<String, EngagementResponse.Engagement>? {
        return engagementsById
    }

    fun loadPendingTimeCard(
        application: Application?,
        callback: ResultCallback2<PendingTimeCardResponse?>,
        tag: String?,
    ) {
        // With no application the method returns without calling the callback at all.
        if (application == null)
            return

        val data = fetchPendingTimeCard(application, tag)
        data.observeForever(object : Observer<ApiResult> {
            override fun onChanged(response: ApiResult) {
                if (response.isError || response.isSuccess) {
                    data.removeObserver(this)
                }
                if (response.isError) {
                    callback.onError(
                        Error(
                            errorKind(response.errorCode),
                            this@EngagementManager.messageFor(application, response.errorCode),
                        )
                    )
                } else {
                    if (response.isSuccess) {
                        handlePendingTimeCardResult(
                            response.body as? PendingTimeCardResponse,
                            callback,
                            application
                        )
                    }
                }
            }
        })
    }

    private fun fetchEngagements(app: Application, tag: String?): LiveData<ApiResult> {
        // The DataResource supplies no cached or initial result, so the LiveData carries only what
        // the request produces.
        val callback = object : DataResource(app) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult?
                = null

            override fun getRequest(): ApiRequest
                {
                    // Switches RetrofitHelper to the API base URL each time a request is built,
                    // before the request is created.
                    RetrofitHelper.setUseApiBaseUrl(true)

                    val requestParams = HashMap<String, String>()
                    val request = ApiRequest()
                    request.path = "requisition_url"
                    request.parameters = requestParams
                    request.setTag(tag ?: "")
                    // maxRetries of 1 here and for the pending time card request, against 0 for
                    // the about-version request.
                    request.maxRetries = 1
                    request.requestCode = 1
                    request.responseType = EngagementResponse::class.java
                    return request
                }

            public override fun transformResponse(
                response: ApiResult,
                request: ApiRequest
            ): ApiResult {
                val responseBody = response.body
                // This runs before the LiveData delivers the result, so loadEngagements receives
                // the body already merged, sorted and reordered.
                processEngagements(responseBody as? EngagementResponse, app)

                return super.transformResponse(response, request)
            }
        }
        return callback.responseLiveData
    }

    private fun fetchPendingTimeCard(
        application: Application,
        tag: String?,
    ): LiveData<ApiResult> {
        val callback = object : DataResource(application) {


            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }

            override fun getRequest(): ApiRequest
                {
                    RetrofitHelper.setUseApiBaseUrl(true)

                    val requestParams = HashMap<String, String>()
                    val request = ApiRequest()
                    request.path = "worker_has_pending_time_card_url"
                    request.parameters = requestParams
                    request.setTag(tag ?: "")
                    request.maxRetries = 1
                    request.requestCode = 1
                    request.responseType = PendingTimeCardResponse::class.java
                    return request
                }
        }

        return callback.responseLiveData
    }

    /**
     * Public, unlike the other fetchers: the caller observes the returned LiveData directly. The
     * request expects a BaseResponse, is multipart, has no retries and sets no request code.
     */
    fun fetchAboutVersion(
        app: Application,
        tag: String?,
    ): LiveData<ApiResult> {

        return object : DataResource(app) {

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }

            override fun getRequest(): ApiRequest
                {
                    RetrofitHelper.setUseApiBaseUrl(true)

                    val requestParams = HashMap<String, String>()
                    val request = ApiRequest()
                    request.path = "about_version_url"
                    request.parameters = requestParams
                    request.setTag(tag ?: "")
                    request.maxRetries = 0
                    request.responseType = BaseResponse::class.java
                    request.setMultipart(true)
                    return request
                }
        }.responseLiveData

    }

    companion object {
        private var instance: EngagementManager? = null

        @JvmStatic
        fun isInvoice(engagement: EngagementResponse.Engagement?): Boolean {
            return engagement?.isInvoice == true
        }

        @JvmStatic
        fun isProject(engagement: EngagementResponse.Engagement): Boolean {
            return engagement.engType.equals("Project", true)
        }

        @JvmStatic
        fun hasRequiredDates(engagement: EngagementResponse.Engagement): Boolean {
            return (!TextUtils.isEmpty(engagement.startDate) &&
                !TextUtils.isEmpty(engagement.endDate) &&
                !TextUtils.isEmpty(engagement.workEndDate))
        }

        @JvmStatic
        @Synchronized
        fun sharedInstance(): EngagementManager {
            return getOrCreateInstance()
        }

        /**
         * Drops the cached manager so the next getOrCreateInstance builds one with empty state;
         * callers still holding the old instance keep using it.
         */
        fun clearInstance() {
            instance = null
        }

        /**
         * Synchronized so two threads asking at once cannot create two managers.
         */
        @Synchronized
        fun getOrCreateInstance(): EngagementManager {
            if (instance == null) {
                instance = EngagementManager()
            }

            return instance!!
        }

        /**
         * Keeps Filled engagements that are not projects and that isActiveOn accepts, marking each
         * with stateCode 1. Example: start 03/01, end 03/31, today 03/15 keeps it; today 04/02
         * drops it.
         */
        private fun filterActiveEngagements(
            engagements: List<EngagementResponse.Engagement>?,
            context: Context,
        ): List<EngagementResponse.Engagement> {
            if (engagements == null || engagements.isEmpty())
                return emptyList()

            val engList = ArrayList<EngagementResponse.Engagement>(engagements.size)
            for (engagement in engagements) {
                if (engagement.status.equals("Filled", true) &&
                    !engagement.engType.equals("Project", true)
                ) {
                    val startDate = engagement.parsedStartDate
                    val parsedEndDate = engagement.parsedEndDate
                    if (isActiveOn(startDate, parsedEndDate, context)) {
                        // 1 marks an active engagement
                        engagement.stateCode = 1
                        engList.add(engagement)
                    }
                }
            }

            return engList
        }

        private fun filterClosedEngagements(
            engagements: List<EngagementResponse.Engagement>?,
            context: Context,
        ): List<EngagementResponse.Engagement> {
            if (engagements == null || engagements.isEmpty())
                return emptyList()

            val engList = ArrayList<EngagementResponse.Engagement>(engagements.size)
            for (engagement in engagements) {
                // Example: a Filled engagement whose end date is before today, or any Closed one,
                // gets stateCode 2; a Filled project not yet past its end reaches the else branch.
                if ((engagement.status.equals("Filled", true) ||
                        engagement.status.equals("Closed", true)) && isClosedOrPast(
                        engagement.status,
                        engagement.parsedEndDate,
                        context
                    )
                ) {
                    // 2 marks a closed engagement
                    engagement.stateCode = 2
                    engList.add(engagement)
                } else if (engagement.engType.equals("Project", true) &&
                    engagement.status.equals("Filled", true)
                ) {
                    // Filled projects still running go into the closed list but are marked active
                    // with 1.
                    engagement.stateCode = 1
                    engList.add(engagement)
                }
            }

            return engList
        }

        private fun mergeEngagementLists(
            engagements: List<EngagementResponse.Engagement>,
            context: Context,
        ): List<EngagementResponse.Engagement> {
            // Active engagements come first, then closed ones. The lists are not de-duplicated, so
            // one object passing both filters appears twice and keeps stateCode 2, the value set
            // last.
            val merged = ArrayList<EngagementResponse.Engagement>(engagements.size)
            val active = filterActiveEngagements(engagements, context)
            val closed = filterClosedEngagements(engagements, context)

            merged.addAll(active)
            merged.addAll(closed)
            return merged
        }

        /**
         * Only acts when the first entry is a project. It moves the first staffing engagement to
         * the front and leaves the order of the rest unchanged, e.g. [Project A, Project B,
         * Staffing C] becomes [Staffing C, Project A, Project B].
         */
        private fun moveStaffingFirst(engagements: MutableList<EngagementResponse.Engagement>) {
            if (!engagements.isEmpty()) {
                val isProject = "Project".equals(
                    engagements[0].engType,
                    true
                )

                if (isProject) {
                    val function = StaffingPredicate.INSTANCE
                    val slot = Iterables.indexOf(engagements) { function(it) }
                    if (slot > 0) {
                        val engagement1 = engagements[slot]
                        engagements.remove(engagement1)
                        engagements.add(0, engagement1)
                    }
                }
            }
        }

        /**
         * True when today lies within start and end inclusive, or when start is still in the
         * future. Example: start 05/10, today 05/01 passes through isBefore, so an upcoming
         * engagement counts as active.
         */
        private fun isActiveOn(startDate: Date, endDate: Date, context: Context): Boolean {
            var cur: Date? = null
            try {
                val format = DateUtils2.usNumericDateFormat()
                // Formatting and reparsing today strips the time of day, so comparisons against
                // dates parsed from the same format work per day. If parsing fails, cur stays null
                // and the method returns false.
                cur = format.parse(
                    format.format(Date(System.currentTimeMillis()))
                ) // get current date with no time
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return (cur != null && cur.compareTo(startDate) >= 0 && cur.compareTo(endDate) <= 0) || isBefore(
                startDate,
                cur
            )
        }

        /**
         * The end date must be strictly before today, or the status must be Closed. Example: end
         * 03/31 is not past on 03/31 but is on 04/01.
         */
        private fun isClosedOrPast(status: String, endDate: Date, context: Context): Boolean {
            var cur: Date? = null
            try {
                val format = DateUtils2.usNumericDateFormat()
                cur = format.parse(
                    format.format(Date(System.currentTimeMillis()))
                ) // get current date with no time
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return (cur != null && cur.compareTo(endDate) > 0) || status.equals(
                "Closed",
                true
            )
        }

        /**
         * Either date being null gives false.
         */
        private fun isBefore(startDate: Date?, cur: Date?): Boolean {
            return cur != null && startDate != null && (cur.compareTo(startDate) < 0)
        }

        /**
         * Matches the engagement type "Staffing" ignoring case; moveStaffingFirst reuses the
         * single INSTANCE to find it.
         */
        internal class StaffingPredicate :
            (EngagementResponse.Engagement) -> Boolean {

            public override fun invoke(engagement: EngagementResponse.Engagement): Boolean {
                return engagement.engType.equals("Staffing", true)
            }

            companion object {
                val INSTANCE: StaffingPredicate = StaffingPredicate()
            }
        }

    }
}
