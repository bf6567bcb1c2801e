/*
 * Keeps the paged worker history shown for one category, grouped under display labels, and merges
 * it with locally stored expense rows. Each load call builds a one-off LiveData request; its
 * transformResponse hook runs mergeItems before the result reaches the observer, so notifyListener
 * reads an already updated map. On page 1 of a non-"Time" category the local rows with status 8
 * are pruned and those with status 3 are added under the draft label. A shared instance holds the
 * maps, the pruned expense list and the draft counter until reset or clearCaches.
 */
package app.expense.history

import android.app.Application
import androidx.lifecycle.LiveData
import app.account.UserSession
import com.obrano.wand.common.dto.LinkedMultiValueMap as DayItemMap
import app.engagement2.EngagementManager as EngagementsCache
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.labels.LabelStore
import app.labels.LocalizedStrings
import app.net.ApiRequest
import app.net.ApiResult
import app.util.DateUtils2
import com.obrano.wand.common.dto.Error
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.expense.ExpenseDataSource
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails
import com.obrano.wand.worker.history.dto.WorkerHistoryItems
import expense2.ExpenseCategoriesViewModel
import java.text.ParseException
import java.util.Collections
import java.util.TreeMap

class ExpenseHistoryCache private constructor() : ExpenseCategoriesViewModel() {

    /**
     * Callback for load: status 200 goes to onHistoryLoaded, while network errors, other statuses
     * and empty bodies go to the inherited onError.
     */
    interface HistoryListener : ErrorMessages.ResultCallback2<WorkerHistoryItems> {
        /**
         * dataMap is the live cached map for the category, so later pages change the same object
         * the listener got.
         */
        fun onHistoryLoaded(result: WorkerHistoryItems?, dataMap: Map<String, List<WorkerHistoryItems.HistoryItem>>?)
    }

    /**
     * History for the "Time" category (any case), keyed by display label and ordered by
     * HistoryCategoryComparator.
     */
    private var timeItems: MutableMap<String, List<WorkerHistoryItems.HistoryItem>>? = null
    /**
     * History for every category other than "Time"; it is public, and on page 1 its contents are
     * replaced in place, so holders of the reference see the new groups.
     */
    @JvmField
    var otherItems: MutableMap<String, List<WorkerHistoryItems.HistoryItem>>? = null

    private var dataSource: ExpenseDataSource? = null
    /**
     * Status 8 rows left after pruning; read by getBadgeCount, findExpenseWithDraft, isResubmitted
     * and the rejected-item draft match.
     */
    private var expenses: MutableList<ExpenseDetails>? = null
    // Drafts left after pruning; decremented as rejected history items are matched to them
    private var draftCount = 0

    /**
     * Also drops the singleton, so the next getSharedInstance call builds a fresh cache with no
     * data source.
     */
    fun reset() {
        dataSource?.close()
        clearCaches()
        clearShared()
    }

    /**
     * Keeps the data source open; getBadgeCount returns 0 until a new page-1 non-"Time" load
     * refills expenses.
     */
    fun clearCaches() {
        timeItems = null
        otherItems = null
        expenses = null
        draftCount = 0
    }

    /**
     * pageNum 1 rebuilds the category map, and higher pages append to it.
     */
    fun load(
        category: String,
        pageNum: Int,
        context: Application,
        listener: HistoryListener,
        tag: String?,
    ) {
        val liveData = createLiveData(category, pageNum, context, tag)
        // The cache has already been merged in transformResponse by the time this observer runs.
        liveData.observeForever { apiResult ->
            if (apiResult.isError) {
                listener.onError(Error(errorKind(apiResult.error), messageFor(context, apiResult.error)))
            } else if (apiResult.isSuccess) {
                notifyListener(apiResult.data as? WorkerHistoryItems, listener, category, context)
            }
        }
    }

    fun getCategoryMap(category: String): MutableMap<String, List<WorkerHistoryItems.HistoryItem>>? {
        return if (category.equals("Time", ignoreCase = true)) {
            timeItems
        } else {
            otherItems
        }
    }

    /**
     * Counts pruned status 8 rows whose eligibleForHistoryBadgeCount is false, for example 2 of 5
     * rows gives 2.
     */
    fun getBadgeCount(): Int {
        var count = 0
        if (null != expenses) {
            for (detail in expenses!!) {
                if (!detail.eligibleForHistoryBadgeCount) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * Returns the stored expense with id expenseId only if one of its draftExpenses has expId
     * equal to draftId, otherwise null.
     */
    fun findExpenseWithDraft(expenseId: Long, draftId: Long): ExpenseDetails? {
        var matchItem: ExpenseDetails? = null
        val itemById = findById(expenseId, expenses)
        if (null != itemById) {
            for (expense in itemById.draftExpenses) {
                if (null != expense.expId && expense.expId == draftId) {
                    matchItem = itemById
                    break
                }
            }
        }
        return matchItem
    }

    private fun setCategoryMap(category: String, map: MutableMap<String, List<WorkerHistoryItems.HistoryItem>>) {
        if (category.equals("Time", ignoreCase = true)) {
            timeItems = map
        } else {
            otherItems = map
        }
    }

    /**
     * Opens the data source on first use and falls back to user id 1 when no session user id is
     * found.
     */
    private fun pruneExpenses(context: Application) {
        if (dataSource == null) {
            dataSource = ExpenseDataSource(context)
        }
        expenses = dataSource?.findByUserAndStatus(UserSession.getInstance()?.userId?.toLong() ?: 1L, 8)
        if (null != expenses && expenses!!.isNotEmpty()){
            draftCount = expenses?.size ?: 0
            var index = 0
            // The bound is draftCount, which shrinks with each removal, so after pruning it equals
            // the remaining list size.
            while (index < draftCount) {
                if (isPastDue(expenses?.get(index), context)) {
                    dataSource?.delete(expenses?.get(index))
                    expenses?.removeAt(index)
                    // Stepping back cancels the increment below, so the element that moved into
                    // the removed slot is checked next.
                    index--
                    draftCount--
                }
                index++
            }
        }
    }

    /**
     * Reads status 3 rows into a local list, separate from the expenses field, and converts each
     * to a history item.
     */
    private fun fillExpenseMap(context: Application, map: MutableMap<String, List<WorkerHistoryItems.HistoryItem>>) {
        if (dataSource == null) {
            dataSource = ExpenseDataSource(context)
        }
        val expenses = dataSource?.findByUserAndStatus(UserSession.getInstance()?.userId?.toLong() ?: 1L, 3)
        if (null != expenses && expenses.isNotEmpty()) {
            val items: MutableList<WorkerHistoryItems.HistoryItem> = ArrayList()
            for (expenseDetail in expenses) {
                val item = WorkerHistoryItems.HistoryItem.fromExpenseDetails(expenseDetail, context)
                val engagement = EngagementsCache.sharedInstance().engagementsById()?.getFirstValue(item.reqId.toString())
                // Period fields stay null when no engagement matches the item's reqId.
                item.periodType = engagement?.periodType
                item.periodName = engagement?.periodName
                items.add(item)
            }
            // Nothing is added when there are no status 3 rows, so the draft group then does not
            // exist.
            map[LocalizedStrings.getDraftLabel(context)] = items
        }
    }

    /**
     * Initial and cached responses are null, so only the network result reaches the LiveData.
     */
    private fun createLiveData(category: String, pageNum: Int, context: Application, tag: String?): LiveData<ApiResult> {
        val dataResource: DataResource = object : DataResource(context) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.Companion.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()
                params["type"] = category
                params["pageNum"] = pageNum.toString()
                params["locale"] = LabelStore.getLocale(context).language
                val request = ApiRequest()
                request.setPath("worker_history_url")
                request.setParameters(params)
                request.setTag(tag ?: "")
                // The request gets one retry; the path is a key string and the locale parameter
                // sends only the language code.
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(WorkerHistoryItems::class.java)
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            // Merging here, before super, is what lets notifyListener return the updated map for
            // the same response.
            override fun transformResponse(apiResult: ApiResult, request: ApiRequest): ApiResult {
                mergeItems(
                    context,
                    category,
                    pageNum,
                    apiResult.data as? WorkerHistoryItems
                )
                return super.transformResponse(apiResult, request)
            }
        }
        return dataResource.getResponseLiveData()
    }

    /**
     * Builds or extends the category's label-to-items map from one page of results.
     */
    private fun mergeItems(context: Application, category: String, pageNum: Int, result: WorkerHistoryItems?) {
        var dataMap = getCategoryMap(category)
        // A fresh TreeMap is used for page 1 even when a cached map exists; it is copied into that
        // map at the end.
        if (null == dataMap || pageNum == 1) {
            dataMap = TreeMap(HistoryCategoryComparator(context))
        }

        // Pruning must run before history items are read, because it sets expenses and draftCount
        // used for the draft match below.
        if (pageNum == 1 && !category.equals("Time", ignoreCase = true)) {
            pruneExpenses(context)
            fillExpenseMap(context, dataMap)
        }
        if (null != result && null != result.data) {
            // A page with any other status, or an empty list, adds nothing but still stores the
            // map built so far.
            if (result.data.status == 200 && null != result.data.historyItemList && result.data.historyItemList.isNotEmpty()) {
                val map = DayItemMap<String, WorkerHistoryItems.HistoryItem>()
                for (item in result.data.historyItemList) {
                    val engagement = EngagementsCache.sharedInstance().engagementsById()?.getFirstValue(item.reqId.toString())
                    // Items whose reqId has no known engagement are left out entirely.
                    if (null != engagement) {
                        item.periodType = engagement.periodType
                        item.periodName = engagement.periodName
                        if (item.expenseIdList.isEmpty() && category == "Expense") continue
                        // A rejected item whose expenseIdList size equals the draftExpenses size
                        // of the stored expense with the same id is hidden, using up one draft;
                        // for example draftCount 2 lets at most two such items be hidden.
                        val matchingExp = draftCount > 0 && item.status.equals("rejected", ignoreCase = true) && matchesDraftCount(item.id, item.expenseIdList.size, expenses)
                        if (matchingExp) {
                            draftCount--
                        } else {
                            // A date that fails to parse leaves parsedDate unset and the item is
                            // still grouped.
                            try {
                                item.parsedDate = DateUtils2.usNumericDateFormat().parse(item.date)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }

                            // Pending items are grouped by their reason, re-submitted ones by the
                            // resubmitted label, and the rest by statusForDisplay.
                            if (item.status.equals("pending", ignoreCase = true)) {
                                map.add(item.reasonForDisplay, item)
                            } else if (item.status.equals("saved", ignoreCase = true) && isResubmitted(item)) {
                                val strings = LocalizedStrings
                                map.add(strings.getResubmittedLabel(context), item)
                                // The status is rewritten so later code sees the item as
                                // re-submitted instead of saved.
                                item.status = "re-submitted"
                                item.statusForDisplay = strings.getResubmittedLabel(context)
                            } else {
                                map.add(item.statusForDisplay, item)
                            }
                        }
                    }
                }
                // Each group touched by this page is appended to the existing group and then fully
                // re-sorted by week ending date ascending.
                for (displayVal in ArrayList(map.keys)) {
                    if (dataMap.containsKey(displayVal)) {
                        (dataMap[displayVal] as MutableList<WorkerHistoryItems.HistoryItem>).addAll(map.getValue(displayVal))
                    } else {
                        dataMap[displayVal] = ArrayList(map.getValue(displayVal))
                    }
                    Collections.sort(dataMap.getValue(displayVal) as MutableList<WorkerHistoryItems.HistoryItem>, WorkerHistoryItems.HistoryWeekEndingDtComparatorAscending())
                }
            }
            // For pages after the first, dataMap is already this cached map, so nothing needs
            // copying.
            val otherDataMap = getCategoryMap(category)
            if (null != otherDataMap) {
                if (pageNum == 1) {
                    otherDataMap.clear()
                    otherDataMap.putAll(dataMap)
                }
            } else {
                // Only reached when the category had no cached map, whatever the page number.
                setCategoryMap(category, dataMap)
            }
        }
    }

    /**
     * The error message is looked up even when the status is 200, and becomes "" when the manager
     * or message is missing.
     */
    private fun notifyListener(result: WorkerHistoryItems?, listener: HistoryListener, category: String, context: Application) {
        if (null != result && null != result.data) {
            val instance = ErrorCodeManager.getSharedInstance()
            val errorMessage = instance?.getErrorMessage(result.data.status) ?: ""
            if (result.data.status == 200) {
                listener.onHistoryLoaded(result, getCategoryMap(category))
            } else {
                listener.onError(Error(0, errorMessage))
            }
        } else {
            // Code 1 marks a missing body, while code 0 marks a non-200 status.
            listener.onError(Error(1, messageFor(context, null)))
        }
    }

    /**
     * Rows with reqId 0 use their own date; others use the matching engagement's workEndDate.
     */
    private fun isPastDue(detail: ExpenseDetails?, context: Application): Boolean {
        return try {
            var wed: String? = ""
            if (null != detail && detail.reqId == 0) {
                wed = detail.date
            } else {
                val request = EngagementsCache.sharedInstance().get(detail?.reqId.toString())
                if (null != request) {
                    wed = request.workEndDate
                }
            }
            // An unparseable date, including the "" left when no engagement is found, throws
            // ParseException and the row is kept.
            val days = DateUtils2.daysBetween(DateUtils2.usNumericDateFormat().parse(wed), DateUtils2.usNumericDateFormat().parse(DateUtils2.currentDate()))
            val months = days.toFloat() / 30
            // Months are days over 30, so 91 days gives about 3.03 and is past due while 90 days
            // gives 3.0 and is not.
            months > 3
        } catch (e: ParseException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * True when any stored expense names this item's id as its resubmittedExpenseBillId.
     */
    private fun isResubmitted(item: WorkerHistoryItems.HistoryItem): Boolean {
        var result = false
        if (null != expenses) {
            for (detail in expenses!!) {
                if (item.id == detail.resubmittedExpenseBillId) {
                    result = true
                    break
                }
            }
        }
        return result
    }

    /**
     * Orders group labels as draft, resubmitted, saved, rejected, pending manager approval,
     * pending invoice, processed, then any others alphabetically.
     */
    private class HistoryCategoryComparator(private val context: Application) : Comparator<String> {
        override fun compare(str1: String, str2: String): Int {
            val result: Int
            val strings = LocalizedStrings
            // Labels equal apart from case compare as 0, so the TreeMap keeps a single key for
            // them.
            result = if (str1.equals(str2, ignoreCase = true)) {
                0
            } else if (str1.equals(strings.getDraftLabel(context), ignoreCase = true)) {
                -1
            } else if (str2.equals(strings.getDraftLabel(context), ignoreCase = true)) {
                1
            } else if (str1.equals(strings.getResubmittedLabel(context), ignoreCase = true)) {
                -1
            } else if (str2.equals(strings.getResubmittedLabel(context), ignoreCase = true)) {
                1
            } else if (str1.equals(strings.getSavedStatusLabel(context), ignoreCase = true)) {
                -1
            } else if (str2.equals(strings.getSavedStatusLabel(context), ignoreCase = true)) {
                1
            } else if (str1.equals(strings.getRejectedStatusLabel(context), ignoreCase = true)) {
                -1
            } else if (str2.equals(strings.getRejectedStatusLabel(context), ignoreCase = true)) {
                1
            } else if (str1.equals(strings.getPendingManagerApprovalLabel(context), ignoreCase = true)) {
                -1
            } else if (str2.equals(strings.getPendingManagerApprovalLabel(context), ignoreCase = true)) {
                1
            } else if (str1.equals(strings.getPendingInvoiceLabel(context), ignoreCase = true)) {
                -1
            } else if (str2.equals(strings.getPendingInvoiceLabel(context), ignoreCase = true)) {
                1
            } else if (str1.equals(strings.getProcessedStatusLabel(context), ignoreCase = true)) {
                -1
            } else if (str2.equals(strings.getProcessedStatusLabel(context), ignoreCase = true)) {
                1
            } else {
                // Example: "Approved" and "Cancelled" match no fixed label, so they fall back to
                // case-insensitive order and "Approved" comes first.
                str1.compareTo(str2, ignoreCase = true)
            }
            return result
        }
    }

    /**
     * Holds the singleton and the lookups that do not need instance state.
     */
    companion object {
        private var instance: ExpenseHistoryCache? = null

        @JvmStatic
        @Synchronized
        fun getSharedInstance(): ExpenseHistoryCache? {
            if (instance == null) {
                instance = ExpenseHistoryCache()
            }
            return instance
        }

        /**
         * Used only by reset; the old instance stays usable by anyone still holding it.
         */
        private fun clearShared() {
            instance = null
        }

        /**
         * Linear search returning the first expense with that id, or null for a null list or no
         * match.
         */
        private fun findById(expenseId: Long, expenses: List<ExpenseDetails>?): ExpenseDetails? {
            var item: ExpenseDetails? = null
            if (null != expenses) {
                for (expenseDetail in expenses) {
                    if (expenseId == expenseDetail.id) {
                        item = expenseDetail
                        break
                    }
                }
            }
            return item
        }

        /**
         * False when no stored expense has this id, so an unmatched rejected item is shown
         * normally.
         */
        private fun matchesDraftCount(expenseId: Long, historyItemCount: Int, expenses: List<ExpenseDetails>?): Boolean {
            var result = false
            val item = findById(expenseId, expenses)
            if (null != item) {
                result = historyItemCount == item.draftExpenses.size
            }
            return result
        }
    }
}
