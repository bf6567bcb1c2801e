/*
 * Holds one shared manager that sends expense approval and rejection requests, loads expense
 * roll-ups and entry details, and keeps the results for the screens that show them. Each public
 * action asks a private source method for a DataResource-backed LiveData and observes it with no
 * lifecycle owner. Transport errors are mapped through the inherited errorKind and messageFor
 * helpers. A successful body goes to a handle method that decides success from its contents and
 * status. Roll-up and detail bodies are rewritten in transformResponse before observers see them,
 * and roll-ups are cached in rollUpsById, which selectDetails, selectedAmount and
 * buildRejectRequest read, so fetchRollUp has to succeed for an id before those give results.
 * Cards come from ActionItemManager's expense cards; sorting and grouping rewrite actionItems, and
 * clearAll drops the shared instance so the next getInstance starts empty.
 */
package expense.approval

import android.app.Application
import android.content.Context
import android.os.AsyncTask
import androidx.lifecycle.LiveData
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.labels.LocalizedStrings
import app.net.ApiRequest
import app.net.ApiResult
import app.resources.StringResourceIds
import app.util.DateUtils2
import app.util.FileUtils
import app.util.Logger
import actionitems.manager.ActionItemManager
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.utils.TextUtils
import com.obrano.wand.manager.actionitems.dto.BaseActionItem
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailAuto
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailAutoMileage
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailBaseEntry
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailBaseResponse
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailCommunications
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailDto
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailEntertainment
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailLodging
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailMeals
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailMiscellaneous
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailTravelFare
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseRollUp
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRejectRequest
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import review.SupplierReviewRepository
import java.lang.reflect.Type
import java.math.BigDecimal
import java.text.MessageFormat
import java.text.ParseException
import java.util.Date
import java.util.Locale
import java.util.TreeSet
import com.obrano.wand.common.dto.LinkedMultiValueMap as DayItemMap

/**
 * The constructor is private, so instances come only from getInstance in the companion, and all
 * callers share one object until clearAll discards it.
 */
@Instrumented
class ExpenseApprovalManager private constructor(
) : SupplierReviewRepository() {

    /**
     * Receives the option that was passed to sortItemsWith, unchanged, once the background sort
     * has finished.
     */
    interface SortOptionListener {
        fun onSortSelected(sortOption: Int)
    }

    @JvmField var selectAllFlag = false

    /** Cleared when an expense roll-up is loaded again. */
    @JvmField var hasChanges = false

    /**
     * Roll-ups keyed by the id passed to fetchRollUp. It is nullable because clearAll sets it to
     * null; handleRollUpResponse creates a new map when it finds null, and readers such as
     * selectedAmount, selectDetails and buildRejectRequest treat a null map like a missing
     * roll-up.
     */
    @JvmField
    var rollUpsById: MutableMap<String, ExpenseRollUp>? = HashMap()

    /**
     * Ids of the action items whose sortOrder is 1, in actionItems order; indexOfSelected clears
     * and rebuilds it on every call, so its contents are only valid right after that call.
     */
    @JvmField var selectedIds: MutableList<Long>? = ArrayList()

    /**
     * Attachments keyed by the sub id used to fetch an entry's detail. processDetailResponse
     * writes a key only when the first entry produced at least one attachment. clearAll does not
     * empty this map, but it drops the instance that holds it.
     */
    @JvmField val attachmentsByEntry: MutableMap<String, List<QuoteDetails.Attachment>> = HashMap()

    /**
     * Flat list of every entry of one roll-up, rebuilt by selectDetails; the position that
     * selectDetails returns is an index into this list.
     */
    @JvmField val detailDtos = mutableListOf<ExpenseDetailDto>()

    /**
     * Starts at 1 and is set back to 1 by resetPage.
     */
    @JvmField var page = 1

    /**
     * The list the user sees. groupByWeekEnding and groupByTravel replace its contents with header
     * rows (sortOrder 0), each followed by its cards. Options 2 and 4 of sortItems sort it in
     * place, and removeItems and findSelectedItems take cards out of it.
     */
    var actionItems: MutableList<ExpenseCardActionItem>? = ArrayList()

    /**
     * Approves several expenses in one request. The ids are joined with commas, e.g. {"12","40"}
     * becomes "12,40", and a null set becomes an empty string. With a null application nothing is
     * sent and the callback is never called. A successful body goes to handleApproveResponse,
     * which accepts any body that carries a response object, whatever its status.
     */
    fun approveItems(
        application: Application?,
        ids: Set<String>?,
        isSelectAll: Boolean,
        tag: String?,
        advanced: Boolean,
        cardType: String,
        approval: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>
    ) {

        val expenseIds = ids?.joinToString(",") ?: ""
        if (application != null) {
            val data = approveItemsSource(
                application,
                isSelectAll,
                tag,
                advanced,
                cardType,
                expenseIds
            )

            // The observer is not tied to a lifecycle, so it reports even when the caller's screen
            // is gone; a result that is neither an error nor a success is ignored.
            data.observeForever { result ->
                if (result.isError()) {
                    // On failure both the error kind and the message are derived from the result's
                    // error code by the inherited helpers, so the callback's error matches the
                    // transport failure rather than the body.
                    val errorKind = errorKind(result.getErrorCode())
                    val error = com.obrano.wand.common.dto.Error(
                        errorKind,
                        messageFor(application, result.getErrorCode())
                    )
                    approval.onError(error)
                } else if (result.isSuccess()) {
                    val data: RequestApproveOrRejectResponse? =
                        result.getData() as? RequestApproveOrRejectResponse?

                    handleApproveResponse(data, approval, application)
                }
            }
        }
    }

    /**
     * Request source for approving a single entry of a roll-up, identified by the roll-up id and
     * its sub id; the body is read as RequestApproveOrRejectResponse.
     */
    private fun approveDetailSource(
        tag: String?,
        application: Application,
        id: String,
        subId: String
    ): LiveData<ApiResult> {
        return object :
            DataResource(application) {
            override fun getRequest(): ApiRequest {
                // Set on the shared RetrofitHelper every time a request is built, so this request
                // targets the API base url whatever setting an earlier request left behind.
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()
                params["id"] = id
                params["sub_id"] = subId

                val request = ApiRequest()
                request.setPath("manager_expense_detail_approve_api")
                request.setParameters(params)
                // A null tag is sent as an empty string.
                request.setTag(tag.orEmpty())
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(RequestApproveOrRejectResponse::class.java)
                return request
            }

            /**
             * Returning null supplies no initial value for this source; the same holds for the
             * cached response below.
             */
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

        }.responseLiveData
    }

    /**
     * Approves one entry of a roll-up. Unlike approveItems, the body goes through
     * handleRollUpRejectResponse, so onSuccess is called only for response status 206 or 207. Any
     * other status reaches onError with code 0 and the message ErrorCodeManager gives for that
     * status.
     */
    fun approveItem(
        tag: String?,
        app: Application,
        id: String,
        subId: String,
        approval: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>
    ) {

        val data = approveDetailSource(
            tag,
            app,
            id,
            subId
        )

        data.observeForever { result ->
            if (result.isError()) {
                val errorKind = errorKind(result.getErrorCode())
                val error = com.obrano.wand.common.dto.Error(
                    errorKind,
                    messageFor(app, result.getErrorCode())
                )
                approval.onError(error)
            } else if (result.isSuccess()) {
                handleRollUpRejectResponse(
                    result.getData() as? RequestApproveOrRejectResponse,
                    approval,
                    app
                )
            }
        }
    }

    /**
     * Same request as approveDetailSource plus a comment parameter, sent to the
     * approve-with-comments path.
     */
    private fun approveDetailWithCommentsSource(
        tag: String?,
        application: Application,
        id: String,
        subId: String,
        comment: String
    ): LiveData<ApiResult> {
        return object :
            DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()
                params["id"] = id
                params["sub_id"] = subId
                params["comment"] = comment

                val request = ApiRequest()
                request.setPath("manager_expense_detail_approve_with_comments_api")
                request.setParameters(params)
                request.setTag(tag.orEmpty())
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(RequestApproveOrRejectResponse::class.java)
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

        }.responseLiveData
    }

    /**
     * Approves one entry with a comment. With a null application nothing is sent and approval is
     * never called. The body is checked by handleApproveDetailResponse, which treats any non-null
     * response object as success and, unlike approveItem, does not look at its status.
     */
    fun approveDetailWithComment(
        tag: String?,
        application: Application?,
        id: String,
        subId: String,
        comment: String,
        approval: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>
    ) {

        if (application != null) {
            val data = approveDetailWithCommentsSource(
                tag,
                application,
                id,
                subId,
                comment
            )

            data.observeForever { result ->
                if (result.isError()) {
                    val errorKind = errorKind(result.getErrorCode())
                    val error = com.obrano.wand.common.dto.Error(
                        errorKind,
                        messageFor(application, result.getErrorCode())
                    )
                    approval.onError(error)
                } else if (result.isSuccess()) {
                    val data: RequestApproveOrRejectResponse? =
                        result.getData() as? RequestApproveOrRejectResponse?

                    handleApproveDetailResponse(data, approval, application)
                }
            }
        }
    }

    /**
     * Approves chosen entries of one roll-up. sub_ids is the comma-joined list of entries, with
     * null sent as an empty string, and isSelectAll is sent as "true" or "false".
     */
    private fun approveRollUpSource(
        application: Application,
        id: String,
        isSelectAll: Boolean,
        tag: String?,
        subIds: String?
    ): LiveData<ApiResult> {
        return object :
            DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()
                params["id"] = id
                params["sub_ids"] = subIds ?: ""
                params["isSelectAll"] = isSelectAll.toString()

                val request = ApiRequest()
                request.setPath("manager_expense_rollup_approve_api")
                request.setParameters(params)
                request.setTag(tag.orEmpty())
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(RequestApproveOrRejectResponse::class.java)
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

        }.responseLiveData
    }

    /**
     * Joins the chosen sub ids with commas, e.g. {"a","b"} gives "a,b", and sends them with the
     * roll-up id. As with approveItem, only a response status of 206 or 207 reaches onSuccess.
     */
    fun approveRollUp(
        app: Application,
        expenseId: String,
        ids: Set<String>?,
        isSelectAll: Boolean,
        tag: String?,
        approval: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>
    ) {

        val subIds = ids?.joinToString(",") ?: ""
        val data = approveRollUpSource(
            app,
            expenseId,
            isSelectAll,
            tag,
            subIds
        )

        data.observeForever { result ->
            if (result.isError()) {
                val errorKind = errorKind(result.getErrorCode())
                val error = com.obrano.wand.common.dto.Error(
                    errorKind,
                    messageFor(app, result.getErrorCode())
                )
                approval.onError(error)
            } else if (result.isSuccess()) {
                handleRollUpRejectResponse(
                    result.getData() as? RequestApproveOrRejectResponse,
                    approval,
                    app
                )
            }
        }
    }

    /**
     * Appends one attachment made from a receipt url, with its file name derived from the url by
     * FileUtils. The entry's attachments list must already exist; processDetailResponse makes sure
     * of that by replacing the list before calling this method.
     */
    private fun addAttachment(entry: ExpenseDetailBaseEntry, urlString: String) {
        val attachment = QuoteDetails.Attachment()
        attachment.fileName = FileUtils.getAttachmentName(urlString)
        attachment.fileUrl = urlString
        entry.attachments.add(attachment)
    }

    /**
     * Option 0 checks every item in actionItems. Options 1 and 3 rebuild actionItems from
     * ActionItemManager's expense cards and ignore listItems. Options 2 and 4 refill listItems with
     * those cards alone (no header rows of a grouping) and sort it in place. Any other value
     * changes nothing.
     */
    private fun sortItems(
        listItems: MutableList<ExpenseCardActionItem>, option: Int,
        context: Context
    ) {
        // Options 2 and 4 sort a fresh copy of the manager's expense cards, so header rows left by
        // an earlier grouping are removed first. A missing ActionItemManager leaves the list
        // empty.
        if (option == 2 || option == 4) {
            listItems.clear()
            listItems.addAll(ActionItemManager.getInstance()?.expenseCardItems ?: arrayListOf())
        }
        when (option) {
            0 -> {
                // Option 0 marks the cards in actionItems, not in listItems; in sortItemsWith
                // these are the same list unless actionItems is null.
                for (item in actionItems ?: arrayListOf()) {
                    item.checked = true
                }
            }
            // The grouping options rebuild actionItems from the manager's cards. Because
            // sortItemsWith passes actionItems itself as listItems, the caller's list is the one
            // that gets refilled, unless actionItems was null, in which case a new list is
            // created.
            1 -> groupByWeekEnding(
                ActionItemManager.getInstance()?.expenseCardItems ?: arrayListOf(),
                context
            )
            2 -> listItems.sortWith(ExpenseCardActionItem.AmountComparatorDescending())
            3 -> groupByTravel(
                ActionItemManager.getInstance()?.expenseCardItems ?: arrayListOf(),
                context
            )
            4 -> listItems.sortWith(ExpenseCardActionItem.NameComparatorAscending())
        }
    }

    /**
     * Loads the detail of one entry. type is handed to the request as its body type alongside the
     * declared ExpenseDetailBaseResponse class, so the generic response can be read with the
     * concrete entry class.
     */
    private fun fetchExpenseDetailSource(
        expenseId: String,
        subId: String,
        application: Application,
        type: Type?,
        tag: String?
    ): LiveData<ApiResult> {
        return object :
            DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()
                params["id"] = expenseId
                params["sub_id"] = subId

                val request = ApiRequest()
                request.setPath("manager_expense_detail_api")
                request.setParameters(params)
                request.setTag(tag.orEmpty())
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(ExpenseDetailBaseResponse::class.java)
                request.setBodyType(type)
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            @Throws(ParseException::class)
            override fun transformResponse(
                response: ApiResult,
                request: ApiRequest
            ): ApiResult? {
                // The response is changed in place before the parent transform runs, so observers
                // receive the converted date, the parsed amount, the attachments and the
                // relabelled status. A body with no data skips this step.
                response.getData()?.let { processDetailResponse(it, subId, application) }
                return super.transformResponse(response, request)
            }
        }.responseLiveData
    }

    /**
     * The body is cast without a check to ExpenseDetailBaseResponse<T>, so T has to match the
     * class given in type. handleDetailResponse reports success only when the inner status is 200.
     * Other statuses give code 0 with the ErrorCodeManager message, and a body without inner data
     * gives code 1.
     */
    fun <T : Any> fetchExpenseDetail(
        expenseId: String,
        subId: String,
        app: Application,
        type: Type?,
        tag: String?,
        callback: ErrorMessages.ResultCallback2<ExpenseDetailBaseResponse<T>>,
    ) {

        val data = fetchExpenseDetailSource(
            expenseId,
            subId,
            app,
            type,
            tag
        )

        data.observeForever { result ->
            if (result.isError()) {
                val errorKind = errorKind(result.getErrorCode())
                val error = com.obrano.wand.common.dto.Error(
                    errorKind,
                    messageFor(app, result.getErrorCode())
                )
                callback.onError(error)
            } else if (result.isSuccess()) {
                val data = result.getData() as? ExpenseDetailBaseResponse<T>

                handleDetailResponse(data, callback, app)
            }
        }
    }

    /**
     * Builds a new card that takes only isTravel from the roll-up, read from its first detail. The
     * roll-up must hold at least one detail, because index 0 is read directly.
     */
    fun toActionItem(expenseRollUp: ExpenseRollUp): BaseActionItem {
        val card: ExpenseCardActionItem = ExpenseCardActionItem()
        card.isTravel = expenseRollUp.data.details[0].isTravel
        return card
    }

    /**
     * Loads a roll-up by id. transformResponse normalises the body through processRollUpResponse
     * before observers see it. That method's return value is discarded, because its changes are
     * made to the response object itself.
     */
    private fun fetchRollUpSource(
        application: Application,
        id: String,
        tag: String?
    ): LiveData<ApiResult> {
        return object :
            DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()
                params["id"] = id


                val request = ApiRequest()
                request.setPath("manager_expense_rollup_api")
                request.setParameters(params)
                request.setTag(tag.orEmpty())
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(ExpenseRollUp::class.java)
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            @Throws(ParseException::class)
            override fun transformResponse(
                response: ApiResult,
                request: ApiRequest
            ): ApiResult? {
                processRollUpResponse(response.getData() as? ExpenseRollUp)
                return super.transformResponse(response, request)
            }
        }.responseLiveData
    }

    /**
     * On success the roll-up is stored under id before its status is checked, so rollUpsById holds
     * it even when the listener then receives an error. Status 200 means success; any other status
     * is reported with code 0.
     */
    fun fetchRollUp(
        context: Application,
        id: String,
        rollupDataListener: ErrorMessages.ResultCallback2<ExpenseRollUp>,
        tag: String?
    ) {

        val data = fetchRollUpSource(context, id, tag)

        data.observeForever { result ->
            if (result.isError()) {
                val errorKind = errorKind(result.getErrorCode())
                val error = com.obrano.wand.common.dto.Error(
                    errorKind,
                    messageFor(context, result.getErrorCode())
                )
                rollupDataListener.onError(error)
            } else if (result.isSuccess()) {
                handleRollUpResponse(result.getData() as? ExpenseRollUp?, id, rollupDataListener, context)
            }
        }
    }

    /**
     * Sums the payAmount of each detail in the cached roll-up whose sub id is in checkedIds,
     * compared without regard to case, after passing each amount through stripNonNumeric and
     * toFloat. For details a=10, b=5 and c=7 and checkedIds {"A","b"}, the result is 15.0. If the
     * roll-up is not cached, the result is 0.
     */
    fun selectedAmount(checkedIds: Set<String>, expenseId: String): Float {
        val rollup: ExpenseRollUp? = rollUpsById?.get(expenseId)
        var totalAmount = 0.0f
        if (rollup != null) {
            for (subId in checkedIds) {
                for (detail in rollup.data!!.details!!) {
                    if (subId.equals(detail!!.subId, ignoreCase = true)) {
                        totalAmount += TextUtils.stripNonNumeric(detail.payAmount.toString())
                            .toFloat()
                    }
                }
            }
        }
        return totalAmount
    }

    /**
     * Unchecks every expense card, then runs sortItems on actionItems in doInBackground, off the
     * main thread. The option is reported in onPostExecute on the main thread. The task is started
     * through the instrumentation wrapper's execute. If actionItems is null, options 0, 2 and 4
     * work on a temporary empty list that is then discarded, while options 1 and 3 create
     * actionItems.
     */
    fun sortItemsWith(
        sortOption: Int,
        callback: SortOptionListener, context: Context
    ) {
        AsyncTaskInstrumentation.execute(object : AsyncTask<Void, Void, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {
                clearSelectedItems()
                sortItems(actionItems ?: ArrayList(), sortOption, context)
                return null
            }

            override fun onPostExecute(result: Void?) {
                callback.onSortSelected(sortOption)
            }
        })
    }

    /**
     * Rejects one entry with a comment. A null application means nothing is sent. The body goes
     * through handleRejectResponse, which needs only a non-null response object.
     */
    fun rejectDetail(
        tag: String?,
        application: Application?,
        id: String,
        subId: String,
        comment: String, approval: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>
    ) {

        if (application != null) {
            val data = rejectDetailSource(
                tag,
                application,
                id,
                subId,
                comment
            )

            data.observeForever { result ->
                if (result.isError()) {
                    val errorKind = errorKind(result.getErrorCode())
                    val error = com.obrano.wand.common.dto.Error(
                        errorKind,
                        messageFor(application, result.getErrorCode())
                    )
                    approval.onError(error)
                } else if (result.isSuccess()) {
                    val data: RequestApproveOrRejectResponse? =
                        result.getData() as? RequestApproveOrRejectResponse?

                    handleRejectResponse(data, approval, application)
                }
            }
        }
    }

    /**
     * Builds the request that rejects whole expenses: id is the comma-joined id list, with null
     * sent as empty. The delegate flag is read from PreferenceStore when the request is built, so
     * it reflects the setting at send time.
     */
    fun rejectSource(
        app: Application,
        comment: String,
        tag: String?,
        id: String?
    ): LiveData<ApiResult> {
        return object :
            DataResource(app) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()

                val isDelegate = PreferenceStore.getInstance(app).isShowDelegateRecords
                params["id"] = id ?: ""
                params["delegate"] = isDelegate.toString()
                params["comment"] = comment

                val request = ApiRequest()
                request.setPath("manager_expense_reject_api")
                request.setParameters(params)
                request.setTag(tag.orEmpty())
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(RequestApproveOrRejectResponse::class.java)
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

        }.responseLiveData
    }

    /**
     * Joins ids with commas. joinToString writes a null element as the text "null", so {"7", null}
     * becomes "7,null". With a null application nothing is sent. The body is checked by
     * handleRejectDetailResponse, which accepts any non-null response object.
     */
    fun rejectItems(
        application: Application?,
        ids: Set<String?>?,
        comment: String,
        tag: String?,
        callback: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>
    ) {

        val selectedItems = ids?.joinToString(",") ?: ""
        if (application != null) {
            val data = rejectSource(
                application,
                comment,
                tag,
                selectedItems
            )

            data.observeForever { result ->
                if (result.isError()) {
                    val errorKind = errorKind(result.getErrorCode())
                    val error = com.obrano.wand.common.dto.Error(
                        errorKind,
                        messageFor(application, result.getErrorCode())
                    )
                    callback.onError(error)
                } else if (result.isSuccess()) {
                    val data: RequestApproveOrRejectResponse? =
                        result.getData() as? RequestApproveOrRejectResponse?

                    handleRejectDetailResponse(data, callback, application)
                }
            }
        }
    }

    /**
     * Rejects chosen entries of a roll-up. isSelectAll is passed through as text, and items
     * carries the JSON of the reject request, or an empty string when that JSON is null.
     */
    private fun rejectRollUpSource(
        application: Application,
        id: String,
        subIds: String,
        isSelectAll: String,
        tag: String?,
        request: TimeCardRejectRequest?, itemsJson: String?
    ): LiveData<ApiResult> {
        return object :
            DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()

                params["id"] = id
                params["sub_ids"] = subIds
                params["isSelectAll"] = isSelectAll
                params["items"] = itemsJson ?: ""

                val request = ApiRequest()
                request.setPath("manager_expense_rollup_reject_api")
                request.setParameters(params)
                request.setTag(tag.orEmpty())
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(RequestApproveOrRejectResponse::class.java)
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

        }.responseLiveData
    }

    /**
     * Serialises the reject request to JSON with Gson and sends it as the items parameter,
     * together with the sub ids; buildRejectRequest builds such a request from the cached roll-up.
     * Only response status 206 or 207 counts as success.
     */
    fun rejectRollUp(
        app: Application,
        expenseId: String,
        subIds: String,
        isSelectAll: String,
        callback: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>,
        tag: String?,
        request: TimeCardRejectRequest?
    ) {

        val gson = Gson()

        val data = rejectRollUpSource(
            app,
            expenseId,
            subIds,
            isSelectAll,
            tag,
            request,
            GsonInstrumentation.toJson(gson, request)
        )

        data.observeForever { result ->
            if (result.isError()) {
                val errorKind = errorKind(result.getErrorCode())
                val error = com.obrano.wand.common.dto.Error(
                    errorKind,
                    messageFor(app, result.getErrorCode())
                )
                callback.onError(error)
            } else if (result.isSuccess()) {
                val data: RequestApproveOrRejectResponse? =
                    result.getData() as? RequestApproveOrRejectResponse?

                handleRollUpRejectResponse(data, callback, app)
            }
        }
    }

    /**
     * Removes the given cards from actionItems by equality. Nothing happens if the argument is
     * null or actionItems is null.
     */
    fun removeItems(actionItems: List<ExpenseCardActionItem>?) {
        if (actionItems != null) {
            this.actionItems?.removeAll(actionItems)
        }
    }

    fun resetPage() {
        page = 1
    }

    /**
     * Rebuilds detailDtos as one flat list of every entry in the cached roll-up, walking
     * detailsMap in its key order. It returns the flat index of the entry whose sub id matches,
     * ignoring case. With K1 -> [x, y] and K2 -> [z], subId "z" gives 2 and detailDtos holds x, y,
     * z. If several entries match, the last index wins. No match gives 0, and so does a roll-up
     * that is not cached, which also leaves detailDtos empty.
     */
    fun selectDetails(expenseRollupId: String, subId: String?): Int {
        detailDtos.clear()
        var position = 0
        val rollUp = rollUpsById?.get(expenseRollupId)
        if (rollUp != null) {
            val detailsKeys = rollUp.detailsMap?.keys
            var i = 0
            for (detailsKey in detailsKeys!!) {
                val details = rollUp.detailsMap!![detailsKey]
                if (details != null) {
                    for (entry in details) {
                        if (entry.subId.equals(subId, ignoreCase = true)) {
                            position = i
                        }

                        val dto = ExpenseDetailDto()
                        dto.expenseId = expenseRollupId
                        dto.subId = entry.subId
                        dto.category = entry.type
                        detailDtos.add(dto)
                        i++
                    }
                }
            }
        }
        return position
    }

    /**
     * The checked ids serve as both roll-up keys and card ids. Matching roll-ups are dropped from
     * the cache, then matching expense and project cards are passed to
     * ActionItemManager.removeApprovedItems. findSelectedItems also removes the expense cards from
     * actionItems, so that list shrinks as well.
     */
    fun clearChecked(checkedObjects: Set<String>) {
        if (rollUpsById != null && rollUpsById!!.isNotEmpty()) {
            for (objectId in checkedObjects) {
                rollUpsById!!.remove(objectId)
            }
        }
        ActionItemManager.getInstance()?.removeApprovedItems(findSelectedItems(checkedObjects))
        ActionItemManager.getInstance()?.removeApprovedItems(findSelectedProjects(checkedObjects))
    }

    /**
     * Empties the cards, the roll-up cache and the detail list, then drops the shared instance.
     * The next getInstance call creates a new manager, while code that still holds this one sees
     * the emptied state, with rollUpsById set to null.
     */
    fun clearAll() {
        actionItems?.clear()
        if (rollUpsById != null) {
            rollUpsById!!.clear()
            rollUpsById = null
        }
        detailDtos.clear()
        clearInstance()
    }

    /**
     * Builds the bulk approve request with advanced, ids, isSelectAll, the delegate flag read from
     * PreferenceStore at build time, and the card type, all sent as text; null ids are sent as an
     * empty string.
     */
    fun approveItemsSource(
        app: Application,
        isSelectAll: Boolean,
        tag: String?,
        advanced: Boolean,
        cardType: String,
        ids: String?
    ): LiveData<ApiResult> {
        return object :
            DataResource(app) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()
                params["advanced"] = advanced.toString()
                params["ids"] = ids ?: ""
                params["isSelectAll"] = isSelectAll.toString()

                val isDelegate: Boolean =
                    PreferenceStore.getInstance(app).isShowDelegateRecords
                params["delegate"] = isDelegate.toString()

                params["type"] = cardType

                val request = ApiRequest()
                request.setPath("manager_expense_approve_api")
                request.setParameters(params)
                request.setTag(tag.orEmpty())
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(RequestApproveOrRejectResponse::class.java)
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

        }.responseLiveData
    }

    /**
     * Any body that has a response object goes to onSuccess, whatever its status. Otherwise
     * onError gets code 1 and the message that messageFor gives for no error code.
     */
    private fun handleApproveResponse(
        data: RequestApproveOrRejectResponse?,
        callback: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>,
        application: Application
    ) {

        if (data?.response != null) {
            callback.onSuccess(data)
        } else {
            val message1 = messageFor(application, null)
            val errorMessage = Error(
                1,
                message1
            )
            callback.onError(errorMessage)
        }
    }

    /**
     * Same rule as handleApproveResponse: a non-null response object is enough for success, and a
     * missing one gives code 1.
     */
    private fun handleApproveDetailResponse(
        data: RequestApproveOrRejectResponse?,
        callback: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>,
        application: Application
    ) {

        if (data?.response != null) {
            callback.onSuccess(data)
        } else {
            val message1 = messageFor(application, null)
            val errorMessage = com.obrano.wand.common.dto.Error(
                1,
                message1
            )
            callback.onError(errorMessage)
        }
    }

    /**
     * Success requires inner data with status 200. Another status, e.g. 500, becomes code 0 with
     * ErrorCodeManager's message for 500, which is null when there is no shared instance. Missing
     * inner data gives code 1 with the default message.
     */
    private fun <T : Any> handleDetailResponse(
        data: ExpenseDetailBaseResponse<T>?,
        callback: ErrorMessages.ResultCallback2<ExpenseDetailBaseResponse<T>>,
        application: Application
    ) {
        if (data?.data != null) {
            if (data.data.status == 200) {
                callback.onSuccess(data)
            } else {
                val errorMessage = com.obrano.wand.common.dto.Error(
                    0,
                    ErrorCodeManager.getSharedInstance()
                        ?.getErrorMessage(data.data.status)
                )
                callback.onError(errorMessage)
            }
        } else {
            val message1 = messageFor(application, null)
            val errorMessage = com.obrano.wand.common.dto.Error(
                1,
                message1
            )
            callback.onError(errorMessage)
        }
    }

    /**
     * Runs only for a successful transport result; the roll-up's inner data must be present,
     * because its status is read directly.
     */
    private fun handleRollUpResponse(
        data: ExpenseRollUp?,
        rollUpId: String,
        callback: ErrorMessages.ResultCallback2<ExpenseRollUp>,
        application: Application
    ) {
        if (data != null) {

            // Recreates the cache after clearAll has set it to null, so later fetches fill it
            // again.
            if (rollUpsById == null) rollUpsById = HashMap()

            rollUpsById?.put(rollUpId, data)
            if (data.data!!.status == 200) {
                callback.onSuccess(data)
            } else {
                val errorMessage = com.obrano.wand.common.dto.Error(
                    0,
                    ErrorCodeManager.getSharedInstance()
                        ?.getErrorMessage(data.data!!.status) ?: ""
                )
                callback.onError(errorMessage)
            }
        } else {
            val message1 = messageFor(application, null)
            val errorMessage = com.obrano.wand.common.dto.Error(
                1,
                message1
            )
            callback.onError(errorMessage)
        }
    }

    /**
     * Same rule as handleApproveResponse, applied to single-entry rejection.
     */
    private fun handleRejectResponse(
        data: RequestApproveOrRejectResponse?,
        callback: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>,
        application: Application
    ) {

        if (data?.response != null) {
            callback.onSuccess(data)
        } else {
            val message1 = messageFor(application, null)
            val errorMessage = com.obrano.wand.common.dto.Error(
                1,
                message1
            )
            callback.onError(errorMessage)
        }
    }

    /**
     * Same rule as handleApproveResponse, applied to rejecting whole expenses in rejectItems.
     */
    private fun handleRejectDetailResponse(
        data: RequestApproveOrRejectResponse?,
        callback: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>,
        application: Application
    ) {

        if (data?.response != null) {
            callback.onSuccess(data)
        } else {
            val message1 = messageFor(application, null)
            val errorMessage = com.obrano.wand.common.dto.Error(
                1,
                message1
            )
            callback.onError(errorMessage)
        }
    }

    /**
     * Used for roll-up approval, single-entry approval and roll-up rejection. Statuses 206 and 207
     * go to onSuccess. Status 200, for example, becomes an error with code 0 and
     * ErrorCodeManager's message for 200, or an empty string when there is no shared instance.
     */
    private fun handleRollUpRejectResponse(
        data: RequestApproveOrRejectResponse?,
        callback: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>,
        application: Application
    ) {
        if (data?.response != null) {
            if (data.response.status == 206 || data.response.status == 207) {
                callback.onSuccess(data)
            } else {
                val errorMessage = com.obrano.wand.common.dto.Error(
                    0,
                    ErrorCodeManager.getSharedInstance()
                        ?.getErrorMessage(data.response.status) ?: ""
                )
                callback.onError(errorMessage)
            }
        } else {
            val message1 = messageFor(application, null)
            val errorMessage = com.obrano.wand.common.dto.Error(
                1,
                message1
            )
            callback.onError(errorMessage)
        }
    }

    /**
     * Rewrites the first expense entry of a detail response in place, before observers see it, and
     * records its attachments under subId.
     */
    private fun processDetailResponse(
        result: BaseResponse?,
        subId: String,
        application: Application
    ) {
        // Only the first expense entry is processed, and only when it is one of the entry classes
        // listed below; other bodies pass through unchanged.
        if (result is ExpenseDetailBaseResponse<*>) {
            val entry =
                if (result.data?.expenseEntries?.isNotEmpty() == true) result.data?.expenseEntries?.get(
                    0
                ) as ExpenseDetailBaseEntry else null
            if (entry != null && (entry is ExpenseDetailAuto || entry is ExpenseDetailAutoMileage || entry is ExpenseDetailCommunications || entry is ExpenseDetailEntertainment || entry is ExpenseDetailLodging || entry is ExpenseDetailMeals || entry is ExpenseDetailMiscellaneous || entry is ExpenseDetailTravelFare)) {
                // The date is converted in place from the US numeric form to the default medium
                // form, and the amount is parsed from its text form.
                entry.date = DateUtils2.reformatDateWithFormats(
                    entry.date,
                    DateUtils2.usNumericDateFormat(),
                    DateUtils2.defaultMediumDateFormat()
                )
                entry.amountValue = TextUtils.parseMoney(entry.payAmountString)
                // Attachments are rebuilt from receiptURL every time, replacing whatever the entry
                // held.
                entry.attachments = ArrayList()
                if (!android.text.TextUtils.isEmpty(entry.receiptURL)) {
                    if (entry.receiptURL.contains(",")) {
                        // A comma-separated receiptURL yields one attachment per part.
                        // dropLastWhile removes trailing empty parts, so "a.pdf,b.pdf," gives two
                        // attachments.
                        val strings = entry.receiptURL.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        for (part in strings) {
                            addAttachment(entry, part)
                        }
                    } else {
                        addAttachment(entry, entry.receiptURL)
                    }
                }
                if (entry.attachments.isNotEmpty()) {
                    attachmentsByEntry[subId] = entry.attachments
                }
                // Only the exact status "Processed" is replaced by the localised pending label;
                // every other status is kept as sent.
                if (!android.text.TextUtils.isEmpty(entry.status) && entry.status == "Processed") {
                    entry.status = LocalizedStrings
                        .getPendingLabel(application.applicationContext)
                }
            }
        }
    }

    /**
     * Normalises a roll-up in place: it derives the total, groups details by a category-and-status
     * key and parses the period dates. It returns the same object, or null when the body or its
     * details are missing.
     */
    private fun processRollUpResponse(data: ExpenseRollUp?): ExpenseRollUp? {

        if (data?.data != null) {
            if (data.data!!.details != null) {

                // totalAmount is built from the text total after stripNonDigits; an empty or null
                // text leaves totalAmount as it was.
                if (!android.text.TextUtils.isEmpty(data.data?.totalAmountString)) data.data!!.totalAmount =
                    BigDecimal(TextUtils.stripNonDigits(data.data!!.totalAmountString))

                // process entries
                if (!data.data!!.details.isEmpty()) {
                    for (detail in data.data!!.details) {
                        // Status is compared without regard to case, but its original text is
                        // kept. Category "Meals" with status "approved" gives "Meals | approved",
                        // while any other status, such as "Submitted", gives "Meals | Pending".
                        // Details with the same key are collected together in detailsMap, which
                        // selectDetails and buildRejectRequest later walk.
                        if (detail.status.equals("Approved", ignoreCase = true)
                            || detail.status.equals("Rejected", ignoreCase = true)
                        ) {
                            detail.entryId = detail.category + " | " + detail.status
                        } else {
                            detail.entryId = detail.category + " | " + "Pending"
                        }
                        data.detailsMap!!.add(detail.entryId, detail)
                    }
                }
                // A parse failure is printed and swallowed: if the first parse fails, the second
                // is not tried, and the roll-up is still returned.
                try {
                    data.data!!.endDate = DateUtils2.usNumericDateFormat().parse(
                        data.data!!.periodStartDate!!
                    )
                    data.data!!.startDate = DateUtils2.usNumericDateFormat().parse(
                        data.data!!.periodEndDate!!
                    )
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                return data
            }
        }
        return null
    }

    /**
     * Request source for rejecting one entry, with the roll-up id, sub_id and comment as
     * parameters.
     */
    private fun rejectDetailSource(
        tag: String?,
        application: Application,
        id: String,
        subId: String,
        comment: String
    ): LiveData<ApiResult> {
        return object :
            DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()

                params["id"] = id
                params["sub_id"] = subId
                params["comment"] = comment


                val request = ApiRequest()
                request.setPath("manager_expense_detail_reject_api")
                request.setParameters(params)
                request.setTag(tag.orEmpty())
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(RequestApproveOrRejectResponse::class.java)
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

        }.responseLiveData
    }

    companion object {
        private val TAG = ExpenseApprovalManager::class.java.simpleName

        /**
         * Rebuilds selectedIds from the cards whose sortOrder is 1, skipping header rows, and
         * returns the position of selectedId among them. For items [header, card id 5, card id 9],
         * indexOfSelected(9) gives 1 and indexOfSelected(3) gives -1, because indexOf reports a
         * missing id as -1.
         */
        @JvmStatic
        fun indexOfSelected(selectedId: Long): Int {
            val instance = getInstance()

            if (instance?.selectedIds == null) instance?.selectedIds = ArrayList()
            instance?.selectedIds?.clear()

            val items = instance?.actionItems ?: ArrayList()
            for (item in items) {
                if (item.sortOrder == 1) instance?.selectedIds?.add(item.id)
            }
            return instance?.selectedIds?.indexOf(selectedId) ?: 0
        }

        private var currentInstance: ExpenseApprovalManager? = null

        /**
         * Creates the instance lazily under a lock, so concurrent first calls share one object.
         * After clearInstance, the next call builds a new one. Although the return type is
         * nullable, this method does not return null.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ExpenseApprovalManager? {
            if (currentInstance == null) {
                currentInstance = ExpenseApprovalManager()
            }
            return currentInstance
        }

        /** Builds the request used to reject the checked details of an expense roll-up. */
        fun buildRejectRequest(
            checkedObjects: Set<String>,
            expenseRollId: String,
            context: Context
        ): TimeCardRejectRequest {
            // For every detail of the cached roll-up and every checked id that matches its sub id
            // ignoring case, adds a reject item holding the checked id. Its note is the detail's
            // date converted from US numeric form to default medium form; if the date does not
            // parse, the raw text is kept. A roll-up that is not cached gives an empty item list.
            val rejectRequest = TimeCardRejectRequest()
            rejectRequest.rejectItems = ArrayList()
            val rollUp = getInstance()?.rollUpsById?.get(expenseRollId)
            if (rollUp != null) {
                for (detail in rollUp.detailsMap!!.flatValues()) {
                    for (subId in checkedObjects) {
                        if (subId.equals(detail!!.subId, ignoreCase = true)) {
                            val rejectItem = TimeCardRejectRequest.RejectItem()
                            rejectItem.subId = subId
                            try {
                                rejectItem.rejectNote = DateUtils2.defaultMediumDateFormat().format(
                                    DateUtils2.usNumericDateFormat().parse(detail.date!!)!!
                                )
                            } catch (e: ParseException) {
                                rejectItem.rejectNote = detail.date
                                e.printStackTrace()
                            }
                            rejectRequest.rejectItems.add(rejectItem)
                        }
                    }
                }
            }
            return rejectRequest
        }

        /**
         * Only drops the reference; clearAll empties the state before calling this.
         */
        private fun clearInstance() {
            currentInstance = null
        }

        /**
         * Finds the expense card items whose ids are in [checkedObjects],
         * removes them from the action items and returns them.
         */
        private fun findSelectedItems(checkedObjects: Set<String>): List<ExpenseCardActionItem> {

            // Each card's numeric id is compared as text with each checked id, exactly, so id 42
            // matches "42" but not "042". A card is added once for each checked id that matches
            // it.
            val items: MutableList<ExpenseCardActionItem> = ArrayList()

            for (objectId in checkedObjects) {
                val itemsList = ActionItemManager.getInstance()?.expenseCardItems
                for (item in itemsList ?: arrayListOf()) {
                    val itemId = item.id.toString()
                    Logger.verbose(TAG, itemId)
                    if (itemId == objectId) {
                        items.add(item)
                    }
                }
            }

            getInstance()?.actionItems?.removeAll(items)

            return items
        }

        /**
         * Uses the same matching as findSelectedItems, but against the project cards, and leaves
         * actionItems unchanged.
         */
        private fun findSelectedProjects(checkedObjects: Set<String>): MutableList<ProjectCardActionItem> {
            val items: MutableList<ProjectCardActionItem> = ArrayList()
            for (objectId in checkedObjects) {
                val projectItems = ActionItemManager.getInstance()?.projectCardItems
                for (item in projectItems ?: arrayListOf()) {
                    val itemId = item.id.toString()
                    Logger.verbose(TAG, itemId)
                    if (itemId == objectId) {
                        items.add(item)
                    }
                }
            }
            return items
        }

        /**
         * Unchecks every expense card held by ActionItemManager. sortItemsWith calls this first,
         * so any selection is lost whenever the sort option changes.
         */
        private fun clearSelectedItems() {
            val projectItems = ActionItemManager.getInstance()?.expenseCardItems
            if (projectItems != null && projectItems.isNotEmpty()) {
                for (item in ActionItemManager.getInstance()?.expenseCardItems
                    ?: arrayListOf()) {
                    item.checked = false
                }
            }
        }
    }

    /**
     * Rebuilds actionItems in sections. Each card goes under the localised travel or non-travel
     * label; each label gets a header card with sortOrder 0 and the label in upper case under
     * Locale.ROOT, followed by that group's cards. Sections follow the map's key order, and a null
     * list leaves actionItems empty.
     */
    private fun groupByTravel(list: MutableList<ExpenseCardActionItem>?, context: Context) {
        if (actionItems == null) {
            actionItems = ArrayList()
        } else {
            actionItems?.clear()
        }
        val travelMap = DayItemMap<String, ExpenseCardActionItem>()
        for (item in list ?: arrayListOf()) {
            var key: String? = null
            key = if (item.isTravel) {
                context.getString(StringResourceIds.travel_text)
            } else {
                context.getString(StringResourceIds.non_travel_txt)
            }
            travelMap.add(key, item)
        }
        for (key in travelMap.keys) {
            val header = ExpenseCardActionItem()
            header.sortOrder = 0
            header.stringWeekEnding = key.uppercase(Locale.ROOT)
            actionItems?.add(header)
            actionItems?.addAll(travelMap.get(key)!!)
        }
    }

    /**
     * Rebuilds actionItems in sections, one per weekEndingDate. The dates are ordered through a
     * TreeSet using WeekEndingDateComparatorDescending, and each section is a header card with
     * sortOrder 0 followed by the cards for that date.
     */
    private fun groupByWeekEnding(
        expenseCardItems: MutableList<ExpenseCardActionItem>?, context: Context
    ) {
        if (actionItems == null) {
            actionItems =
                ArrayList()
        } else {
            actionItems?.clear()
        }
        val weekEndingMap = DayItemMap<Date, ExpenseCardActionItem>()

        for (item in expenseCardItems ?: arrayListOf()) {
            weekEndingMap.add(item.weekEndingDate, item)
        }

        val dateTreeSet =
            TreeSet(ExpenseCardActionItem.WeekEndingDateComparatorDescending())
        dateTreeSet.addAll(weekEndingMap.keys)
        val stringResourceIds = StringResourceIds.action_time_week_end_header
        val weekEndingFormatString = context.getString(stringResourceIds)

        for (weekEndingKey in dateTreeSet) {
            val header = ExpenseCardActionItem()
            header.sortOrder = 0

            // The header text is the localised format string with the weekday-style date passed as
            // its first MessageFormat argument, then upper-cased under Locale.ROOT.
            val labelString = MessageFormat.format(
                weekEndingFormatString,
                DateUtils2.weekdayDateFormatUs().format(weekEndingKey)
            )
            header.stringWeekEnding = labelString.uppercase(Locale.ROOT)
            actionItems?.add(header)
            actionItems?.addAll(weekEndingMap.get(weekEndingKey)!!)
        }
    }
}
