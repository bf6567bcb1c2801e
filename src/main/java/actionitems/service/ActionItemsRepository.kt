/*
 * Wraps each action-item network call (expense approval and rejection, forwarding by email or SMS,
 * the action item list, engagement, expense, request and worker details, opt-out reasons and
 * requests, action tracking) in an anonymous DataResource and returns that resource's LiveData of
 * ApiResult. Each method builds an ApiRequest inside getRequest from a path name, path arguments,
 * parameters, the caller's tag and the response class to decode into, and getCachedResponse
 * returns null in every method. Only getActionItems can supply an initial response, and only
 * getActionItems and getExpenseDetail reshape the result in transformResponse. The action item
 * list also reads, and may rewrite, the milestone cache held by MilestoneStorageManager.
 */
package actionitems.service

import android.content.Context
import androidx.lifecycle.LiveData
import app.core.common.ApproveExpenseResponse
import app.core.common.ExpenseError
import app.core.common.MilestoneCache
import app.errors.AppDefaults
import app.net.ApiRequest
import app.net.ApiResult
import app.util3.DateFormats
import app.util3.DebugLog
import app.util3.DeviceInfo
import app.util3.TextFormatter
import com.obrano.wand.supplier.actionitems.expense.engagement.model.EngDetailResponse
import com.obrano.wand.supplier.actionitems.expense.model.ExpenseDetailResponse
import com.obrano.wand.supplier.actionitems.expense.worker.model.WorkerProfileResponse
import com.obrano.wand.supplier.actionitems.model.ActionItemsResponse
import com.obrano.wand.supplier.common.model.MilestoneData
import com.obrano.wand.supplier.actionitems.model.ForwardEmailResponse
import com.obrano.wand.supplier.actionitems.model.ForwardSMSResponse
import com.obrano.wand.supplier.actionitems.request.model.OptOutReasonResponse
import com.obrano.wand.supplier.actionitems.request.model.OptOutRequest
import com.obrano.wand.supplier.actionitems.request.model.RequestDetailResponse
import com.obrano.wand.supplier.common.io.MilestoneStorageManager
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.net.DataResource
import java.util.Calendar

/**
 * Holds no per-instance state of its own, so one instance can serve any number of calls; each call
 * creates its own DataResource.
 */
class ActionItemsRepository : AppDefaults() {

    companion object {

        /**
         * Lives in the companion, so a single value is shared by every ActionItemsRepository
         * instance and by any code that reads or assigns it.
         */
        var optOutReason: OptOutReasonResponse = OptOutReasonResponse()
    }

    /**
     * Marks an expense as received by posting receiptStatus "Received" with an empty reason to the
     * same path that rejectExpense uses.
     */
    fun approveExpense(
        context: Context,
        tag: String,
        expenseId: String
    ): LiveData<ApiResult> {
        DebugLog.logDebug("Approve Expense")

        val resource = object: DataResource(context) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String>()
                // The reason key is sent even when approving, as an empty string, so both approve
                // and reject send the same two keys.
                params["receiptStatus"] = "Received"
                params["reason"] = ""

                val apiRequest = ApiRequest()
                // State-changing calls in this class use one retry and request code 1 or 2, while
                // the read-only calls use zero retries and set no request code.
                apiRequest.setMaxRetries(1)
                apiRequest.setRequestCode(1)
                apiRequest.setPath("approve_reject_expense_url")
                apiRequest.setPathArgs(expenseId)
                apiRequest.setParameters(params)
                apiRequest.setTag(tag)
                // The body is decoded as ApproveExpenseResponse here, while rejectExpense decodes
                // the same endpoint's reply as ExpenseError.
                apiRequest.setResponseType(ApproveExpenseResponse::class.java)

                return apiRequest
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }
        // The caller observes this LiveData; nothing is sent from this method beyond creating the
        // resource.
        return resource.getResponseLiveData()
    }

    /**
     * Asks the server to forward an item by email; there are no query parameters, so the item is
     * identified only by the two path arguments.
     */
    fun forwardEmail(
        context: Context,
        tag: String,
        requestType: String,
        id: String
    ): LiveData<ApiResult> {
        val resource = object: DataResource(context) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String>()
                val apiRequest = ApiRequest()
                apiRequest.setMaxRetries(0)
                apiRequest.setPath("forward_email_url")
                // Path arguments go in the order requestType then id; forwardSms passes cardType
                // then id in the same positions.
                apiRequest.setPathArgs(requestType, id)
                apiRequest.setParameters(params)
                apiRequest.setTag(tag)
                apiRequest.setResponseType(ForwardEmailResponse::class.java)

                return apiRequest
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }
        return resource.getResponseLiveData()
    }

    /**
     * Same shape as forwardEmail but sent to the SMS path and decoded as ForwardSMSResponse.
     */
    fun forwardSms(
        context: Context,
        tag: String,
        id: String,
        cardType: String
    ): LiveData<ApiResult> {
        val resource = object : DataResource(context) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String>()
                val apiRequest = ApiRequest()
                apiRequest.setMaxRetries(0)
                apiRequest.setPath("forward_sms_url")
                apiRequest.setPathArgs(cardType, id)
                apiRequest.setParameters(params)
                apiRequest.setTag(tag)
                apiRequest.setResponseType(ForwardSMSResponse::class.java)

                return apiRequest
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }
        return resource.getResponseLiveData()
    }

    /**
     * Loads the action item list and cleans its milestones before they reach the observer.
     */
    fun getActionItems(
        context: Context,
        tag: String,
        refresh: Boolean
    ): LiveData<ApiResult> {
        // A forced refresh clears the new-user flag on the shared preference manager before the
        // request is built.
        if (refresh) UserPreferenceManager.getInstance(context).isNewUser = false
        DebugLog.logDebug("Get Action Items")

        val resource = object : DataResource(context) {
            override fun getInitialResponse(): ApiResult? {
                // On refresh no initial value is offered, so observers only see the fresh network
                // result; otherwise the ActionItemsData singleton's current data is offered first.
                if (refresh) {
                    return null
                }
                return ActionItemsData.getInstance().buildResponse()
            }

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String>()
                val apiRequest = ApiRequest()
                apiRequest.setMaxRetries(0)
                apiRequest.setPath("get_action_items_url")
                // The user id path argument is read through a newly constructed
                // UserPreferenceManager rather than getInstance, and is converted to its string
                // form.
                apiRequest.setPathArgs(
                    UserPreferenceManager(context).newUserId.toString()
                )
                apiRequest.setParameters(params)
                apiRequest.setTag(tag)
                apiRequest.setResponseType(ActionItemsResponse::class.java)

                return apiRequest
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            // Drops dismissed milestones and fills in the due days and remaining balance
            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                // Skips all work when there is no data or the milestone list is null or empty, and
                // returns the response unchanged in that case.
                if (response.data != null && !(response.data as ActionItemsResponse).milestones.isNullOrEmpty()) {

                    val milestones = (response.data as ActionItemsResponse).milestones

                    val cache: MilestoneCache =
                        MilestoneStorageManager.getInstance(context).getMilestoneCache()
                    // The cache is handed to ActionItemsData before filtering, so the dismissal
                    // check below runs against the cache as that call leaves it.
                    ActionItemsData.getInstance().pruneDismissedMilestones(cache, milestones)
                    // Removes, in place, every milestone whose id the cache reports as dismissed,
                    // so the observer never receives them.
                    milestones.removeAll(predicate =
                    { ActionItemsData.getInstance().isMilestoneDismissed(cache, it.milestoneId) })
                    // Writes the cache back only when its size differs from what the storage
                    // manager now returns; a change that keeps the same size is not saved here.
                    if (cache.size != MilestoneStorageManager.getInstance(context).getMilestoneCache().size) {
                        MilestoneStorageManager.getInstance(context).saveMilestoneCache(context, cache)
                    }
                    // One timestamp is taken for the whole loop so every milestone's day count is
                    // measured from the same instant.
                    val currentDate = Calendar.getInstance().time
                    for (milestone in milestones) {
                        val dueDate = DateFormats
                            .parseDate(milestone.dueDate, DateFormats.getMonthDayYearFirstFormat())
                        // dueDate is parsed with the month-day-year-first pattern and the day
                        // difference from now to that date is stored on the milestone.
                        milestone.dueInDays = DateFormats
                            .daysBetween(currentDate.time, dueDate.time)

                        // A null amount counts as 0, and the string is parsed with
                        // parseFloatOrZero.
                        val amount = milestone.amount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                        // Remaining balance is amount minus billed amount, both as Float; for
                        // amount 1500 and billed 250.5 this gives 1249.5, and billed above amount
                        // gives a negative balance.
                        val balance =
                            amount - (milestone.billedAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f)
                        // Stores the balance as text formatted with grouping and two decimal
                        // places, so the milestone carries a display string rather than a number.
                        milestone.remainingBalance = TextFormatter.formatFloatWithGrouping(balance, 2)

                    }
                }
                // The same response object is returned, now carrying the filtered and enriched
                // milestones.
                return response
            }
        }
        return resource.getResponseLiveData()
    }

    /**
     * Fetches engagement details; engId goes only into the path, not into the parameters.
     */
    fun getEngagementDetail(
        context: Context,
        tag: String,
        engId: String
    ): LiveData<ApiResult> {
        val resource = object: DataResource(context) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String>()
                // The os, size and zoom parameters are also sent by the expense, request and
                // worker detail calls, with size 20 for expenses and 49 for the other three.
                params["os"] = "Android"
                params["size"] = "49"
                params["zoom"] = DeviceInfo.getZoomLevel(context)
                val apiRequest = ApiRequest()
                apiRequest.setMaxRetries(0)
                apiRequest.setPath("engagement_detail_url")
                apiRequest.setPathArgs(engId)
                apiRequest.setParameters(params)
                apiRequest.setTag(tag)
                apiRequest.setResponseType(EngDetailResponse::class.java)

                return apiRequest
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }
        return resource.getResponseLiveData()
    }

    /**
     * Fetches expense details and rewrites the note field before the observer sees it.
     */
    fun getExpenseDetail(
        context: Context,
        tag: String,
        expenseId: String
    ): LiveData<ApiResult> {
        val resource = object: DataResource(context) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String>()
                // expenseId is sent twice, once as a path argument and once as a parameter.
                params["expenseId"] = expenseId
                params["os"] = "Android"
                params["size"] = "20"
                params["zoom"] = DeviceInfo.getZoomLevel(context)
                val apiRequest = ApiRequest()
                apiRequest.setMaxRetries(0)
                apiRequest.setPath("expense_detail_url")
                apiRequest.setPathArgs(expenseId)
                apiRequest.setParameters(params)
                apiRequest.setTag(tag)
                apiRequest.setResponseType(ExpenseDetailResponse::class.java)

                return apiRequest
            }

            override fun transformResponse(
                response: ApiResult,
                request: ApiRequest
            ): ApiResult? {

                // Overwrites note with the worker's first and last name joined by one space, so
                // first "A" and last "B" give "A B"; any note the server sent is lost.
                if (response.data != null) {
                    (response.data as ExpenseDetailResponse).note =
                        (response.data as ExpenseDetailResponse).workerFirstName + " " +
                                (response.data as ExpenseDetailResponse).workerLastName
                }

                return response
            }


            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }
        return resource.getResponseLiveData()
    }

    /**
     * Fetches the list of opt-out reasons; there are no path arguments and the parameter map stays
     * empty.
     */
    fun getOptOutReasons(
        context: Context,
        tag: String
    ): LiveData<ApiResult> {
        // The map is created outside the resource and captured by getRequest, so every request
        // built by this resource reuses the same map instance.
        val params = HashMap<String, String>()
        val resource = object : DataResource(context) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                val apiRequest = ApiRequest()
                apiRequest.setMaxRetries(0)
                apiRequest.setPath("optout_reason_url")
                apiRequest.setParameters(params)
                apiRequest.setTag(tag)
                apiRequest.setResponseType(OptOutReasonResponse::class.java)

                return apiRequest
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }
        return resource.getResponseLiveData()
    }

    /**
     * Fetches request details, sending requestId both in the path and as a parameter, like
     * getExpenseDetail.
     */
    fun getRequestDetail(
        context: Context,
        tag: String,
        requestId: String
    ): LiveData<ApiResult> {

        val resource = object: DataResource(context) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String>()
                params["requestId"] = requestId
                params["os"] = "Android"
                params["size"] = "49"
                params["zoom"] = DeviceInfo.getZoomLevel(context)
                val apiRequest = ApiRequest()
                apiRequest.setMaxRetries(0)
                apiRequest.setPath("request_detail_url")
                apiRequest.setPathArgs(requestId)
                apiRequest.setParameters(params)
                apiRequest.setTag(tag)
                apiRequest.setResponseType(RequestDetailResponse::class.java)

                return apiRequest
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }
        return resource.getResponseLiveData()
    }

    /**
     * Fetches a worker profile; workerId goes into the path and engId into the parameters.
     */
    fun getWorkerProfile(
        context: Context,
        tag: String,
        engId: String,
        workerId: String
    ): LiveData<ApiResult> {
        val resource = object: DataResource(context) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String>()
                params["os"] = "Android"
                params["size"] = "49"
                params["zoom"] = DeviceInfo.getZoomLevel(context)
                // An empty engId is sent as "0" so the engId parameter is never an empty string.
                if (engId.isEmpty()) {
                    params["engId"] = "0"
                } else {
                    params["engId"] = engId
                }
                val apiRequest = ApiRequest()
                apiRequest.setMaxRetries(0)
                apiRequest.setPath("worker_profile_url")
                apiRequest.setPathArgs(workerId)
                apiRequest.setParameters(params)
                apiRequest.setTag(tag)
                apiRequest.setResponseType(WorkerProfileResponse::class.java)

                return apiRequest
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }
        return resource.getResponseLiveData()
    }

    /**
     * Rejects an expense through the same path as approveExpense, sending receiptStatus "Rejected"
     * with the caller's reason.
     */
    fun rejectExpense(
        context: Context,
        tag: String,
        expenseId: String,
        rejectionReason: String
    ): LiveData<ApiResult> {
        val resource = object: DataResource(context) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {

                val params = HashMap<String, String>()
                params["receiptStatus"] = "Rejected"
                // The reason string is passed through as given, including when it is empty.
                params["reason"] = rejectionReason

                val apiRequest = ApiRequest()
                apiRequest.setMaxRetries(1)
                apiRequest.setRequestCode(1)
                apiRequest.setPath("approve_reject_expense_url")
                apiRequest.setPathArgs(expenseId)
                apiRequest.setParameters(params)
                apiRequest.setTag(tag)
                // The reply is decoded as ExpenseError, unlike approveExpense, which decodes to
                // ApproveExpenseResponse.
                apiRequest.setResponseType(ExpenseError::class.java)

                return apiRequest
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }
        return resource.getResponseLiveData()
    }

    /**
     * Sends an opt-out for a request with a chosen reason and free-text comments.
     */
    fun requestOptOut(
        context: Context,
        tag: String,
        requestId: String,
        reason: String,
        comments: String
    ): LiveData<ApiResult> {
        val resource = object: DataResource(context) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                // The reason and comments travel as an OptOutRequest object given to
                // setRequestParameters, not as a string map like the other calls.
                val optOutRequest = OptOutRequest(reason, comments)

                val apiRequest = ApiRequest()
                apiRequest.setMaxRetries(1)
                // This is the only call here that uses request code 2.
                apiRequest.setRequestCode(2)
                apiRequest.setPath("optout_request_url")
                apiRequest.setPathArgs(requestId)
                apiRequest.setRequestParameters(optOutRequest)
                apiRequest.setTag(tag)
                apiRequest.setResponseType(BaseResponse::class.java)

                return apiRequest
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }
        return resource.getResponseLiveData()
    }

    /**
     * Records a user action on an object; the argument order puts tag last, unlike every other
     * method in this class.
     */
    fun trackAction(
        context: Context,
        objectType: String,
        id: String,
        actionType: String,
        tag: String
    ): LiveData<ApiResult> {
        val resource = object: DataResource(context) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String>()
                params["objectType"] = objectType
                // id is sent both as the ID parameter and as the path argument.
                params["ID"] = id
                params["actionType"] = actionType
                val apiRequest = ApiRequest()
                apiRequest.setMaxRetries(1)
                apiRequest.setRequestCode(1)
                apiRequest.setPath("track_action_url")
                apiRequest.setPathArgs(id)
                apiRequest.setParameters(params)
                apiRequest.setTag(tag)
                apiRequest.setResponseType(BaseResponse::class.java)

                return apiRequest
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }

        // Like every method here, it returns the resource's LiveData and leaves observing to the
        // caller.
        return resource.getResponseLiveData()
    }
}
