/*
 * Loads the worker expense overview one page at a time and keeps a shared, status-sorted map of
 * items that grows as pages arrive. loadOverview starts a request through fetchOverview. Its
 * response transformation calls mergeItems, which groups the page's items into the cached map. The
 * observer then hands that map to the listener through dispatchResult. A page-1 response rebuilds
 * the map, deletes stored records with status 8 that are older than about three months, and adds
 * stored status-3 records as "draft". Callers keep the paging counters up to date through the
 * setters, and reset clears all cached state.
 */
package expense

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.account.UserSession
import com.obrano.wand.common.dto.LinkedMultiValueMap as DayItemMap
import app.engagement2.EngagementManager
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages.ResultCallback2
import app.net.ApiRequest
import app.net.ApiResult
import app.util.DateUtils2
import com.obrano.wand.common.dto.Error
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.expense.ExpenseDataSource
import com.obrano.wand.worker.expense.dto.WorkerExpenseItems
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails
import java.net.HttpURLConnection
import java.text.ParseException
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.TreeMap

class ExpenseOverviewManager : ExpenseManager() {

    /**
     * Holds the items of every page merged so far, not just the latest page. It is created by
     * mergeItems and replaced in place on page 1.
     */
    private var itemsByStatus: MutableMap<String, MutableList<WorkerExpenseItems.ExpenseItem>>? = null
    private var dataSource2: ExpenseDataSource? = null
    /**
     * Holds the stored status-8 records left after pruning. isResubmitted reads this list, so it
     * stays null until a page-1 merge has run.
     */
    private var expenseDetails2: MutableList<ExpenseDetails>? = null
    /**
     * Loop bound for removeStaleDetails, lowered each time a record is removed.
     */
    private var detailCount = 0
    private var reachedEnd: Boolean = false
    private var loadedCount = 0

    interface OverviewListener : ResultCallback2<WorkerExpenseItems> {
        /**
         * Receives the raw response together with the cumulative grouped map. Errors arrive
         * through the inherited onError.
         */
        fun onItemsLoaded(response: WorkerExpenseItems, map: Map<String, List<WorkerExpenseItems.ExpenseItem>>)
    }

    // Orders statuses: rejected, draft, saved, then the rest alphabetically.
    private class StatusOrder internal constructor() : Comparator<String> {
        override fun compare(o1: String?, o2: String?): Int {
            // Equal statuses, ignoring case, return 0 first, so the TreeMap treats "Draft" and
            // "draft" as one key. Without this check, compare("draft", "draft") would return -1.
            if (o1.equals(o2, true)) return 0
            if (o1.equals("rejected", true)) return -1
            if (o2.equals("rejected", true)) return 1
            if (o1.equals("draft", true)) return -1
            if (o2.equals("draft", true)) return 1
            if (o1.equals("saved", true)) return -1
            // Example: compare("saved", "pending") returns -1 at the line above.
            // compare("pending", "approved") falls through to the case-insensitive comparison and
            // returns a positive value.
            return if (o2.equals("saved", true)) 1 else o1!!.compareTo(o2!!, true)
        }
    }

    fun isReachedEnd(): Boolean {
        return reachedEnd
    }

    /**
     * Sets reachedEnd once loadedCount is at least the server's total; this method never sets it
     * back to false. Example: with a total of 45, a loadedCount of 40 leaves it false, and after
     * addLoadedCount(20) the count is 60, so it becomes true.
     */
    fun updateReachedEnd(response: WorkerExpenseItems) {
        val totalCount = getTotalCount(response)
        if (loadedCount >= totalCount) {
            reachedEnd = true
        }
    }

    fun setReachedEnd(reachedEnd: Boolean) {
        this.reachedEnd = reachedEnd
    }

    fun setLoadedCount(newCount: Int) {
        loadedCount = newCount
    }

    fun addLoadedCount(count: Int) {
        loadedCount += count
    }

    companion object {

        private var managerInstance: ExpenseOverviewManager? = null

        /**
         * Created on first access and reused afterwards. reset clears its state instead of
         * replacing the instance.
         */
        val instance: ExpenseOverviewManager
            get() {
                if (managerInstance == null) {
                    managerInstance = ExpenseOverviewManager()
                }
                return managerInstance as ExpenseOverviewManager
            }
    }

    private fun fetchOverview(
            pageNum: Int,
            application: Application,
            requestTag: String
    ): LiveData<ApiResult> =
            object : DataResource(application) {

                // Both this and getCachedResponse return null, so the only result comes from the
                // network request.
                override fun getInitialResponse(): ApiResult? {
                    return null
                }

                override fun getRequest(): ApiRequest {
                    val headers = HashMap<String, String>()
                    RetrofitHelper.setUseApiBaseUrl(true)

                    val params = HashMap<String, String>().apply {
                        // The dtm value is the current time, so the parameters differ on every
                        // call. maxRetries of 0 means a failed page is not requested again.
                        put("dtm", System.currentTimeMillis().toString())
                        put("pageNum", pageNum.toString())
                    }

                    return ApiRequest().apply {
                        path = "worker_expense_overview_url"
                        responseType = WorkerExpenseItems::class.java
                        maxRetries = 0
                        tag = requestTag
                        setParameters(params)
                        this.headers = headers
                    }
                }

                override fun getCachedResponse(): ApiResult? {
                    return null
                }

                override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
                    // The merge runs while the response is being transformed. dispatchResult
                    // depends on this, because it reads the cached map instead of the items in the
                    // response.
                    mergeItems(application, pageNum, response.response as? WorkerExpenseItems)
                    return super.transformResponse(response, request)
                }
            }.responseLiveData

    private fun getTotalCount(response: WorkerExpenseItems): Int {
        // Requires data to be non-null. The `!!` throws otherwise.
        return response.data!!.total
    }

    fun reset() {
        itemsByStatus = null
        dataSource2 = null
        expenseDetails2 = null
        detailCount = 0
        reachedEnd = false
        loadedCount = 0
    }

    fun getItemsByStatus(): MutableMap<String, MutableList<WorkerExpenseItems.ExpenseItem>>? {
        return itemsByStatus
    }

    private fun setItemsByStatus(itemsByStatus: MutableMap<String, MutableList<WorkerExpenseItems.ExpenseItem>>) {
        this.itemsByStatus = itemsByStatus
    }

    fun loadOverview(
            pageNum: Int,
            application: Application,
            listener: OverviewListener,
            requestTag: String
    ) {
        val liveData = fetchOverview(
                pageNum,
                application,
                requestTag
        )
        // observeForever has no lifecycle owner, so the observer removes itself on the first error
        // or success. Emissions that are neither keep it attached.
        liveData.observeForever(object : Observer<ApiResult> {
            override fun onChanged(apiResult: ApiResult) {
                when {
                    apiResult.isError -> {
                        liveData.removeObserver(this)
                        listener.onError(Error(errorKind(apiResult.error),
                                messageFor(application, apiResult.error)))
                    }
                    apiResult.isSuccess -> {
                        liveData.removeObserver(this)
                        dispatchResult(
                                response = apiResult.response as? WorkerExpenseItems,
                                listener = listener,
                                application = application
                        )
                    }
                }
            }
        })
    }

    private fun isOlderThanThreeMonths(expenseDetails: ExpenseDetails, application: Application): Boolean {
        try {
            var startDate: String = ""
            // A reqId of 0 means the record's own date is used. Otherwise the end date of the
            // engagement with that id is used.
            if (expenseDetails.reqId == 0) {
                startDate = expenseDetails.date
            } else {
                val engagement = EngagementManager.sharedInstance()?.engagementsById()?.getFirstValue("${expenseDetails.reqId}")
                if (engagement != null) {
                    startDate = engagement.workEndDate
                }
            }
            val daysDiff = DateUtils2.daysBetween(DateUtils2.usNumericDateFormat().parse(startDate),
                    DateUtils2.usNumericDateFormat().parse(DateUtils2.currentDate())).toFloat()
            // Months are approximated as 30 days each. For example, 95 days gives 3.17 and counts
            // as older, while exactly 90 days gives 3.0 and does not.
            val monthsDiff = daysDiff / 30
            return monthsDiff > 3.0f
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
        return false
    }

    private fun isResubmitted(item: WorkerExpenseItems.ExpenseItem): Boolean {
        // An item counts as resubmitted if its id matches the resubmittedExpenseBillId of any
        // remaining stored record. Records deleted as stale no longer count.
        expenseDetails2?.forEach { details ->
            if (item.id.equals(details.resubmittedExpenseBillId)) {
                return true
            }
        }
        return false
    }

    // Deletes stored expenses that are more than about three months old.
    private fun removeStaleDetails(application: Application) {
        if (null == dataSource2) dataSource2 = ExpenseDataSource(application)
        // A user id that is missing or not numeric leaves the list null, so nothing is pruned.
        expenseDetails2 = UserSession.getSession()?.userId?.toLongOrNull()
                ?.let { s -> dataSource2?.findByUserAndStatus(s, 8) } as MutableList<ExpenseDetails>?
        if (expenseDetails2.isNullOrEmpty()) return

        detailCount = expenseDetails2!!.size
        var i = 0
        while (i < detailCount) {
            with(expenseDetails2) {
                if (isOlderThanThreeMonths(expenseDetails2!![i], application)) {
                    dataSource2!!.delete(expenseDetails2!![i])
                    expenseDetails2!!.removeAt(i)
                    // Stepping back after removeAt makes the element that shifted into slot i get
                    // checked next. Example: with [a, b, c] and a stale, i goes to -1 and then 0,
                    // detailCount becomes 2, and b is checked.
                    i--
                    detailCount--
                }
            }
            i++
        }
    }

    private fun addDraftItems(application: Application,
                              itemsByStatus: MutableMap<String, MutableList<WorkerExpenseItems.ExpenseItem>>) {
        if (null == dataSource2) dataSource2 = ExpenseDataSource(application)
        val details = UserSession.getSession()?.userId?.toLongOrNull()
                ?.let { dataSource2?.findByUserAndStatus(it, 3) }
        if (!details.isNullOrEmpty()) {
            val expenses = ArrayList<WorkerExpenseItems.ExpenseItem>()
            for (detail in details) {
                expenses.add(WorkerExpenseItems.ExpenseItem.createFromDetails(detail, application))
            }
            // Replaces any existing "draft" list. This method runs only on page 1, when the map is
            // new.
            itemsByStatus["draft"] = expenses
        }
    }

    // Groups a page's items by status and merges them into the cached map; page 1 rebuilds it.
    private fun mergeItems(application: Application, pageNum: Int, response: WorkerExpenseItems?) {
        var itemsByStatus: MutableMap<String, MutableList<WorkerExpenseItems.ExpenseItem>>? = getItemsByStatus()
        // Page 1 always starts a fresh map. Later pages reuse the cached map object, so the
        // changes below affect it directly.
        if (null == itemsByStatus || pageNum == 1) itemsByStatus = TreeMap(StatusOrder())
        if (pageNum == 1) {
            removeStaleDetails(application)
            addDraftItems(application, itemsByStatus)
        }
        // A missing response or missing data leaves the cache unchanged. The page-1 pruning above
        // has still run.
        if (response != null && response.data != null) {
            if (response.data?.status == HttpURLConnection.HTTP_OK && response.data?.expItemsList != null) {
                if (response.data!!.expItemsList!!.isNotEmpty()) {
                    val pageItems = response.data!!.expItemsList!!
                    val itemsMap = DayItemMap<String, WorkerExpenseItems.ExpenseItem>()
                    for (item in pageItems) {
                        item.parsedDate = DateUtils2.usNumericDateFormat().parse(item.date)
                        val isSavedExp = "saved".equals(item.status, true)
                        val isPendingExp = "pending".equals(item.status, true)
                        // Rejection is read from the reason field, not from status. For example, a
                        // status of "Pending" with a reason of "rejected" is filed under
                        // "rejected".
                        val isRejected = "rejected".equals(item.reason, true)
                        when {
                            isSavedExp && isRejected -> {
                                itemsMap.add("rejected", item)
                                item.status = "rejected"
                            }
                            isPendingExp && isRejected -> {
                                itemsMap.add("rejected", item)
                                item.status = "rejected"
                            }
                            // An item that is not saved but matches a resubmitted record is filed
                            // as "saved" and its status is rewritten. Items that match no branch,
                            // such as one with status "approved" that is not resubmitted, are
                            // dropped.
                            isSavedExp || isResubmitted(item) -> {
                                itemsMap.add("saved", item)
                                item.status = "saved"
                            }
                            isPendingExp -> {
                                itemsMap.add("saved", item)
                                // Pending items are grouped under "saved" but keep the status
                                // "pending".
                                item.status = "pending"
                            }
                        }
                    }
                    // Each status list from this page is appended to the cached list or added as a
                    // new entry. The keys are copied before the loop runs.
                    for (status in ArrayList(itemsMap.keys)) {
                        if (itemsByStatus.containsKey(status)) {
                            itemsByStatus[status]?.addAll(itemsMap.get(status).orEmpty())
                        } else {
                            itemsByStatus[status] = ArrayList(itemsMap.get(status))
                        }
                    }
                }
            }
            val existing = getItemsByStatus()
            if (existing != null) {
                // On later pages the existing map and the working map are the same object. On page
                // 1, the new content is copied into the existing map so that anyone still holding
                // it sees the rebuilt groups.
                if (pageNum == 1) {
                    existing.clear()
                    existing.putAll(itemsByStatus)
                }
            } else {
                setItemsByStatus(itemsByStatus)
            }
        }
    }

    private fun dispatchResult(
            response: WorkerExpenseItems?,
            listener: OverviewListener,
            application: Application) {
        if (response != null && response.data != null) {
            val codeManager = ErrorCodeManager.getSharedInstance()
            // The message is looked up before the status is checked, and the `!!` requires a
            // non-null status.
            val errMessage = codeManager?.getErrorMessage(response.data?.status!!)
            if (response.data?.status == HttpURLConnection.HTTP_OK) {
                // The listener gets the cumulative map for all pages merged so far. If no map is
                // cached, it is not called at all.
                getItemsByStatus()?.let { listener.onItemsLoaded(response, it) }

            } else {
                // Error code 0 marks a non-OK status from the server. Code 1 below marks a missing
                // response or missing data.
                listener.onError(Error(0, errMessage))
            }
        } else {
            listener.onError(Error(1, messageFor(application, null)))
        }
    }
}
