package app.changeapproval

import actionitems.manager.ActionItemManager
import android.app.Application
import android.text.Html
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.config2.AppConfig
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.labels.LabelStore
import app.net.ApiRequest
import app.net.ApiResult
import app.util.DateUtils2
import android.os.AsyncTask
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.dto.LinkedMultiValueMap
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.manager.actionitems.changes.dto.ChangeOrderApprovalResponse
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import java.text.ParseException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import review.SupplierReviewRepository
import sorting.ComparatorChain

class ChangeApprovalManager private constructor() : SupplierReviewRepository() {
    @JvmField
    var mode: Int = 2
    @JvmField
    var cache: LinkedMultiValueMap<String, ChangesCardActionItem>? = null

    /**
     * Reset mode (back to default)
     */
    fun resetMode() {
        // Restores the date-descending sort mode.
        this.mode = 2
    }

    /**
     * Remove cache and current instance
     */
    fun clear() {
        // Empties the cache, then drops the singleton. The next obtain() builds a fresh instance
        // with mode 2 and a null cache.
        cache?.clear()

        //destroy current instance
        resetInstance()
    }

    /**
     * Parse dto of approval details
     *
     * @param details all details of item
     * @return dto of item
     */
    private fun parseOrderApprovalDetailDTO(
        details: ChangeOrderApprovalResponse?
    ): ChangeOrderApprovalResponse? {
        // Returns null when data or details are missing. Nothing is parsed in that case.
        if (details?.data == null || details.data.details == null) {
            return null
        }

        // Only the first entry in details is parsed. Any further entries keep their raw strings.
        if (details.data.details.isNotEmpty()) {
            val data = details.data.details[0]

            // One ParseException stops the rest of this block. For example, a bad
            // dateRequestedString leaves billRate and all approver dates unconverted.
            try {
                if (!TextUtils.isEmpty(data.dateRequestedString)) {
                    data.parsedDate = DateUtils2.usNumericDateFormat().parse(data.dateRequestedString)
                }
                if (!TextUtils.isEmpty(data.billRate)) {
                    // Replaces the bill rate with its HTML-decoded plain text, so a value like
                    // "&#36;50" is stored as "$50".
                    data.billRate = Html.fromHtml(data.billRate).toString()
                }
                for (subData in data.approvers) {
                    if (!TextUtils.isEmpty(subData.statusUpdateDateString)) {
                        subData.statusUpdateDate =
                            DateUtils2.usNumericDateFormat().parse(subData.statusUpdateDateString)
                    }
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        return details
    }

    private fun dispatchApprovalResult(
        responseDTO: ChangeOrderApprovalResponse?,
        readDelegateDetailsCallBack: ErrorMessages.ResultCallback2<ChangeOrderApprovalResponse>,
        context: Application
    ) {
        // A missing or mistyped body, or one without data, is reported as error kind 1 with the
        // default message.
        if (responseDTO == null || responseDTO.data == null) {
            val errorMsg = messageFor(context, null)
            readDelegateDetailsCallBack.onError(Error(1, errorMsg))
            return
        }
        // The message is looked up before the status check and falls back to "" when
        // ErrorCodeManager has no instance.
        val errorMessage = ErrorCodeManager.getSharedInstance()?.getErrorMessage(responseDTO.data.status) ?: ""
        // Only status 200 counts as success. Every other status is reported as error kind 0.
        if (responseDTO.data.status == 200) { // SUCCESS
            readDelegateDetailsCallBack.onSuccess(responseDTO)
        } else {
            readDelegateDetailsCallBack.onError(Error(0, errorMessage))
        }
    }

    /**
     * Load all of the details of records
     *
     * @param context   context
     * @param pin       pin
     * @param id        id
     * @param type      type
     * @param callBack the result callback
     */
    fun loadApprovalDetail(
        context: Application?,
        pin: String?,
        id: String,
        type: String,
        callBack: ErrorMessages.ResultCallback2<ChangeOrderApprovalResponse>
    ) {
        // With a null context no request is made and callBack is never called.
        if (context != null) {
            val applyAsDelegate = PreferenceStore.getInstance(context).isShowDelegateRecords
            val resource = fetchApprovalDetail(context, pin, id, type, applyAsDelegate)
            // Adds an observer of api response for details.
            resource.observeForever(object : Observer<ApiResult> {
                override fun onChanged(apiResult: ApiResult) {
                    if (apiResult.isError) {
                        val kind = errorKind(apiResult.errorCode)
                        val errorMessage = messageFor(context, apiResult.errorCode)
                        callBack.onError(Error(kind, errorMessage))
                    } else if (apiResult.isSuccess) {
                        // A body of another type becomes null here and goes down the error path.
                        val responseDTO = apiResult.body as? ChangeOrderApprovalResponse
                        dispatchApprovalResult(responseDTO, callBack, context)
                    }
                }
            })
        }
    }

    /**
     * Approves all items (single/multiple)
     *
     * @param context         context
     * @param items           items
     * @param comment         comment
     * @param pin             pin
     * @param selectAllItem   select all
     * @param seriveURLKey    serive url
     * @param allPendingItems pending items
     * @param callback        the result callback
     */
    fun approveItems(
        context: Application?, items: Set<ChangesCardActionItem>?,
        comment: String?, pin: String?, selectAllItem: Boolean, seriveURLKey: Boolean, allPendingItems: Set<ChangesCardActionItem>?,
        callback: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>
    ) {
        AppConfig.getInstance(context)
            .getValue(
                "api_base_url"
            )
        AppConfig.getInstance(context)
            .getValue(
                if (seriveURLKey) "manager_change_list_approve_url" else "manager_change_approve_url"
            )
        val map = HashMap<String, String>()
        var allIds = ArrayList<String>()

        var idsStr: String? = ""
        var type = ""

        if (!items.isNullOrEmpty()) {
            for (item: ChangesCardActionItem in items) {
                // Items of itemType 3 are sent by bId, all others by id. The same rule is applied
                // when rejecting.
                if (item.itemType == 3) {
                    allIds.add(item.bId)
                } else {
                    allIds.add(item.id)
                }
                // Each item overwrites type, so with several items the last one in set iteration
                // order wins. The rule at the check on both sets decides whether this value
                // survives.
                type = item.type
            }
            // Produces a comma-separated list, e.g. ids "A1" and "B2" become "A1,B2". It stays ""
            // when items is null or empty.
            val ids = TextUtils.join(",", allIds)
            idsStr = ids
        }

        // idsStr already holds the joined selection, so the list is emptied and reused for the
        // pending batch ids.
        allIds.clear()

        var allPendingIdsStr = ""
        var batchType = ""
        if (!allPendingItems.isNullOrEmpty()) {
            for (item in allPendingItems) {
                // Pending items are always sent by bId, whatever their itemType.
                allIds.add(item.bId)
                batchType = item.type
            }
            val ids = TextUtils.join(",", allIds)
            allPendingIdsStr = ids
        }

        // With both sets non-empty, type is always "". With only one item and no pending items,
        // the last item's type is kept. Otherwise type becomes batchType when exactly one pending
        // item exists, else "". For example, one selected item plus three pending items gives "".
        if (items.isNullOrEmpty() || allPendingItems.isNullOrEmpty()) {
            if (items == null || items.size != 1) {
                type = if (allPendingItems != null && allPendingItems.size == 1) batchType else ""
            }
        } else {
            type = ""
        }

        // Check for delegate preference
        val applyAsDelegate = PreferenceStore.getInstance(context).isShowDelegateRecords

        if (context != null) {
            val resource = fetchApproveList(
                context,
                comment,
                pin,
                selectAllItem,
                seriveURLKey,
                applyAsDelegate,
                allPendingIdsStr,
                type,
                idsStr
            )

            // Adds an observer of api response for approve cards
            resource.observeForever(object : Observer<ApiResult> {
                override fun onChanged(apiResult: ApiResult) {
                    if (apiResult.isError) {
                        val kind = errorKind(apiResult.errorCode)
                        val errorMessage = messageFor(context, apiResult.errorCode)
                        callback.onError(Error(kind, errorMessage))
                    } else if (apiResult.isSuccess) {
                        val resultObj = apiResult.body
                        if (resultObj != null) {
                            // A non-null body of another type reaches onSuccess as null.
                            callback.onSuccess(resultObj as? RequestApproveOrRejectResponse)
                        } else {
                            callback.onError(Error(1, messageFor(context, null)))
                        }
                    }
                }
            })
        }
    }

    /**
     * Get approveResource as LiveData
     *
     * @param app             context
     * @param comment         comment
     * @param pin             pin
     * @param selectAllItem   select all
     * @param seriveURLKey    serive url
     * @param applyAsDelegate delegate
     * @param approveIds      pending batch ids
     * @param approveType     type
     * @param approveId       approve id
     * @return approve LiveData
     */
    fun fetchApproveList(
        app: Application, comment: String?,
        pin: String?, selectAllItem: Boolean, seriveURLKey: Boolean, applyAsDelegate: Boolean,
        approveIds: String?, approveType: String?, approveId: String?
    ): LiveData<ApiResult> {

        val approveResource = object : DataResource(app) {

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest? {

                // Get the base url for approve-change api.
                RetrofitHelper.setUseApiBaseUrl(true)

                // Get the api parameters (based on the servie url key, and items being approved).
                val parameters = HashMap<String, String>()

                // Approve-all sends an empty type and the pending batch ids. The selected ids and
                // the comment are not sent. The request path still depends on seriveURLKey.
                if (selectAllItem) { // Approve All
                    parameters.put("type", "")
                    parameters.put("isSelectAll", "true")
                    parameters.put("delegate", applyAsDelegate.toString())
                    parameters.put("batchIds", (approveIds ?: ""))
                } else { // Approve Selected Items
                    if (seriveURLKey) {
                        parameters.put("isSelectAll", "false")
                        parameters.put("ids", (approveId ?: ""))
                        parameters.put("delegate", applyAsDelegate.toString())
                        parameters.put("type", (approveType ?: ""))
                        parameters.put("batchIds", (approveIds ?: ""))
                    } else {
                        // The single-change endpoint takes "id" rather than "ids". It carries the
                        // comment and no delegate flag.
                        parameters.put("id", (approveId ?: ""))
                        parameters.put("type", (approveType ?: ""))
                        parameters.put("comment", (comment ?: ""))
                    }
                }

                // Get the api request.
                val request = ApiRequest()
                request.path =
                    if (seriveURLKey) "manager_change_list_approve_url" else "manager_change_approve_url"
                request.parameters = parameters
                // The pin is carried as the request tag, or "" when absent.
                request.tag = pin ?: ""
                // Limits the request to one retry.
                request.setMaxRetries(1)
                request.requestCode = 1
                request.responseType =
                    RequestApproveOrRejectResponse::class.java
                return request
            }
        }
        return approveResource.responseLiveData
    }

    /**
     * Rejects items (single/multiple)
     *
     * @param context       context
     * @param items         items
     * @param comment       comment
     * @param pin           pin
     * @param selectAllItem select all
     * @param seriveURLKey  serive url
     * @param callback      the result callback
     */
    fun rejectItems(
        context: Application?,
        items: Set<ChangesCardActionItem>?,
        comment: String,
        pin: String?,
        selectAllItem: Boolean,
        seriveURLKey: Boolean,
        callback: ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>
    ) {
        AppConfig.getInstance(context)
            .getValue(
                "api_base_url"
            )
        AppConfig.getInstance(context)
            .getValue(
                if (seriveURLKey) "manager_change_list_reject_url" else "manager_change_reject_url"
            )
        val parameters = HashMap<String, String>()
        val ids = ArrayList<String>()
        var rejectIds = ""
        var type = ""

        if (!items.isNullOrEmpty()) {
            for (item: ChangesCardActionItem in items) {
                if (item.itemType == 3) {
                    ids.add(item.bId)
                } else {
                    ids.add(item.id)
                }
                type = item.type
            }
            val tempRejectIds = TextUtils.join(",", ids)
            rejectIds = tempRejectIds
        }

        ids.clear()

        // Check for delegate preference
        val applyAsDelegate = PreferenceStore.getInstance(context).isShowDelegateRecords
        // With a null context no request is made and callback is never called.
        if (context != null) {
            val resource = createRejectResource(context, comment, pin, selectAllItem, seriveURLKey, rejectIds, applyAsDelegate, type)
            resource.observeForever(object : Observer<ApiResult> {
                override fun onChanged(apiResult: ApiResult) {
                    if (apiResult.isError) {
                        val kind = errorKind(apiResult.errorCode)
                        val errorMessage = messageFor(context, apiResult.errorCode)
                        callback.onError(Error(kind, errorMessage))
                    } else if (apiResult.isSuccess) {
                        val resultObj = apiResult.body
                        if (resultObj != null) {
                            callback.onSuccess(resultObj as? RequestApproveOrRejectResponse)
                        } else {
                            callback.onError(Error(1, messageFor(context, null)))
                        }
                    }
                }
            })
        }
    }

    /**
     * Create rejectResource as LiveData
     *
     * @param app             context
     * @param comment         comment
     * @param pin             pin
     * @param selectAllItem   select all
     * @param seriveURLKey    serive url
     * @param rejectIds       reject id
     * @param applyAsDelegate delegate
     * @param rejectType      type
     * @return reject liveData
     */
    fun createRejectResource(
        app: Application,
        comment: String,
        pin: String?,
        selectAllItem: Boolean,
        seriveURLKey: Boolean,
        rejectIds: String?,
        applyAsDelegate: Boolean,
        rejectType: String?
    ): LiveData<ApiResult> {
        val rejectResource = object : DataResource(app) {

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest? {

                // Get the base url for manager-change api.
                RetrofitHelper.setUseApiBaseUrl(true)

                // Get the api parameters (based on the servie url key, and items being reject).
                val parameters = HashMap<String, String>()

                // Both endpoints get id, type and comment. Only the list endpoint also gets the
                // delegate flag.
                if (seriveURLKey) {
                    parameters.put("id", (rejectIds ?: ""))
                    parameters.put(
                        "delegate",
                        applyAsDelegate.toString()
                    )
                    parameters.put("type", (rejectType ?: ""))
                    parameters.put("comment", comment)
                } else {
                    parameters.put("id", (rejectIds ?: ""))
                    parameters.put("type", (rejectType ?: ""))
                    parameters.put("comment", comment)
                }

                // Get the api request.
                val request = ApiRequest()
                request.path =
                    if (seriveURLKey) "manager_change_list_reject_url" else "manager_change_reject_url"
                request.parameters = parameters
                request.tag = pin ?: ""
                request.setMaxRetries(1)
                request.requestCode = 1
                request.responseType =
                    RequestApproveOrRejectResponse::class.java
                return request
            }
        }
        return rejectResource.responseLiveData
    }

    /**
     * Get the approvalResource as LiveData
     *
     * @param context    context
     * @param pin        pin
     * @param batchId    id
     * @param type       type
     * @param bookWeekDelegate delegate
     * @return approval liveData
     */
    private fun fetchApprovalDetail(
        context: Application, pin: String?, batchId: String?, type: String?,
        bookWeekDelegate: Boolean
    ): LiveData<ApiResult> {
        val approvalResource = object : DataResource(context) {

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest? {

                // Get the base url for approval-detail api.
                RetrofitHelper.setUseApiBaseUrl(true)

                // Get the api parameters (based on the Selected Batch-Id and type).
                val parameters = HashMap<String, String>()
                parameters.put("id", batchId ?: "")
                parameters.put("delegate", bookWeekDelegate.toString())
                parameters.put("type", type ?: "")
                // Sends only the language part of the current locale.
                parameters.put("locale", LabelStore.getLocale(context).language ?: "")

                // Get the api request.
                val request = ApiRequest()
                request.path = "manager_change_order_appoval_detail_url"
                request.parameters = parameters
                request.tag = pin ?: ""
                request.setMaxRetries(1)
                request.requestCode = 1
                request.responseType =
                    ChangeOrderApprovalResponse::class.java
                return request
            }

            override fun transformResponse(
                response: ApiResult,
                request: ApiRequest
            ): ApiResult? {
                // Parse dto for all of dates.
                parseOrderApprovalDetailDTO(response.body as? ChangeOrderApprovalResponse)
                return super.transformResponse(response, request)
            }
        }
        return approvalResource.responseLiveData
    }

    ////////////////////////////////////////////////////////////////////////////
    /*
     * Instance management methods & members
     */
    @Instrumented
    companion object {
        /**
         * Shared instance. It is created lazily by obtain() and cleared by resetInstance().
         */
        private var instance10: ChangeApprovalManager? = null

        /**
         * Initialize or return existing instance
         */
        @Synchronized
        @JvmStatic
        fun obtain(): ChangeApprovalManager? {
            // Synchronized, so concurrent callers share a single instance.
            if (null == instance10) {
                instance10 = ChangeApprovalManager()
            }
            return instance10
        }

        @JvmStatic
        fun executeTask(
            direction: Int,
            callback: ChangeApprovalManager.CompletionCallback
        ) {
            // The task is started through the New Relic wrapper, so its execution is traced.
            AsyncTaskInstrumentation.execute(ChangeApprovalTask(direction, callback))
        }

        /**
         * Unchecks every change card and sorts ActionItemManager's change list by the given mode
         * off the main thread, then reports on the main thread.
         */
        private class ChangeApprovalTask(
            private val direction: Int,
            private val callback: ChangeApprovalManager.CompletionCallback
        ) : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg params: Void?): Void? {
                clearItemSelection()
                ActionItemManager.getInstance()?.changesCardItems?.let { sortItemsByMode(it, direction) }
                return null
            }

            override fun onPostExecute(result: Void?) {
                callback.onComplete()
            }
        }

        /**
         * clear manager cache
         */
        private fun resetInstance() {
            ChangeApprovalManager.instance10 = null
        }

        /**
         * Reset items checked state
         */
        private fun clearItemSelection() {
            // Unchecks every change card held by ActionItemManager. Nothing happens when the list
            // is null or empty.
            if (ActionItemManager.getInstance()?.changesCardItems?.isNotEmpty() == true) {
                for (item: ChangesCardActionItem in ActionItemManager.getInstance()?.changesCardItems ?: ArrayList()) {
                    item.checked = false
                }
            }
        }

        /**
         * Sort collection based on mode.
         *
         * @param itemCollection data to be sorted
         * @param mode           the sort mode
         */
        private fun sortItemsByMode(itemCollection: MutableList<ChangesCardActionItem>, mode: Int) {

            // Any mode other than 1 or 2 leaves the list order unchanged.
            when (mode) {
                1 -> {
                    // Items are compared by type first, then currency, then estimate in descending
                    // order.
                    val chain = ComparatorChain<ChangesCardActionItem?>()
                    chain.add(ChangesCardActionItem.ChangesTypeComparator())
                    chain.add(ChangesCardActionItem.CurrencyComparator())
                    chain.add(ChangesCardActionItem.EstimateDescendingComparator())
                    Collections.sort(itemCollection, chain)
                }

                2 -> {
                    // Sorts the list in place, newest date first.
                    Collections.sort(itemCollection, ChangesCardActionItem.DateDescendingComparator())
                }
            }
        }
    }

    interface CompletionCallback {
        fun onComplete()
    }
}
