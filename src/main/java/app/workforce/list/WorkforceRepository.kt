/*
 * Fetches manager workforce data (approvals, job details, positions, project workers and billing)
 * and reshapes each reply before handing it to callers. Each public load method builds a new
 * DataResource-backed LiveData. Its getRequest sets up the call, and most builders also override
 * transformResponse to turn string fields into dates, money values and codes on the reply object.
 * The load method then observes that LiveData forever, sending transport errors straight to the
 * callback and successes through a deliver method that still requires a body status of 200. Some
 * replies also feed state kept on the single instance (engagement lists, position ids and names,
 * an approval map grouped by label), which AsyncTasks fill or sort in the background before
 * reporting through listeners on the main thread.
 */
package app.workforce.list

import android.app.Application
import android.content.Context
import android.os.AsyncTask
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.config2.AppConfig
import app.labels.ErrorMessages.ResultCallback2
import app.labels.ErrorCodeManager
import app.net.ApiRequest
import app.net.ApiResult
import app.posting.PostingRepository
import app.resources.StringResourceIds
import app.util.DateUtils2
import app.util.LabelLookup
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.dto.LinkedMultiValueMap
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.utils.TextUtils
import com.obrano.wand.manager.belvalia.quotes.dto.Positions
import com.obrano.wand.manager.posting.dto.PostingApprovalListResponse
import com.obrano.wand.manager.posting.dto.PostingApprovalListResponse.ApprovalItem
import com.obrano.wand.manager.workforce.dto.JobDetailsResponse
import com.obrano.wand.manager.workforce.dto.SolvoZaResponse
import com.obrano.wand.manager.workforce.dto.PwEngagement
import com.obrano.wand.manager.workforce.dto.WorkforceBillingResponse
import com.obrano.wand.manager.workforce.dto.WorkforceBillingResponse.WorkforceBillingItem
import com.obrano.wand.manager.workforce.dto.WorkforcePositionDetailsResponse
import com.obrano.wand.manager.workforce.dto.WorkforcePositionListResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import java.text.ParseException
import java.util.Collections
import review.SupplierReviewRepository

/**
 * The constructor is private, so the companion's getInstance is the only way to obtain a
 * repository.
 */
@Instrumented
class WorkforceRepository private constructor() : SupplierReviewRepository() {
    /**
     * Engagements from the last project-worker reply whose position status was Filled;
     * cacheEngagements replaces the whole list on each such reply.
     */
    private val engagements = ArrayList<PwEngagement>()
    /**
     * Same as engagements, but filled from replies whose position status was Pending.
     */
    private val engagements2 = ArrayList<PwEngagement>()
    /**
     * Approvals grouped under their approval label. It stays null until resolveApprovals reads a
     * map from the posting repository, and ApprovalLabelTask rebuilds it.
     */
    private var approvalMap: LinkedMultiValueMap<String, ApprovalItem>? = null

    /**
     * Job title ids in reply order. It is null until setPositions first runs; each run swaps in a
     * new empty list that PositionsTask fills in the background, and positionCount and
     * getPositionIdPage read it.
     */
    private var positionIds: MutableList<Long>? = null

    /**
     * Job title id to job title, built alongside positionIds and read by getPositionName.
     */
    private var positionNameById: HashMap<Long, String>? = null

    init {
        ArrayList<PwEngagement>()
        ArrayList<PwEngagement>()
    }

    @JvmField
    var isRefreshing: Boolean = false

    @JvmField
    var isFetching: Boolean = false

    @JvmField
    var totalCount: Int = 0

    @JvmField
    var pageNumber: Int = 1

    /**
     * Billing rows that loadBillingDetails sorts in place; when null, the sort is skipped and the
     * listener still fires.
     */
    @JvmField
    var billingItems: MutableList<WorkforceBillingItem>? = null

    private var filledPage = 1
    private var pendingPage = 1

    /**
     * Builds a LiveData for the approval list of the given id. The delegate flag is read from
     * PreferenceStore each time the request is built, so a changed setting shows up on the next
     * load. Cached and initial results are always null here.
     */
    private fun approvalListLiveData(app: Application, tag: String?, id: Long): LiveData<ApiResult> =
            object : DataResource(app) {
                override fun getRequest(): ApiRequest {
                    // Sets a process-wide flag on the helper; every request builder in this class
                    // repeats this before building its request.
                    RetrofitHelper.setUseApiBaseUrl(true)
                    val params = hashMapOf<String, String>(
                        "delegate" to PreferenceStore.getInstance(app).isShowDelegateRecords.toString(), "id" to "$id"
                    )
                    val request = ApiRequest()
                    request.path = "manager_workforce_approval_list_url"
                    request.parameters = params
                    request.tag = tag ?: ""
                    // maxRetries 1 and requestCode 1 are used by every builder in this class.
                    request.maxRetries = 1
                    request.requestCode = 1
                    request.responseType = PostingApprovalListResponse::class.java
                    return request
                }

                // Fills the parsed fields on the reply object itself before passing it to super,
                // so the object the observer later casts already carries them.
                override fun transformResponse(
                    response: ApiResult, request: ApiRequest
                ): ApiResult? {
                    parseApprovals(response.response as? PostingApprovalListResponse)
                    return super.transformResponse(response, request)
                }

                override fun getCachedResponse(): ApiResult? {
                    return null
                }

                override fun getInitialResponse(): ApiResult? {
                    return null
                }
            }.responseLiveData

    /**
     * Maps an approval type, ignoring case, to the level that getApprovalLabel turns into a label:
     * Headcount 0, Financial 1, ChangeOrder 2, Threshold 3, anything else -1. For example
     * "financial" gives 1, while an unknown "Budget" gives -1, which getApprovalLabel turns into
     * an empty label.
     */
    private fun approvalTypeToCode(type: String): Int {
        if ("Financial".equals(type, ignoreCase = true)) {
            return 1
        }
        if ("Headcount".equals(type, ignoreCase = true)) {
            return 0
        }
        if ("ChangeOrder".equals(type, ignoreCase = true)) {
            return 2
        }
        return if ("Threshold".equals(type, ignoreCase = true)) {
            3
        } else -1
    }

    /**
     * Maps a billing row's status to its groupIndex. The combined check comes first because
     * "Pending" alone also matches the next branch: Pending with reason "Pending Manager Approval"
     * gives 1, Pending with any other reason gives 0. Processed and Completed both give 2,
     * Rejected 3, Approved 4, Saved 5, anything else -1.
     */
    private fun statusToCode(status: String, statusReason: String): Int {
        return if (status.equals("Pending", ignoreCase = true)
            && statusReason.equals("Pending Manager Approval", ignoreCase = true)) {
            1
        } else if (status.equals("Pending", ignoreCase = true)) {
            0
        } else if (status.equals("Processed", ignoreCase = true)
            || status.equals("Completed", ignoreCase = true)) {
            2
        } else if (status.equals("Rejected", ignoreCase = true)) {
            3
        } else if (status.equals("Approved", ignoreCase = true)) {
            4
        } else if (status.equals("Saved", ignoreCase = true)) {
            5
        } else {
            -1
        }
    }

    /**
     * Maps a billing row's type to its rowCount: the four rate types HOURLY, DAILY, PERIOD and
     * PER_UNIT all give 0, Expense gives 1, PROJECT gives 2, and any other value gives -1.
     * Matching ignores case, so "hourly" also gives 0.
     */
    private fun typeToCode(type: String): Int {

        if (type.equals("HOURLY", ignoreCase = true)
            || type.equals("DAILY", ignoreCase = true)
            || type.equals("PERIOD", ignoreCase = true)
            || type.equals("PER_UNIT", ignoreCase = true)) {
            return 0
        } else if (type.equals("Expense", ignoreCase = true)) {
            return 1
        } else if (type.equals("PROJECT", ignoreCase = true)) {
            return 2
        }
        return -1
    }

    /**
     * Shared by both job details fetches. The request path comes from appConfigField, so the two
     * callers differ only in the key they pass.
     */
    private fun jobDetailsLiveData(
        app: Application,
        tag: String?,
        id: Long,
        url: String?,
        appConfigField: String?
    ): LiveData<ApiResult> =
        object : DataResource(app) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = hashMapOf<String, String>("id" to "$id")
                val request = ApiRequest()
                request.path = appConfigField
                request.parameters = params
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = JobDetailsResponse::class.java
                return request
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                // Deliverables are unpacked before super runs, so success callbacks see extraText
                // or extraValues already filled.
                populateJobDetailDeliverables(response.response as? JobDetailsResponse)
                return super.transformResponse(response, request)
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }
        }.responseLiveData

    /**
     * Turns each job detail's raw delvrbls JSON into display fields: a JSON primitive becomes
     * extraText, and an array of objects becomes the extraValues map. Other JSON kinds leave both
     * fields untouched. Any exception, for instance an array element that is not an object, is
     * printed and stops work on the remaining details.
     */
    private fun populateJobDetailDeliverables(res: JobDetailsResponse?) {
        res?.data?.jobDetails?.let {
            try {

                for (detail in it) {
                    val `object` = detail.delvrbls
                    `object`?.let {
                        if (`object` is JsonPrimitive) {
                            detail.extraText = `object`.asString
                        } else if (`object` is JsonArray) {
                            // A fresh map per detail. When several objects in the array share a
                            // key, the value from the later object wins.
                            detail.extraValues = mutableMapOf()
                            val arr = detail.delvrbls as JsonArray
                            val size = arr.size()
                            for (i in 0 until size) {
                                val entries = arr[i].asJsonObject.entrySet()
                                val iterator = entries.iterator()
                                while (iterator.hasNext()) {
                                    val set = iterator.next()
                                    val key = set.key
                                    val value = set.value
                                    try {
                                        // A value that parses with the US numeric format is
                                        // rewritten in the default medium format. Anything else,
                                        // say "TBD", fails to parse and is stored unchanged by the
                                        // catch below.
                                        detail.extraValues[key] = DateUtils2.defaultMediumDateFormat().format(
                                            DateUtils2.usNumericDateFormat().parse(value.asString)
                                        )
                                    } catch (ex: ParseException) {
                                        detail.extraValues[key] = value.asString
                                    }

                                    // Each entry is removed from the source JSON object once
                                    // copied, so after this loop the objects inside delvrbls are
                                    // empty.
                                    iterator.remove()
                                }
                            }
                        }
                    }

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads positions for the id, which is sent as positionId. Date parsing runs only when the
     * reply has a non-null positionItems list.
     */
    private fun jobPositionsLiveData(app: Application, tag: String?, id: Long): LiveData<ApiResult> =
        object : DataResource(app) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = hashMapOf<String, String>("positionId" to "$id")
                val request = ApiRequest()
                request.path = "manager_workforce_positions_list_url"
                request.parameters = params
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = Positions::class.java
                return request
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                if (response.response != null && (response.response as? Positions)?.data?.positionItems != null) {
                    parsePositionDates(
                        response.response as? Positions
                    )
                }
                return super.transformResponse(response, request)
            }
        }.responseLiveData

    /**
     * Each field sits in its own try, so a bad start date still lets the end date and worker name
     * be set for the same item, and the loop always goes on to the next item. A failed parse
     * leaves that date field as it was. The worker name is the first and last name joined by one
     * space, then passed through capitalizeWords.
     */
    private fun parsePositionDates(positions: Positions?) {
        for (item in positions?.data?.positionItems.orEmpty()) {
            try {
                item.startDate = DateUtils2.usNumericDateFormat().parse(item.strStartDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            try {
                item.endDate = DateUtils2.usNumericDateFormat().parse(item.strEndDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            try {
                item.workerName = TextUtils.capitalizeWords(
                    String.format("%s %s", item.workerFirstName, item.workerLastName)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fills derived fields on each approval: the parsed requested date, approvalLevel from
     * approvalTypeToCode, the display name, each approver's parsed date and name, approvalCount
     * and the estimated cost. The try wraps the whole loop, so a ParseException on one item leaves
     * that item partly filled and all later items untouched.
     */
    private fun parseApprovals(response: PostingApprovalListResponse?) {
        try {
            if (response?.data?.approvals != null) {
                for (item in response.data.approvals) {
                    item.requestedDate = DateUtils2.usNumericDateFormat().parse(item.strRequestedDate)
                    item.approvalLevel = approvalTypeToCode(item.strApprovalType)
                    item.displayName = android.text.TextUtils.join(" ", arrayOf(item.workerFirstName, item.workerLastName))
                    if (!item.approvers.isNullOrEmpty()) {
                        for (approver in item.approvers) {
                            // prefer the requested approval date, fall back to the approved date
                            if (!approver.strApprovalDate.isNullOrEmpty()) {
                                approver.parsedApprovalDate = DateUtils2.usNumericDateFormat().parse(approver.strApprovalDate)
                            } else if (!approver.approved_date.isNullOrEmpty()) {
                                approver.parsedApprovalDate = DateUtils2.usNumericDateFormat().parse(approver.approved_date)
                            }
                            approver.approverName = android.text.TextUtils.join(
                                " ", arrayOf(approver.approverFirstName, approver.approverLastName)
                            )
                        }
                    }
                    if (item.strPositions != null) {
                        // An empty strPositions gives 0 and "3" gives 3; a null value leaves
                        // approvalCount as it was.
                        item.approvalCount = if (item.strPositions.isEmpty()) 0 else item.strPositions.toInt()
                    }
                    if (!item.strEstimatedCost.isNullOrEmpty()) {
                        item.estimatedCostAmount = TextUtils.parseMoney(item.strEstimatedCost)
                    }
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Converts each billing row's amount strings to money values and its processed and week-ending
     * strings to dates, then sets groupIndex from statusToCode and rowCount from typeToCode. Null
     * rows and empty amount strings are skipped, but date strings are only checked for null. As in
     * parseApprovals, one ParseException ends the loop for the remaining rows.
     */
    private fun parseBillingItems(response: WorkforceBillingResponse?) {
        response?.data?.workforceBillingItems?.let {
            try {
                for (item in it) {
                    if (item != null) {
                        if (!android.text.TextUtils.isEmpty(item.strAmount)) {
                            item.totalAmount = TextUtils.parseMoney(item.strAmount)
                        }
                        if (!android.text.TextUtils.isEmpty(item.strValue)) {
                            item.approvedAmount = TextUtils.parseMoney(item.strValue)
                        }
                        if (!android.text.TextUtils.isEmpty(item.strAmountValue)) {
                            item.amountValue = TextUtils.parseMoney(item.strAmountValue)
                        }
                        if (item.strDateProcessed != null) {
                            item.processedDate = DateUtils2.usNumericDateFormat().parse(item.strDateProcessed)
                        }
                        if (item.strWeekEndingDate != null) {
                            item.weekEndingDate = DateUtils2.usNumericDateFormat().parse(item.strWeekEndingDate)
                        }
                        item.groupIndex = statusToCode(item.status, item.statusReason)
                        item.rowCount = typeToCode(item.type)
                    }
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads one page of project workers. id, jobTitleId and pageNum are sent as query values, and
     * url is the single path argument; a null url becomes an empty string.
     */
    private fun solvoZaLiveData(
        app: Application,
        tag: String?,
        id: Long,
        pageNum: Int,
        jobTitleId: Long,
        url: String?
    ): LiveData<ApiResult> =
        object : DataResource(app) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = hashMapOf<String, String>(
                    "id" to "$id", "positionId" to "$jobTitleId", "pageNumber" to "$pageNum"
                )
                val request = ApiRequest()
                request.path = "manager_project_workers_url"
                request.pathArgs = arrayOf((url ?: ""))
                request.parameters = params
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = SolvoZaResponse::class.java
                return request
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                // Caches the engagements by position status before the reply is passed on.
                cacheEngagements(response.response as? SolvoZaResponse)
                return super.transformResponse(response, request)
            }
        }.responseLiveData

    /**
     * Requests details for the engagement, with the jobTitleIds string sent as positions exactly
     * as given. Unlike the other builders, this one does not override transformResponse, so the
     * reply gets no parsing here.
     */
    private fun positionDetailsLiveData(
        app: Application, tag: String?, id: String, jobTitleIds: String
    ): LiveData<ApiResult> =
        object : DataResource(app) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = hashMapOf<String, String>("id" to id, "positions" to jobTitleIds)
                val request = ApiRequest()
                request.path = "manager_workforce_project_worker_position_details_url"
                request.parameters = params
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = WorkforcePositionDetailsResponse::class.java
                return request
            }

        }.responseLiveData

    /**
     * Loads the position list for the engagement. Each reply that has data resets the cached ids
     * and names through cachePositions.
     */
    private fun positionListLiveData(app: Application, tag: String?, id: String): LiveData<ApiResult> =
        object : DataResource(app) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = hashMapOf<String, String>("id" to id)
                val request = ApiRequest()
                request.path = "manager_workforce_project_worker_position_list_url"
                request.parameters = params
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = WorkforcePositionListResponse::class.java
                return request
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                cachePositions(response.response as? WorkforcePositionListResponse)
                return super.transformResponse(response, request)
            }
        }.responseLiveData

    /**
     * A reply with data but no items still resets both caches to empty. A null reply or null data
     * leaves them as they were.
     */
    private fun cachePositions(response: WorkforcePositionListResponse?) {
        if (response?.data != null) {
            val list = response.data?.items.orEmpty()
            setPositions(list)
        }
    }

    /**
     * Loads one billing page for the id; parseBillingItems converts the rows before delivery.
     */
    private fun billingLiveData(app: Application, tag: String?, pageNum: Int, id: Long): LiveData<ApiResult> =
        object : DataResource(app) {

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = hashMapOf<String, String>(
                    "pageNumber" to "$pageNum", "id" to "$id"
                )
                val request = ApiRequest()
                request.path = "manager_workforce_billing_listing_url"
                request.parameters = params
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = WorkforceBillingResponse::class.java
                return request
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                parseBillingItems(response.response as? WorkforceBillingResponse)
                return super.transformResponse(response, request)
            }

        }.responseLiveData

    /**
     * Loads approvals for the id. A null app returns without ever calling the listener. Each call
     * builds a new LiveData and observes it with observeForever, so every load has its own
     * observer. Transport errors are reported with the kind errorKind gives for the code, and
     * successes go through deliverApprovalList, which still checks the body status.
     */
    fun loadApprovalList(app: Application?, tag: String?, delvrblId: Long, listener: ResultCallback2<PostingApprovalListResponse?>?) {
        if (app == null) {
            return
        }

        val liveData = approvalListLiveData(app, tag, delvrblId)
        val observer = Observer<ApiResult> { res ->
            when {
                // isError is tested first, so it wins if both flags are set; a result with neither
                // flag reaches no callback.
                res.isError -> {
                    val error = Error(
                        errorKind(res.errorCode), messageFor(app, res.errorCode)
                    )
                    listener?.onError(error)
                }
                res.isSuccess -> deliverApprovalList(listener, res.response as? PostingApprovalListResponse, app)
            }
        }

        liveData.observeForever(observer)
    }

    /**
     * Codes 0 to 3 line up with approvalTypeToCode; 4 is not produced there. Any unlisted code,
     * including -1, returns an empty string. Codes 0 and 1 go through LabelLookup.lookupString
     * with postFix and a string resource. Codes 2 to 4 use the string resource directly.
     */
    fun getApprovalLabel(context: Context, `val`: Int, postFix: String?): String {
        when (`val`) {
            0 -> return LabelLookup.lookupString(postFix, "LBL_HEADCOUNT_APPROVAL", context.getString(StringResourceIds.mgr_approval_label_request_approval))
            1 -> return LabelLookup.lookupString(postFix, "LBL_FIANACIAL_APPROVAL_FOR", context.getString(StringResourceIds.mgr_approval_label_engagement_approval))
            2 -> return context.getString(StringResourceIds.mgr_approval_label_change_order_approval)
            3 -> return context.getString(StringResourceIds.mgr_approval_label_requisition_threshold_approval)
            4 -> return context.getString(StringResourceIds.mgr_approval_for_candidate_hire)
        }
        return ""
    }

    /**
     * Maps a base type name, ignoring case, to a code: Staffing 1, Payroll 2, Managed Services 3,
     * Direct Hire 4, Project 5, else -1. The branches are not in code order, so "Direct Hire"
     * gives 4 even though it is tested before Managed Services.
     */
    fun baseTypeToCode(baseType: String): Int {
        if (baseType.equals("Staffing", ignoreCase = true)) {
            return 1
        } else if (baseType.equals("Payroll", ignoreCase = true)) {
            return 2
        } else if (baseType.equals("Direct Hire", ignoreCase = true)) {
            return 4
        } else if (baseType.equals("Managed Services", ignoreCase = true)) {
            return 3
        } else if (baseType.equals("Project", ignoreCase = true)) {
            return 5
        }
        return -1
    }

    /**
     * Fetches posting job details, with the mgr_posting_job_details_url key as the request path.
     * Transport errors go to onError with errorKind's kind, and successes are checked by
     * deliverJobDetails.
     */
    fun fetchPostingJobDetails(app: Application, tag: String, id: Long, callback: ResultCallback2<JobDetailsResponse?>) {
        val url = (AppConfig.getInstance(app).getValue("api_base_url")
                + AppConfig.getInstance(app).getValue("mgr_posting_job_details_url"))

        val liveData = jobDetailsLiveData(app, tag, id, url, "mgr_posting_job_details_url")
        liveData.observeForever { apiResult ->
            when {
                apiResult.isError -> {
                    val error = Error(
                        errorKind(apiResult.errorCode), messageFor(app, apiResult.errorCode)
                    )
                    callback.onError(error)
                }
                apiResult.isSuccess -> {
                    deliverJobDetails(apiResult.response as? JobDetailsResponse?, callback, app)
                }
            }
        }
    }

    /**
     * Same flow as fetchPostingJobDetails, with the workforce job details key as the path.
     */
    fun fetchWorkforceJobDetails(app: Application, tag: String, id: Long, callback: ResultCallback2<JobDetailsResponse?>) {
        val url = (AppConfig.getInstance(app).getValue("api_base_url")
                + AppConfig.getInstance(app).getValue("manager_workforce_job_details_url"))

        val liveData = jobDetailsLiveData(app, tag, id, url, "manager_workforce_job_details_url")
        liveData.observeForever { apiResult ->
            when {
                apiResult.isError -> {
                    val error = Error(
                        errorKind(apiResult.errorCode), messageFor(app, apiResult.errorCode)
                    )
                    callback.onError(error)
                }
                apiResult.isSuccess -> {
                    deliverJobDetails(apiResult.response as? JobDetailsResponse?, callback, app)
                }
            }
        }
    }

    /**
     * Loads positions for the id; a null app returns with no callback. When the reply had items,
     * its dates and worker names are already parsed.
     */
    fun loadPositions(app: Application?, tag: String?, delvrblId: Long, callback: ResultCallback2<Positions?>) {
        if (app == null) {
            return
        }

        val liveData = jobPositionsLiveData(app, tag, delvrblId)
        liveData.observeForever { apiResult ->
            when {
                apiResult.isError -> {

                    val error = Error(
                        errorKind(apiResult.errorCode), messageFor(app, apiResult.errorCode)
                    )
                    callback.onError(error)
                }
                apiResult.isSuccess -> deliverPositions(
                    apiResult.response as? Positions?,
                    callback,
                    app
                )
            }
        }
    }

    /**
     * Keeps engagements only from replies whose body status is 200. Position status Filled
     * replaces engagements and Pending replaces engagements2, both ignoring case. Any other
     * status, or a null reply, leaves both lists as they were.
     */
    private fun cacheEngagements(response: SolvoZaResponse?) {
        response?.also {
            if (it.data.status == 200) {
                when {
                    it.data.positionStatus.equals("Filled", ignoreCase = true) -> {
                        with(engagements) {
                            clear()
                            addAll(it.data.engagements)
                        }
                    }
                    it.data.positionStatus.equals("Pending", ignoreCase = true) -> {
                        with(engagements2) {
                            clear()
                            addAll(it.data.engagements)
                        }
                    }
                }
            }
        }
    }

    /**
     * Succeeds only when the body has data with status 200. Otherwise it reports kind 0 with the
     * message ErrorCodeManager gives for the status, using status 0 when data is missing and an
     * empty message when there is no shared ErrorCodeManager. Unlike the other deliver methods, a
     * null reply here also yields kind 0.
     */
    private fun deliverApprovalList(listener: ResultCallback2<PostingApprovalListResponse?>?, response: PostingApprovalListResponse?, ctx: Application) {
        val errorCode = ErrorCodeManager.getSharedInstance()?.getErrorMessage(response?.data?.status ?: 0)
        if (response?.data != null && response.data.status == 200) {
            listener?.onSuccess(response)
        } else {
            listener?.onError(Error(0, errorCode ?: ""))
        }
    }

    /**
     * A null reply gives kind 1 with messageFor's text for a null code. A status other than 200
     * gives kind 0 with the ErrorCodeManager message, or an empty string. The early return keeps
     * onError from also firing after onSuccess.
     */
    private fun deliverBilling(res: WorkforceBillingResponse?, listener: ResultCallback2<WorkforceBillingResponse?>, ctx: Application) {
        if (res != null) {
            val errorCode = ErrorCodeManager.getSharedInstance()?.getErrorMessage(res.data.responseStatus)
            if (res.data.responseStatus == 200) {
                listener.onSuccess(res)
                return
            }
            listener.onError(Error(0, errorCode ?: ""))
        } else {
            listener.onError(Error(1, messageFor(ctx, null)))
        }
    }

    /**
     * A reply whose data is null gives kind 1, status 200 succeeds, and any other data.status
     * gives kind 0 with the looked-up message.
     */
    private fun deliverSolvoZa(res: SolvoZaResponse?, ctx: Application, cb: ResultCallback2<SolvoZaResponse?>) {
        if (res?.data != null) {
            if (res.data.status == 200) {
                cb.onSuccess(res)
            } else {
                val errorCode = ErrorCodeManager.getSharedInstance()?.getErrorMessage(res.data.status)
                cb.onError(Error(0, errorCode ?: ""))
            }
        } else {
            cb.onError(
                Error(
                    1, messageFor(ctx, null)
                )
            )
        }
    }

    /**
     * Follows the same rule as deliverSolvoZa: null data gives kind 1, status 200 succeeds, and
     * any other status gives kind 0.
     */
    private fun deliverPositionList(res: WorkforcePositionListResponse?, listener: ResultCallback2<WorkforcePositionListResponse?>, ctx: Application) {
        if (res?.data != null) {
            val errorCode = ErrorCodeManager.getSharedInstance()?.getErrorMessage(res.data?.status ?: 0)
            if (res.data?.status == 200) {
                listener.onSuccess(res)
            } else {
                listener.onError(Error(0, errorCode ?: ""))
            }
        } else {
            listener.onError(
                Error(
                    1, messageFor(ctx, null)
                )
            )
        }
    }

    /**
     * Same rule as deliverPositionList, applied to position details.
     */
    private fun deliverPositionDetails(res: WorkforcePositionDetailsResponse?, listener: ResultCallback2<WorkforcePositionDetailsResponse?>, ctx: Application) {
        if (res?.data != null) {
            val errorCode = ErrorCodeManager.getSharedInstance()?.getErrorMessage(res.data?.status ?: 0)
            if (res.data?.status == 200) {
                listener.onSuccess(res)
            } else {
                listener.onError(Error(0, errorCode ?: ""))
            }
        } else {
            listener.onError(
                Error(
                    1, messageFor(ctx, null)
                )
            )
        }
    }

    /**
     * Checks responseStatus rather than status. A null reply gives kind 1, and a responseStatus
     * other than 200 gives kind 0 with the looked-up message or an empty string.
     */
    private fun deliverJobDetails(res: JobDetailsResponse?, listener: ResultCallback2<JobDetailsResponse?>, ctx: Application) {
        if (res != null) {
            val errorCode = ErrorCodeManager.getSharedInstance()?.getErrorMessage(res.data.responseStatus) ?: ""
            if (res.data.responseStatus == 200) {
                listener.onSuccess(res)
            } else {
                listener.onError(Error(0, errorCode))
            }
        } else {
            listener.onError(
                Error(
                    1, messageFor(ctx, null)
                )
            )
        }
    }

    /**
     * Checks data.status. A null reply gives kind 1, and a status other than 200 gives kind 0 with
     * the ErrorCodeManager text or an empty string.
     */
    private fun deliverPositions(res: Positions?, listener: ResultCallback2<Positions?>, ctx: Application) {
        if (res != null) {
            val errorCode = ErrorCodeManager.getSharedInstance()?.getErrorMessage(res.data.status) ?: ""
            if (res.data.status == 200) {
                listener.onSuccess(res)
            } else {
                listener.onError(Error(0, errorCode))
            }
        } else {
            listener.onError(Error(1, messageFor(ctx, null)))
        }
    }

    /**
     * Loads one page of project workers; a null app returns with no callback. Transport errors
     * always use kind 1 rather than errorKind's value, and successes go through deliverSolvoZa.
     * The reply's engagements are also cached by cacheEngagements.
     */
    fun loadSolvoZa(app: Application?, tag: String?, url: String?, delvrblId: Long, pageNum: Int, jobTitleId: Long, callback: ResultCallback2<SolvoZaResponse?>) {
        if (app == null) {
            return
        }

        val liveData = solvoZaLiveData(app, tag, delvrblId, pageNum, jobTitleId, url)
        liveData.observeForever { apiResult ->
            when {
                apiResult.isError -> {
                    callback.onError(Error(1, messageFor(app, apiResult.errorCode)))
                }
                apiResult.isSuccess -> {
                    deliverSolvoZa(apiResult.response as? SolvoZaResponse?, app, callback)
                }
            }
        }
    }

    /**
     * Loads position details for an engagement; a null app returns with no callback. This path
     * does not sort the details; syncPositionDetails does that.
     */
    fun loadPositionDetails(app: Application?, tag: String?, engagementId: String, jobTitleIds: String, callback: ResultCallback2<WorkforcePositionDetailsResponse?>) {
        if (app == null) return

        val liveData = positionDetailsLiveData(app, tag, engagementId, jobTitleIds)
        liveData.observeForever { apiResult ->
            when {
                apiResult.isError -> {
                    callback.onError(Error(errorKind(apiResult.errorCode), messageFor(app, apiResult.errorCode)))
                }
                apiResult.isSuccess -> {
                    deliverPositionDetails(apiResult.response as? WorkforcePositionDetailsResponse?, callback, app)
                }
            }

        }
    }

    /**
     * Loads the position list; with a null app, nothing happens and the callback is never called.
     * A reply with data also refreshes positionIds and positionNameById through cachePositions.
     */
    fun loadPositionList(app: Application?, tag: String?, engagementId: String, callback: ResultCallback2<WorkforcePositionListResponse?>) {
        app?.also {
            val liveData = positionListLiveData(it, tag, engagementId)
            liveData.observeForever { apiResult ->
                when {
                    apiResult.isError -> {
                        callback.onError(Error(errorKind(apiResult.errorCode), messageFor(it, apiResult.errorCode)))
                    }
                    apiResult.isSuccess -> {
                        deliverPositionList(apiResult.response as? WorkforcePositionListResponse?, callback, it)
                    }
                }
            }
        }
    }

    /**
     * 0 when setPositions has not run yet; otherwise the number of ids added so far, since
     * PositionsTask adds them in the background.
     */
    val positionCount: Int
        get() = positionIds?.size ?: 0

    /**
     * Returns a new list, so callers can change it without touching positionIds. An unset
     * positionIds also gives an empty list.
     */
    fun getPositionIdPage(page: Int): List<Long> {
        val ids = mutableListOf<Long>()
        val allIds = positionIds
        if (allIds != null && page < allIds.size) {
            if (page == 0) {
                val subList = allIds.subList(0, Math.min(page + 20, allIds.size))
                ids.addAll(subList)
            } else {
                if (page > 0) {
                    // page works as a start index into positionIds, not as a page count. For page
                    // 0 the slice is indices 0 until min(20, size), so at most 20 ids. For page >
                    // 0 it starts at page and ends at min(page + 20, size), so also at most 20
                    // ids. With 50 ids, page 0 gives indices 0–19 and page 20 gives indices
                    // 20–39. A negative page, or one at or past the list size, returns an empty
                    // list.
                    val subList = allIds.subList(page, Math.min(page + 20, allIds.size))
                    ids.addAll(subList)
                }
            }
        }
        return ids
    }

    /**
     * Gives "" for a non-positive id, an unset or empty map, or an unknown id; otherwise the
     * stored title, which is itself "" when the title was null. For example, with {7 to "Nurse"},
     * id 7 gives "Nurse" and id 8 gives "".
     */
    fun getPositionName(id: Long): String? = if (id > 0L && !positionNameById.isNullOrEmpty() && positionNameById?.containsKey(id) == true) {
        positionNameById?.get(id)
    } else ""

    /**
     * Loads one billing page; a null app returns with no callback. Successes are checked by
     * deliverBilling, and this method does not store the rows in billingItems.
     */
    fun loadBilling(app: Application?, tag: String?, nextPage: Int, id: Long, callback: ResultCallback2<WorkforceBillingResponse?>) {
        if (app == null) return

        val liveData = billingLiveData(app, tag, nextPage, id)
        liveData.observeForever { apiResult ->
            when {
                apiResult.isError -> {
                    // Fixed type 1, as in loadSolvoZa.
                    callback.onError(
                        Error(
                            1, messageFor(app, apiResult.errorCode)
                        )
                    )
                }
                apiResult.isSuccess -> {
                    deliverBilling(apiResult.response as? WorkforceBillingResponse?, callback, app)
                }
            }
        }
    }

    /**
     * Reads the approval map from the posting repository, then files approvalItems into it in the
     * background. If that repository or its map is null, approvalMap becomes null and the task
     * only calls back.
     */
    fun resolveApprovals(context: Context, approvalItems: List<ApprovalItem>, callback: PostingRepository.CompletionListener) {
        val repository: PostingRepository? = PostingRepository.getOrCreateInstance()
        approvalMap = repository?.approvalItems
        ApprovalLabelTask(this, approvalItems, context, callback).execute()
    }


    /**
     * Both collections are replaced before the task is built because PositionsTask captures them
     * at construction. Each call therefore starts from empty and fills the new collections, not
     * the old ones.
     */
    fun setPositions(positions: List<com.obrano.wand.manager.workforce.dto.Positions>) {
        positionNameById = HashMap()
        positionIds = ArrayList()
        PositionsTask(this, positions).execute()
    }

    /**
     * Sorts billingItems in the background, then calls back on the main thread.
     */
    fun loadBillingDetails(callback: CompleteListener) {
        BillingListTask(this, callback).execute()
    }

    /**
     * Sorts the given list in place in the background, then calls back.
     */
    fun syncPositionDetails(list: List<WorkforcePositionDetailsResponse.Positions>?, callback: SyncListener) {
        PositionDetailsTask(list, callback).execute()
    }

    /**
     * Files each approval in approvalMap under its approval label (see getApprovalLabel), in list
     * order, off the main thread. The listener fires on the main thread, also when approvalMap is
     * unset.
     */
    private class ApprovalLabelTask(
        private val repository: WorkforceRepository,
        private val approvalItems: List<ApprovalItem>,
        private val context: Context,
        private val callback: PostingRepository.CompletionListener
    ) : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            val map = repository.approvalMap ?: return null
            // Clearing first makes each run rebuild the groups from scratch, so approvals from an
            // earlier call do not linger.
            map.clear()
            for (item in approvalItems) {
                // Keys come from getApprovalLabel, using the item's level and its opUnitId as
                // postfix. A level of -1 has no label, so all such approvals share the
                // empty-string key.
                map.add(repository.getApprovalLabel(context, item.approvalLevel, item.opUnitId), item)
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            callback.onComplete()
        }
    }

    /** Fills positionIds and positionNameById from the positions, in list order. */
    private class PositionsTask(
        private val repository: WorkforceRepository,
        private val positions: List<com.obrano.wand.manager.workforce.dto.Positions>
    ) : AsyncTask<Void, Void, Void>() {
        /**
         * Captured when the task is built. If setPositions runs again, this task keeps filling the
         * collections it captured, while the repository already points at the new ones.
         */
        private val targetIds = repository.positionIds
        private val targetNames = repository.positionNameById

        override fun doInBackground(vararg params: Void?): Void? {
            for (position in positions) {
                targetIds?.add(position.jobTitleId)
                // A repeated jobTitleId appears twice in the ids but keeps only its last title in
                // the map; a null title is stored as "".
                targetNames?.put(position.jobTitleId, position.jobTitle ?: "")
            }
            return null
        }
    }

    /** Orders billingItems in place, latest week ending first, then reports on the main thread. */
    private class BillingListTask(
        private val repository: WorkforceRepository,
        private val callback: CompleteListener
    ) : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            // A null billingItems fails the type check, so nothing is sorted.
            val items = repository.billingItems
            if (items is MutableList) {
                Collections.sort(items, WorkforceBillingResponse.WeekEndingDateDescendingComparator())
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            callback.onComplete()
        }
    }

    /** Orders the position details by filled count, most filled first, then reports. */
    private class PositionDetailsTask(
        private val list: List<WorkforcePositionDetailsResponse.Positions>?,
        private val callback: SyncListener
    ) : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            // A null list fails the check and is left alone; the callback still fires.
            if (list is MutableList) {
                Collections.sort(list, WorkforcePositionDetailsResponse.ProjectPositionsComparatorDescending())
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            callback.onComplete()
        }
    }

    /**
     * Completion callback for loadBillingDetails.
     */
    interface CompleteListener {
        fun onComplete()
    }

    /**
     * Completion callback for syncPositionDetails; it has the same shape as CompleteListener but
     * is a separate type.
     */
    interface SyncListener {
        fun onComplete()
    }

    companion object {
        /**
         * Holds the single repository and, with it, every cached engagement list, position cache
         * and approval map.
         */
        private var instance: WorkforceRepository? = null

        /**
         * Synchronized so that two threads calling at once cannot each build a repository.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): WorkforceRepository? {
            if (instance == null) {
                instance = WorkforceRepository()
            }
            return instance
        }

        /** The repository when one was made, without making it. */
        fun getInstanceOrNull(): WorkforceRepository? = instance

        /**
         * Drops the instance, so the next getInstance builds a new one with empty caches; holders
         * of the old reference keep using it.
         */
        fun clearInstance() {
            instance = null
        }
    }
}
