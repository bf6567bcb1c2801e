/*
 * Sends a manager's actions on requests to the server and turns each outcome into a
 * ResultCallback2 success or error. The actions are loading a request's detail, rejecting it,
 * approving a candidate hire, and approving one or many requests. Each public action builds a
 * DataResource whose getRequest fills an ApiRequest with a path key and string parameters, then
 * observes its responseLiveData forever. Transport errors go through errorKind and messageFor;
 * bodies go to a handler for that action, which checks the inner status code. Detail responses get
 * their dates, cost and bill rate rewritten before delivery, and the companion holds the shared
 * instance and sorts ActionItemManager's request card list.
 */
package app.requestactions

import android.app.Application
import android.os.AsyncTask
import android.text.Html
import android.text.TextUtils
import app.labels.ErrorMessages.ResultCallback2
import app.labels.ErrorCodeManager
import app.labels.LabelStore
import actionitems.manager.ActionItemManager
import app.net.ApiRequest
import app.net.ApiResult
import app.labels.ErrorMessages
import app.util.DateUtils2
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse
import com.obrano.wand.manager.actionitems.request.dto.RequestDetail
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import java.net.HttpURLConnection
import java.text.MessageFormat
import java.text.ParseException
import java.util.Collections
import java.util.Date
import java.util.HashMap

/**
 * The constructor is private, so the only instance is the one created lazily by getInstance in the
 * companion.
 */
class RequestActionManager private constructor() : ErrorMessages() {

    @JvmField
    var page = 1

    fun invalidationCallback() {
        page = 1
    }

    /**
     * A null application does nothing, and no callback fires. Errors carry errorKind and
     * messageFor of the error code. A successful body that is not a RequestDetail is cast to null,
     * so handleDetailResponse reports error code 1. Results that are neither error nor success are
     * ignored.
     */
    fun loadRequestDetail(application: Application?, id: Long, type: String, isWF: Boolean, tag: String?, callback: ResultCallback2<RequestDetail>) {
        application?.let { app ->
            val liveData = buildDetailLiveData(app, id, type, isWF, tag)
            liveData.observeForever { r ->
                when {
                    r.isError -> callback.onError(Error(errorKind(r.errorCode),
                            messageFor(app, r.errorCode)))
                    r.isSuccess -> handleDetailResponse(r.response as? RequestDetail, callback, app)
                }
            }
        }
    }

    /**
     * Uses the same flow as loadRequestDetail, but success goes to handleHireResponse, which
     * accepts only inner status 207.
     */
    fun rejectRequest(application: Application?, id: Long, type: String, comment: String, tag: String?,
                      callBack: ResultCallback2<RequestApproveOrRejectResponse>) {
        application?.let { app ->
            val liveData = buildRejectLiveData(app, id, type, comment, tag)
            liveData.observeForever { r ->
                when {
                    r.isError -> callBack.onError(Error(errorKind(r.errorCode),
                            messageFor(app, r.errorCode)))
                    r.isSuccess -> handleHireResponse(r.response as? RequestApproveOrRejectResponse, callBack, app)
                }
            }
        }
    }

    /**
     * A null comment is sent as an empty string, and success is judged by handleApproveResponse,
     * which accepts only HTTP_PARTIAL (206).
     */
    fun hireApprove(application: Application?, tag: String?, id: Long, comments: String?, startDate: String, endDate: String,
                    callBack: ResultCallback2<RequestApproveOrRejectResponse>) {
        application?.let { app ->
            val liveData = buildHireApproveLiveData(app, tag, id, comments ?: "", startDate, endDate)
            liveData.observeForever { r ->
                when {
                    r.isError -> callBack.onError(Error(errorKind(r.errorCode),
                            messageFor(app, r.errorCode)))
                    r.isSuccess -> handleApproveResponse(r.response as? RequestApproveOrRejectResponse, callBack, app)
                }
            }
        }
    }

    /**
     * Unlike the other builders this one is public. It returns the LiveData without observing it,
     * so bulkApprove supplies the joined ids string.
     */
    fun buildBulkApproveLiveData(
            app: Application, items: List<RequestCardActionItem>, type: String, comment: String?, tag: String?, isSelectAll: Boolean, ids: String?) =
            object : DataResource(app) {

                // Both return null, so this resource offers no cached or initial result of its own
                // and only the network request produces a value.
                override fun getCachedResponse(): ApiResult? = null

                override fun getInitialResponse(): ApiResult? = null

                override fun getRequest(): ApiRequest {
                    RetrofitHelper.setUseApiBaseUrl(true)
                    val params = HashMap<String, String>()

                    val approvalRequest = ApiRequest()
                    // Uses the multiple-request path when select-all is on or the list does not
                    // hold exactly one item. For example, 3 items, or 1 item with select-all, go
                    // multiple, while 1 item without select-all goes single with that id sent as
                    // "id". Only the single path sends the comment, and only the multiple path
                    // sends isSelectAll and delegate. An empty list without select-all takes the
                    // multiple path with ids "".
                    if (isSelectAll || items.size != 1) {
                        approvalRequest.path = "manager_request_approve_multiple_req_url"
                        // The delegate preference is read each time the request is built, so a
                        // change in PreferenceStore affects the next request.
                        val showDelegateRecords = PreferenceStore.getInstance(app.applicationContext).isShowDelegateRecords
                        params["ids"] = ids ?: ""
                        params["type"] = type
                        params["isSelectAll"] = isSelectAll.toString()
                        params["delegate"] = showDelegateRecords.toString()

                    } else {
                        approvalRequest.path = "manager_request_approve_single_req_url"
                        params["id"] = ids ?: ""
                        params["type"] = type
                        params["comment"] = comment ?: ""
                    }
                    approvalRequest.parameters = params
                    approvalRequest.tag = tag ?: ""
                    // Every builder here uses the same settings: one retry, request code 1, and a
                    // responseType matching the class the handler later casts r.response to.
                    approvalRequest.maxRetries = 1
                    approvalRequest.requestCode = 1
                    approvalRequest.responseType = RequestApproveOrRejectResponse::class.java
                    return approvalRequest
                }
            }.responseLiveData

    /**
     * Unlike the other actions, this one takes a non-null Application and does no null check.
     */
    fun bulkApprove(app: Application, items: List<RequestCardActionItem>, type: String,
                    comment: String?, tag: String?, isSelectAll: Boolean, callBack: ResultCallback2<RequestApproveOrRejectResponse>) {
        // comma-separated ids of the selected items
        val sb = StringBuilder(5)
        val size = items.size
        // A comma goes only between ids, never after the last. For example, ids 4, 9 and 12 give
        // "4,9,12", and an empty list gives "".
        for (i in 0 until size) {
            sb.append(items[i].id)
            if (i < size - 1)
                sb.append(',')
        }
        val ids = sb.toString()

        val liveData = buildBulkApproveLiveData(app, items, type, comment, tag, isSelectAll, ids)
        liveData.observeForever { r ->
            when {
                r.isError -> callBack.onError(Error(errorKind(r.errorCode), messageFor(app, r.errorCode)))
                r.isSuccess -> handleBulkApproveResponse(r.response as? RequestApproveOrRejectResponse, callBack, app)
            }
        }
    }

    /**
     * The start and end dates are sent as given, with no parsing or format check here.
     */
    private fun buildHireApproveLiveData(application: Application, tag: String?, id: Long, comment: String,
                                         startDate: String, endDate: String) =
            object : DataResource(application) {

                override fun getCachedResponse(): ApiResult? = null

                override fun getInitialResponse(): ApiResult? = null

                override fun getRequest(): ApiRequest {
                    RetrofitHelper.setUseApiBaseUrl(true)
                    val params = HashMap<String, String>()

                    val hApproverequest = ApiRequest()
                    params["id"] = id.toString()
                    params["start_date"] = startDate
                    params["end_date"] = endDate
                    params["comment"] = comment
                    hApproverequest.path = "manager_request_candidate_hire_approve_url"
                    hApproverequest.parameters = params
                    hApproverequest.tag = tag ?: ""
                    hApproverequest.maxRetries = 1
                    hApproverequest.requestCode = 1
                    hApproverequest.responseType = RequestApproveOrRejectResponse::class.java
                    return hApproverequest
                }
            }.responseLiveData

    /**
     * Public like the bulk builder, and used by rejectRequest.
     */
    fun buildRejectLiveData(app: Application, id: Long, type: String, comment: String, tag: String?) =
            object : DataResource(app) {
                override fun getCachedResponse(): ApiResult? = null

                override fun getInitialResponse(): ApiResult? = null

                override fun getRequest(): ApiRequest {
                    RetrofitHelper.setUseApiBaseUrl(true)
                    val params = HashMap<String, String>()

                    val rejectRequest = ApiRequest()
                    // A type of "Candidate Hiring", in any letter case, uses the hire-reject path,
                    // which sends the comment as rejectionReason and sends no type. Every other
                    // type sends id, type and comment to the general reject path.
                    if (type.equals("Candidate Hiring", ignoreCase = true)) {
                        rejectRequest.path = "manager_request_candidate_hire_reject_url"
                        params["id"] = id.toString()
                        params["rejectionReason"] = comment
                    } else {
                        rejectRequest.path = "manager_request_reject_url"
                        params["id"] = id.toString()
                        params["type"] = type
                        params["comment"] = comment
                    }
                    rejectRequest.parameters = params
                    rejectRequest.tag = tag ?: ""
                    rejectRequest.maxRetries = 1
                    rejectRequest.requestCode = 1
                    rejectRequest.responseType = RequestApproveOrRejectResponse::class.java
                    return rejectRequest
                }
            }.responseLiveData

    private fun buildDetailLiveData(application: Application, id: Long, type: String, isWF: Boolean, tag: String?) =
            object : DataResource(application) {

                override fun getCachedResponse(): ApiResult? = null

                override fun getInitialResponse(): ApiResult? = null

                override fun getRequest() : ApiRequest {
                    RetrofitHelper.setUseApiBaseUrl(true)
                    val params = HashMap<String, String>()
                    params["id"] = id.toString()
                    params["type"] = type
                    params["isWorkForce"] = isWF.toString()
                    // The locale's language is read when the request is built, so the detail text
                    // follows the app's current locale setting.
                    val localeLanguage = LabelStore.localeSource.getLocale(application).language
                    params["locale"] = localeLanguage

                    val detailRequest = ApiRequest()
                    detailRequest.path = "manager_request_detail_url"
                    detailRequest.parameters = params
                    detailRequest.tag = tag ?: ""
                    detailRequest.maxRetries = 1
                    detailRequest.requestCode = 1
                    detailRequest.responseType = RequestDetail::class.java
                    return detailRequest
                }

                // Fills the parsed fields on the response object in place before handing it to the
                // superclass. Because of this, the RequestDetail that reaches handleDetailResponse
                // already carries parsed dates and formatted amounts.
                override fun transformResponse(input: ApiResult, request: ApiRequest): ApiResult? {
                    parseRequestDates(input.response as? RequestDetail, application)
                    return super.transformResponse(input, request)
                }
            }.responseLiveData

    /// handlers
    private fun handleDetailResponse(res: RequestDetail?, callback: ResultCallback2<RequestDetail>, application: Application) {
        // Error codes used by the handlers: a transport error gets errorKind(r.errorCode),
        // a bad inner status gets 0, and a missing body object gets 1.
        if (res?.detailsObject != null) {
            val dtlObj = res.detailsObject!!
            // Success needs inner status 200 (HTTP_OK). Any other status gets its message from
            // ErrorCodeManager's shared instance, or an empty string if there is no manager or no
            // message. It is reported with code 0.
            if (dtlObj.status == HttpURLConnection.HTTP_OK) {
                callback.onSuccess(res)
            } else {
                val errMsg = ErrorCodeManager.getSharedInstance()?.getErrorMessage(dtlObj.status) ?: ""
                callback.onError(Error(0, errMsg))
            }

        } else {
            callback.onError(Error(1, messageFor(application, messageFor(application, null))))
        }
    }

    private fun handleHireResponse(res: RequestApproveOrRejectResponse?, callback: ResultCallback2<RequestApproveOrRejectResponse>, application: Application) {
        // Serves rejectRequest. A null body or a null inner response gives code 1.
        if (res?.response != null) {
            val resObj = res.response!!
            // Only inner status 207 counts as success here. Any other status is looked up in
            // ErrorCodeManager with no empty-string fallback, so the message can be null.
            if (resObj.status == 207) {
                callback.onSuccess(res)
            } else {
                val errMsg = ErrorCodeManager.getSharedInstance()?.getErrorMessage(resObj.status)
                callback.onError(Error(0, errMsg))
            }

        } else {
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    private fun handleApproveResponse(res: RequestApproveOrRejectResponse?, callback: ResultCallback2<RequestApproveOrRejectResponse>, application: Application) {
        if (res?.response != null) {
            val resObj = res.response!!
            // Only HTTP_PARTIAL (206) counts as success for a hire approval.
            if (resObj.status == HttpURLConnection.HTTP_PARTIAL) {
                callback.onSuccess(res)
            } else {
                val errMsg = ErrorCodeManager.getSharedInstance()?.getErrorMessage(resObj.status) ?: ""
                callback.onError(Error(0, errMsg))
            }

        } else {
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    private fun handleBulkApproveResponse(res: RequestApproveOrRejectResponse?, callback: ResultCallback2<RequestApproveOrRejectResponse>, application: Application) {
        if (res?.response != null) {
            val resObj = res.response!!
            // Three inner status values count as success for bulk approval: 206, 1018 and 1027.
            // Any other value becomes a code 0 error with ErrorCodeManager's message.
            when (resObj.status) {
                  HttpURLConnection.HTTP_PARTIAL,
                  1018,
                  1027 -> callback.onSuccess(res)
                else -> {
                    val errMsg = ErrorCodeManager.getSharedInstance()?.getErrorMessage(resObj.status) ?: ""
                    callback.onError(Error(0, errMsg))
                }
            }

        } else {
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    ////// PARSER

    private fun parseRequestDates(response: RequestDetail?, application: Application) {
        response?.let {
            // Parses only when the inner status is 200, the same test handleDetailResponse uses,
            // so failed responses are passed on unchanged.
            if (it.detailsObject != null && it.detailsObject!!.status == HttpURLConnection.HTTP_OK) {
                val details = it.detailsObject!!.details
                if (details != null && details.size > 0) {
                    //parse the dates

                    for (detail in details) {
                        // Each date is parsed only when its string is non-empty. Otherwise its
                        // parsed field keeps whatever value it already had.
                        if (!TextUtils.isEmpty(detail.dateRequestedInString))
                            detail.parsedDateRequested = parseDateInternal(detail.dateRequestedInString)
                        if (!TextUtils.isEmpty(detail.startDatedateRequestedInString))
                            detail.parsedStartDate = parseDateInternal(detail.startDatedateRequestedInString)
                        if (!TextUtils.isEmpty(detail.estEndDatedateRequestedInString))
                            detail.parsedEstEndDate = parseDateInternal(detail.estEndDatedateRequestedInString)

                        // Replaces estimatedCost with the currency followed by estimatedCostFm,
                        // run through parseMoney and MONEY_FORMAT. For example, currency "$" with
                        // a formatted amount of "1,200.00" gives "$1,200.00".
                        if (!TextUtils.isEmpty(detail.estimatedCost))
                            detail.estimatedCost = MessageFormat.format("{0}{1}", detail.currency,
                                    com.obrano.wand.common.utils.TextUtils.MONEY_FORMAT
                                            .format(com.obrano.wand.common.utils.TextUtils.parseMoney(detail.estimatedCostFm)))

                        if (!TextUtils.isEmpty(detail.billRate))
                            // Html.fromHtml turns markup and entities into plain text; for
                            // example, "a &amp; b" becomes "a & b".
                            detail.billRate = Html.fromHtml(detail.billRate).toString()

                        val approvers = detail.approvers
                        if (approvers != null && approvers.size > 0) {
                            for (approver in approvers) {
                                // Approver dates are not checked here, but parseDateInternal
                                // returns null for an empty string, so an empty value gives a null
                                // parsed date.
                                approver.parsedStatusUpdateDate = parseDateInternal(approver.statusUpdateDateInString)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Declared as a fun interface so Kotlin callers can pass a lambda to sortItems.
     */
    fun interface CompletionCallback {
        fun onComplete()
    }

    companion object {

        private var instance: RequestActionManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): RequestActionManager? {
            if (instance == null) {
                instance = RequestActionManager()
            }
            return instance
        }

        /**
         * Returns null for an empty string or one the format cannot parse. A ParseException is
         * printed and swallowed, so callers never see it. DateFormat.parse reads from the start of
         * the string and may ignore trailing text.
         */
        private fun parseDateInternal(dateStr: String): Date? {
            var parsedDate: Date? = null
            if (!TextUtils.isEmpty(dateStr)) {
                try {
                    parsedDate = DateUtils2.usNumericDateFormat().parse(dateStr)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
            return parsedDate
        }

        /// Sort

        @JvmStatic
        fun sortItems(sortType: Int, callback: CompletionCallback) {
            // The list is sorted on the calling (main) thread before the task runs; onPostExecute
            // then delivers onComplete on the main thread.
            SortTask(sortType, callback).execute()
        }

        /**
         * Holds the sort type and callback for one run. The work happens in onPreExecute and
         * onPostExecute, so the task only puts the sort and the callback in order around an empty
         * background step.
         */
        private class SortTask internal constructor(private val sortType: Int, private val callback: CompletionCallback) : AsyncTask<Void, Void, Void>() {

            override fun onPreExecute() {
                // Sorts ActionItemManager's requestCardItems in place, so holders of that list see
                // the new order. Sorted on another thread, the list was reordered under a request
                // detail just opened by its position in it, which then showed another card.
                sortCards(ActionItemManager.getInstance()?.requestCardItems ?: ArrayList(), sortType)
            }

            /**
             * Does nothing and returns null at once, so onPostExecute follows without any
             * background work.
             */
            override fun doInBackground(vararg params: Void): Void? {
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                callback.onComplete()
            }
        }


        /**
         * Sort type 2 uses EstimatedCostDescComparator and type 1 uses
         * DateRequestedDescComparator. Any other value leaves the order unchanged.
         * Collections.sort reorders the given list in place. When ActionItemManager has no
         * instance, a new empty list is sorted and nothing visible changes, but onComplete still
         * fires.
         */
        private fun sortCards(cardItems: List<RequestCardActionItem>, sortType: Int) {
            when (sortType) {
                2 -> Collections.sort(cardItems, RequestCardActionItem.EstimatedCostDescComparator())
                1 -> Collections.sort(cardItems, RequestCardActionItem.DateRequestedDescComparator())
            }
        }
    }
}
