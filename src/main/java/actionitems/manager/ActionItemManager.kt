/*
 * Fetches a manager's pending action cards of six kinds (time, project, expense, request, changes
 * and feedback), parses them, and groups them into numbered buckets used for counts and position
 * lookups. Each kind has its own DataResource, whose transformResponse parses dates, money and
 * HTML text in the payload and stores the result in that kind's list field. The load callback then
 * passes that field to setItemsForClass, which sorts or splits the items into buckets. refreshAll
 * clears the buckets and starts all six fetches; onLoadStepDone counts the replies and, at six,
 * writes the total to slot 0 of HomeSummaryCache, completes the listeners and reports errors.
 * removeApprovedItems and removeItemsByIds later drop items from both the list fields and the
 * buckets, and getInstance hands out one shared instance.
 */
package actionitems.manager

import android.app.Application
import androidx.annotation.VisibleForTesting
import app.labels.ErrorMessages
import app.labels.LabelStore
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.dto.UILabelResponse
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.manager.actionitems.dto.response.AllActionItemsApproveResponse
import com.obrano.wand.manager.actionitems.dto.response.ChangesCardResponse
import com.obrano.wand.manager.actionitems.dto.response.ExpenseCardResponse
import com.obrano.wand.manager.actionitems.dto.response.FeedbackCardResponse
import com.obrano.wand.manager.actionitems.dto.response.ProjectCardResponse
import com.obrano.wand.manager.actionitems.dto.response.RequestCardResponse
import com.obrano.wand.manager.actionitems.dto.response.TimeCardResponse
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import java.text.ParseException
import android.text.Html
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.account.UserSession
import app.config2.AppConfig
import expense.approval.ExpenseApprovalManager
import app.labels.ErrorMessages.ResultCallback2
import app.labels.ErrorCodeManager
import app.manager.home.FunctionObserver
import com.obrano.wand.R
import app.summary.HomeSummaryCache
import app.util.DateUtils2
import app.util.Logger
import app.workforce.list.WorkforceRepository
import com.obrano.wand.common.utils.TextUtils as WandTextUtils
import com.obrano.wand.manager.actionitems.dto.BaseActionItem
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem
import com.obrano.wand.manager.actionitems.dto.FeedbackCardActionItem
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseItem
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedProject
import com.obrano.wand.manager.workforce.dto.WorkforceBillingResponse
import review.SupplierReviewRepository
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * The per-kind list fields below hold the parsed server results. The two bucket maps are built
 * from those lists by setItemsForClass, so the lists and the buckets can hold different contents
 * until the next call to it.
 */
class ActionItemManager : SupplierReviewRepository() {
    /**
     * Parsed time cards, replaced by parseTime whenever a fetch carries an item list.
     * setItemsForClass copies them into bucket 0. The field stays null until the first such fetch.
     */
    @JvmField
    var timeCardItems: MutableList<TimeCardActionItem>? = null
    /**
     * Parsed project cards, replaced by parseProjects and copied into bucket 2.
     * indexOfProjectItem, findProjectItem and updateAmount search this list in its parsed order.
     */
    @JvmField
    var projectCardItems: MutableList<ProjectCardActionItem>? = null
    /**
     * Parsed expense cards, replaced by parseExpenses. When it is non-null and refresh is false,
     * loadExpenses answers from this list without a request.
     */
    @JvmField
    var expenseCardItems: MutableList<ExpenseCardActionItem>? = null
    /**
     * Parsed request cards, set by parseRequests. It becomes an empty list, not null, when a
     * response has no data block. It can hold request types that none of the buckets take.
     */
    @JvmField
    var requestCardItems: MutableList<RequestCardActionItem>? = null
    /**
     * Parsed change cards, sorted by parseChanges and split by item type into buckets 7, 8 and 9.
     */
    @JvmField
    var changesCardItems: MutableList<ChangesCardActionItem>? = null
    /**
     * Parsed feedback cards, sorted by end date in parseFeedback and copied into bucket 10.
     */
    @JvmField
    var feedbackCardItems: MutableList<FeedbackCardActionItem>? = null
    /**
     * Time cards built by loadTimeFromBilling from WorkforceRepository billing data. This list is
     * separate from timeCardItems, and only findTimeItemById searches it.
     */
    @JvmField
    var timeCardSourceItems: MutableList<TimeCardActionItem>? = null
    /**
     * Project cards built by loadProjectsFromBilling from the same billing data. Only
     * findProjectItemById reads this list.
     */
    @JvmField
    var projectCardSourceItems: MutableList<ProjectCardActionItem>? = null

    /**
     * Stored for callers through setSelectedItem and getSelectedItem; no other member reads it.
     */
    private var selectedItem: BaseActionItem? = null
    /**
     * Number of card fetches that have replied, with success or error, since the last reset.
     * onLoadStepDone treats 6 as the end of a round.
     */
    private var loadCount = 0
    private var actionItemTypes: ArrayList<HomeSummaryCache.ItemType>? = null
    /**
     * True from resetCounts or refreshAll until the sixth load step finishes. While it is true,
     * notifyCount does not publish counts and setListener does not complete a new listener at
     * once.
     */
    @JvmField
    var loading: Boolean = false
    /**
     * The listener registered through setListener. It gets onUpdate and onComplete on every load
     * step, together with the listener passed to refreshAll.
     */
    private var listener: Listener? = null
    /**
     * Errors gathered during one loadAllTypes round. The list is cleared when the round starts,
     * and reportFirstError reads how many errors it holds.
     */
    private val errors = ArrayList<Error>()
    /**
     * Buckets keyed by group number, each holding every item of that group. The key set is fixed
     * by initMap. A lookup with any other key returns null, so the ?. calls in addItem, clearType
     * and removeItems do nothing for it.
     */
    private val itemsByType = LinkedHashMap<Int, MutableList<BaseActionItem>>(9)
    /**
     * Holds the same keys as itemsByType, but only for items whose canApprove() returned false
     * when addItem stored them.
     */
    private val pendingItemsByType = LinkedHashMap<Int, MutableList<BaseActionItem>>(9)

    /**
     * Both maps receive their fixed keys and empty lists here, before any item can be added.
     * addItem and clearType rely on those lists existing.
     */
    init {
        initMap(itemsByType)
        initMap(pendingItemsByType)
    }

    /**
     * Starts a load round without fetching anything. It zeroes the step counter, sets loading, and
     * empties every bucket while keeping its key. The per-kind list fields keep their contents.
     */
    fun resetCounts() {
        this.loadCount = 0
        this.loading = true
        for (items in itemsByType.values) {
            items.clear()
        }
        for (items in pendingItemsByType.values) {
            items.clear()
        }
    }

    /**
     * Rebuilds the buckets for one card kind from the given list. Each branch first clears only
     * the buckets that kind owns, so other kinds are untouched, and a null or empty list just
     * leaves those buckets empty. Time, project, expense and feedback items are sorted into a copy
     * before they are added. Request and change items are spread over several buckets by
     * getItemType() and keep their input order. A class not listed here changes nothing but still
     * reaches notifyCount.
     */
    @Synchronized
    fun setItemsForClass(items: List<BaseActionItem>?, clazz: Class<out BaseActionItem>) {
        if (clazz == ProjectCardActionItem::class.java) {
            // Project cards own bucket 2 only.
            clearType(2)
            if (items != null && !items.isEmpty()) {
                // Sorting a copy keeps the caller's list, usually projectCardItems itself, in its
                // parsed order. The cast throws ClassCastException if an element is of another
                // kind.
                val sortedItems = java.util.ArrayList<ProjectCardActionItem>()
                for (item in items) {
                    sortedItems.add(item as ProjectCardActionItem)
                }
                // The order produced here is the order that getItem and getItemIndex see for
                // bucket 2.
                Collections.sort(
                    sortedItems,
                    ProjectCardActionItem.WeekEndingDescendingFirstNameAscendingLastNameAscendingComparator()
                )
                for (sortedItem in sortedItems) {
                    addItem(2, sortedItem)
                }
            }
        } else if (clazz == TimeCardActionItem::class.java) {
            // Time cards own bucket 0, the first group in the flattened order.
            clearType(0)
            if (items != null && !items.isEmpty()) {
                val sortedItems = java.util.ArrayList<TimeCardActionItem>()
                for (item in items) {
                    sortedItems.add(item as TimeCardActionItem)
                }
                Collections.sort(
                    sortedItems,
                    TimeCardActionItem.WeekEndingDescendingFirstNameAscendingLastNameAscendingComparator()
                )
                for (sortedItem in sortedItems) {
                    addItem(0, sortedItem)
                }
            }
        } else if (clazz == ExpenseCardActionItem::class.java) {
            // Expense cards own bucket 1. The copy is created with room for every input item.
            clearType(1)
            if (items != null && !items.isEmpty()) {
                val sortedItems = java.util.ArrayList<ExpenseCardActionItem>(items.size)
                for (item in items) {
                    sortedItems.add(item as ExpenseCardActionItem)
                }
                Collections.sort(
                    sortedItems,
                    ExpenseCardActionItem.WeekEndingDescendingFirstNameAscendingLastNameAscendingComparator()
                )
                for (sortedItem in sortedItems) {
                    addItem(1, sortedItem)
                }
            }
        } else if (clazz == RequestCardActionItem::class.java) {
            // Request cards are split over buckets 4, 5 and 11, so all three are cleared before
            // any request is added.
            clearType(4)
            clearType(5)
            clearType(11)
            if (items != null && !items.isEmpty()) {
                for (item in items) {
                    // Example: an item whose getItemType() is 16 goes to bucket 5, and one with 20
                    // goes to bucket 11. An item of any unlisted type, such as 12, goes into no
                    // bucket, although it stays in requestCardItems.
                    val requestType = item.getItemType()
                    if (requestType == 9) {
                        addItem(4, item)
                    } else if (requestType == 10 ||
                        requestType == 11 ||
                        requestType == 16 ||
                        requestType == 17 ||
                        requestType == 18
                    ) {
                        addItem(5, item)
                    } else if (requestType == 20) {
                        addItem(11, item)
                    }
                }
            }
        } else if (clazz == ChangesCardActionItem::class.java) {
            // Change cards are split over buckets 7, 8 and 9, so all three are cleared first.
            clearType(7)
            clearType(8)
            clearType(9)
            if (items != null && !items.isEmpty()) {
                for (item in items) {
                    val changeType = item.getItemType()
                    // Type 1 goes to bucket 7, type 2 to bucket 9 and type 3 to bucket 8. Any
                    // other type is left out of the buckets.
                    when (changeType) {
                        1 -> addItem(7, item)
                        2 -> addItem(9, item)
                        3 -> addItem(8, item)
                    }
                }
            }
        } else if (clazz == FeedbackCardActionItem::class.java) {
            // Feedback owns bucket 10. The items are sorted with the same comparator that
            // parseFeedback already applied to the list.
            clearType(10)
            if (items != null && !items.isEmpty()) {
                val sortedItems = java.util.ArrayList<FeedbackCardActionItem>()
                for (item in items) {
                    sortedItems.add(item as FeedbackCardActionItem)
                }
                Collections.sort(sortedItems, FeedbackCardActionItem.EndDateDescendingComparator())
                for (sortedItem in sortedItems) {
                    addItem(10, sortedItem)
                }
            }
        }
        // The total is published here only when no load round is running. During a round,
        // onLoadStepDone publishes it once, after the sixth step.
        notifyCount()
    }

    /**
     * Every item goes into its bucket. An item whose canApprove() is false is also added to the
     * pending bucket with the same number.
     */
    private fun addItem(type: Int, item: BaseActionItem) {
        this.itemsByType[type]?.add(item)
        if (!item.canApprove()) {
            this.pendingItemsByType[type]?.add(item)
        }
    }

    /**
     * Empties both the full bucket and the pending bucket of one group, keeping its key in each
     * map.
     */
    private fun clearType(type: Int) {
        this.itemsByType[type]?.clear()
        this.pendingItemsByType[type]?.clear()
    }

    /**
     * Sums the sizes of all buckets. Example: 3 time cards, 2 expenses and 4 feedback cards give
     * 9.
     */
    @Synchronized
    fun countAllItems(): Int {
        var count = 0
        for (entry in this.itemsByType.entries) {
            count += (entry.value).size
        }
        return count
    }

    /**
     * Counts only the items that failed canApprove() when they were added.
     */
    @Synchronized
    fun countPendingItems(): Int {
        var count = 0
        for (entry in this.pendingItemsByType.entries) {
            count += (entry.value).size
        }
        return count
    }

    /**
     * Counts bucket 11 only, so requests in buckets 4 and 5 are not included.
     */
    @Synchronized
    fun countRequestItems(): Int {
        var count = 0
        for (entry in this.itemsByType.entries) {
            val type = (entry.key)
            val items = (entry.value)

            if (type == 11) {
                count += items.size
            }
        }
        return count
    }

    /**
     * Counts bucket 10 only.
     */
    @Synchronized
    fun countFeedbackItems(): Int {
        var count = 0
        for (entry in this.itemsByType.entries) {
            val type = (entry.key)
            val items = (entry.value)

            if (type == 10) {
                count += items.size
            }
        }
        return count
    }


    /**
     * Counts every bucket except 10, so bucket 11 requests are included. Example: 2 time cards, 1
     * bucket 11 request and 5 feedback cards give 3.
     */
    @Synchronized
    fun countNonFeedbackItems(): Int {
        var count = 0
        for (entry in this.itemsByType.entries) {
            val type = (entry.key)
            val items = (entry.value)

            if (type != 10) {
                count += items.size
            }
        }

        return count
    }

    // Counts every group except 10 and 11
    @Synchronized
    fun countActionableItems(): Int {
        // Example: 2 time cards, 1 bucket 11 request and 5 feedback cards give 2.
        var count = 0
        for (entry in this.itemsByType.entries) {
            val type = (entry.key)
            val items = (entry.value)

            if (type != 10 && type != 11) {
                count += items.size
            }
        }
        return count
    }


    /**
     * Returns the live bucket list, not a copy, so changes made by the caller show up in the
     * counts and index lookups. A key that initMap did not set up gives null.
     */
    fun getItemsOfType(type: Int): MutableList<BaseActionItem>? {
        return this.itemsByType[type]
    }


    /**
     * Indexes the flattened buckets in initMap key order: 0, 1, 2, 4, 11, 5, 7, 8, 9, 10. Example:
     * with 2 time cards and 3 expenses, index 2 is the first expense. An index at or past the
     * total throws IndexOutOfBoundsException.
     */
    fun getItem(index: Int): BaseActionItem {
        return getItemAt(this.itemsByType, index)
    }


    /**
     * Builds a new flat list on every call, so each lookup walks every item.
     */
    @Synchronized
    private fun getItemAt(items: LinkedHashMap<Int, MutableList<BaseActionItem>>, index: Int): BaseActionItem {
        val allItems = ArrayList<BaseActionItem>()
        for (entry in items.entries) {
            allItems.addAll((entry.value))
        }

        return allItems[index]
    }

    /**
     * Flattens the map in the same order as getItemAt, so an index found here can be passed to
     * getItem for the same map. indexOf compares by equals and returns -1 when the item is absent.
     */
    @Synchronized
    private fun indexOfItem(items: LinkedHashMap<Int, MutableList<BaseActionItem>>, item: BaseActionItem): Int {
        val allItems = ArrayList<BaseActionItem>()
        for (entry in items.entries) {
            allItems.addAll((entry.value))
        }

        return allItems.indexOf(item)
    }

    /**
     * Removes the items from both the full and the pending bucket of one group. Items that are not
     * present are ignored.
     */
    @Synchronized
    private fun removeItems(type: Int, items: List<BaseActionItem>) {
        this.itemsByType[type]?.removeAll(items)
        this.pendingItemsByType[type]?.removeAll(items)
    }

    /**
     * Writes the total of all buckets to slot 0 of HomeSummaryCache, unless a load round is
     * running.
     */
    private fun notifyCount() {
        if (!this.loading) {
            HomeSummaryCache.getInstance()?.putCount(0, this.countAllItems())
        }
    }

    /**
     * Gives the item's position in the order getItem uses, or -1 when it is absent.
     */
    fun getItemIndex(item: BaseActionItem): Int {
        return indexOfItem(this.itemsByType, item)
    }

    // The position of the item among all the items awaiting action, as getItem reads them (the
    // All tab's list and the detail pages it opens)
    fun indexOfPendingItem(item: BaseActionItem): Int {
        return indexOfItem(this.itemsByType, item)
    }

    // Returns the list size when the id is not found
    fun indexOfProjectItem(id: Long): Int {
        // Searches projectCardItems in its parsed order, not the bucket order. A null list gives
        // 0.
        if (projectCardItems != null) {
            for (i in projectCardItems!!.indices) {
                if (projectCardItems!![i].id == id) {
                    return i;
                }
            }
        }
        return projectCardItems?.size ?: 0;
    }

    /**
     * Unlike the project, request and change lookups, this returns -1 both for an id that is not
     * found and for a null list.
     */
    fun indexOfTimeItem(id: Long): Int {
        if (timeCardItems != null) {
            for (i in timeCardItems!!.indices) {
                if (timeCardItems!![i].id == id) {
                    return i;
                }
            }
        }

        return -1;
    }

    // Returns the list size when the id is not found
    fun indexOfRequestItem(id: Long): Int {
        // Positions refer to requestCardItems, which can include request types that the buckets
        // skip. A null list gives 0.
        if (requestCardItems != null) {
            for (i in requestCardItems!!.indices) {
                if (requestCardItems!![i].id == id) {
                    return i;
                }
            }
        }
        return requestCardItems?.size ?: 0;
    }

    // Items of type 3 are matched by bId, all others by id
    fun indexOfChangeItem(id: Long): Int {
        // The numeric id is compared as a string. Example: 42 matches a non-BILLING item whose id
        // is "42", or a BILLING item whose bId is "42".
        if (changesCardItems != null) {
            for (i in changesCardItems!!.indices) {
                if (changesCardItems!!.get(i).getItemType() != BaseActionItem.Type.BILLING && changesCardItems!![i].id == id.toString()) {
                    return i;
                }
                if (changesCardItems!!.get(i).getItemType() == BaseActionItem.Type.BILLING && changesCardItems!![i].bId == id.toString()) {
                    return i;
                }
            }
        }

        return changesCardItems?.size ?: 0;
    }

    /**
     * Flattens the pending buckets the same way getItem flattens the full ones. Its indices differ
     * from getItem's whenever any item passed canApprove().
     */
    fun getPendingItemAt(index: Int): BaseActionItem {
        return getItemAt(this.pendingItemsByType, index)
    }

    /**
     * Reads the selection held by HomeSummaryCache, not this class's actionItemTypes. Returns
     * false when the cache instance or its selection is null.
     */
    fun hasActionItemType(actionItemType: HomeSummaryCache.ItemType): Boolean {
        val itemTypes = HomeSummaryCache.getInstance()?.selectedItems
        return itemTypes != null && itemTypes.contains(actionItemType)
    }

    /**
     * With refresh false and a list already in memory, this answers at once with a new response
     * wrapping expenseCardItems and sends no request. Otherwise it fetches. A null app starts
     * nothing, and then the callback is never called.
     */
    fun loadExpenses(
        app: Application?,
        tag: String?,
        callback: ResultCallback2<ExpenseCardResponse>,
        refresh: Boolean
    ) {
        if (this.expenseCardItems == null || refresh) {
            if (app != null) {
                // observeForever registers the observer with no lifecycle owner, so the result is
                // delivered even when no screen is active.
                fetchExpenseLiveData(app, tag).observeForever(
                    FunctionObserver(
                        ExpenseCardsCallback(
                            callback, this,
                            app
                        )
                    )
                )
            }
        } else {
            // The response wraps the same list object as expenseCardItems, not a copy.
            val response = ExpenseCardResponse()
            val data = ExpenseCardResponse.Data()
            response.data = data
            data.items = this.expenseCardItems
            callback.onSuccess(response)
        }
    }

    /**
     * Fills timeCardSourceItems from the billing items held by WorkforceRepository.
     */
    fun loadTimeFromBilling(timestamp: Int) {
        val workforceRepository: WorkforceRepository? = WorkforceRepository.getInstance()
        val billingItems: List<WorkforceBillingResponse.WorkforceBillingItem>? = workforceRepository?.billingItems

        // A new list replaces the field in two cases: billing data exists and no list has been
        // made yet, or the current list is empty. In the second case a null billing list still
        // gives an empty list with capacity 0.
        if ((billingItems != null && this.timeCardSourceItems == null) || this.timeCardSourceItems?.isEmpty() == true) {
            this.timeCardSourceItems = java.util.ArrayList<TimeCardActionItem>(
                if (billingItems != null) billingItems.size else 0
            )
        }
        // The list is rebuilt only when there are more billing items than stored items. Example: 5
        // billing items against 3 stored items rebuild all 5. Five against five leave the list as
        // it is, even if the contents differ.
        if (billingItems != null && billingItems.size > (timeCardSourceItems?.size ?: 0)) {
            timeCardSourceItems?.clear()
            for (billing in billingItems) {
                val item = TimeCardActionItem()

                item.id = billing.id

                // totalHours is set only from a non-empty string. toFloat throws
                // NumberFormatException for text that is not a number.
                val hours = billing.totalHours
                if (hours != null && hours.length > 0) {
                    item.totalHours = hours.toFloat()
                }
                item.type = billing.type
                item.amount = billing.totalAmount
                item.amountCurrency = billing.amountCurrency
                item.firstName = billing.firstName
                item.flag = billing.flag
                item.lastName = billing.lastName
                item.managerId = billing.managerId
                item.managerFirstName = billing.managerFirstname
                item.managerLastName = billing.managerLastName

                timeCardSourceItems?.add(item)
            }
        }
    }


    /**
     * Fills projectCardSourceItems from the billing data using the same create and rebuild rules
     * as loadTimeFromBilling. Hours and the worker's names are not copied here; supplierName and
     * currency are.
     */
    fun loadProjectsFromBilling() {
        val workforceRepository: WorkforceRepository? = WorkforceRepository.getInstance()
        val billingItems: List<WorkforceBillingResponse.WorkforceBillingItem>? = workforceRepository?.billingItems


        if ((billingItems != null && projectCardSourceItems == null) || projectCardSourceItems?.isEmpty() == true) {
            projectCardSourceItems = ArrayList(
                if (billingItems != null) billingItems.size else 0
            )
        }
        if (billingItems != null && billingItems.size > (projectCardSourceItems?.size ?: 0)) {
            projectCardSourceItems?.clear()
            for (billing in billingItems) {
                val item = ProjectCardActionItem()

                item.id = billing.id
                item.type = billing.type
                item.amount = billing.totalAmount
                item.currency = billing.amountCurrency
                item.flag = billing.flag

                item.managerId = billing.managerId
                item.managerFirstName = billing.managerFirstname
                item.managerLastName = billing.managerLastName

                item.supplierName = billing.supplierName

                projectCardSourceItems?.add(item)
            }
        }
    }


    /**
     * Clears the buckets, then calls onUpdate on both listeners so they can show the empty state
     * before loadAllTypes starts the six fetches. The per-kind list fields keep their old contents
     * until each parse step replaces them.
     */
    @Synchronized
    fun refreshAll(app: Application, tag: String, callback: Listener) {
        this.loadCount = 0
        this.loading = true
        for (items in itemsByType.values) {
            items.clear()
        }
        for (items in pendingItemsByType.values) {
            items.clear()
        }

        this.listener?.onUpdate()
        callback.onUpdate()

        loadAllTypes(app, tag, callback)
    }

    /**
     * Starts all six fetches at once, and they can reply in any order. Each success rebuilds that
     * kind's buckets from the list field set by its parse step, not from the response argument.
     * Every reply, success or error, counts as one step in onLoadStepDone.
     */
    private fun loadAllTypes(app: Application, tag: String?, listener: Listener) {
        this.errors.clear()

        loadTimeCards(app, tag, object : ResultCallback2<TimeCardResponse> {
            override fun onSuccess(response: TimeCardResponse) {
                setItemsForClass(timeCardItems, TimeCardActionItem::class.java)
                onLoadStepDone(listener, app)
            }

            override fun onError(error: Error) {
                errors.add(error)
                onLoadStepDone(listener, app)
            }
        })
        loadProjectCards(app, tag, object : ResultCallback2<ProjectCardResponse> {
            override fun onSuccess(response: ProjectCardResponse) {
                setItemsForClass(projectCardItems, ProjectCardActionItem::class.java)
                onLoadStepDone(listener, app)
            }

            override fun onError(error: Error) {
                errors.add(error)
                onLoadStepDone(listener, app)
            }
        })
        // Expenses are always fetched again here, with refresh true, so the in-memory shortcut in
        // loadExpenses does not apply.
        loadExpenses(app, tag, object : ResultCallback2<ExpenseCardResponse> {
            override fun onSuccess(response: ExpenseCardResponse) {
                setItemsForClass(expenseCardItems, ExpenseCardActionItem::class.java)
                onLoadStepDone(listener, app)
            }

            override fun onError(error: Error) {
                errors.add(error)
                onLoadStepDone(listener, app)
                Logger.verbose("on Failed", "expense card failed")
            }
        }, true)
        loadRequestCards(app, tag, object : ResultCallback2<RequestCardResponse> {
            override fun onSuccess(response: RequestCardResponse) {
                setItemsForClass(requestCardItems, RequestCardActionItem::class.java)
                onLoadStepDone(listener, app)
            }

            override fun onError(error: Error) {
                errors.add(error)
                onLoadStepDone(listener, app)
                Logger.verbose("on Failed", "request card failed")
            }
        })
        loadChanges(app, tag, object : ResultCallback2<ChangesCardResponse> {
            override fun onSuccess(response: ChangesCardResponse) {
                setItemsForClass(changesCardItems, ChangesCardActionItem::class.java)
                onLoadStepDone(listener, app)
            }

            override fun onError(error: Error) {
                errors.add(error)
                onLoadStepDone(listener, app)
                Logger.verbose("on Failed", "changes card failed")
            }
        })
        loadFeedback(app, tag, object : ResultCallback2<FeedbackCardResponse> {
            override fun onSuccess(response: FeedbackCardResponse) {
                setItemsForClass(feedbackCardItems, FeedbackCardActionItem::class.java)
                onLoadStepDone(listener, app)
            }

            override fun onError(error: Error) {
                errors.add(error)
                onLoadStepDone(listener, app)
                Logger.verbose("on Failed", "feedback card failed")
            }
        })
    }

    // Six card types are loaded; the listeners complete once all of them have reported back
    @Synchronized
    private fun onLoadStepDone(listener: Listener, app: Application) {
        Logger.verbose("Action items", loadCount.toString())
        // Example: the fifth reply raises loadCount to 5, and only onUpdate fires. The sixth
        // raises it to 6, so the total is published, both listeners complete, loading clears and
        // errors are reported. Any later reply, at 7 or above, completes the listeners again.
        loadCount++
        if (loadCount >= 6) {
            HomeSummaryCache.getInstance()
                ?.putCount(0, this.countAllItems())
            this.listener?.onComplete()
            listener.onComplete()
            // loading is cleared only after both onComplete calls, so code run inside them still
            // sees loading as true.
            this.loading = false
            // Errors go only to the listener passed to this round, not to the registered one.
            reportFirstError(listener, app)
        } else {
            this.listener?.onUpdate()
            listener.onUpdate()
        }
    }

    private fun reportFirstError(listener: Listener?, app: Application) {
        when (this.errors.size) {
            // A single error passes its own message on with code 1. Two or more are reported as
            // one error carrying the message from messageFor(app, null).
            0 -> {}
            1 -> {
                val firstError = this.errors[0]
                // The original error code is replaced by 1, and only the message is kept.
                listener?.onError(Error(1, firstError.message))
            }

            else -> listener?.onError(
                Error(
                    1,
                    messageFor(app, null)
                )
            )
        }
    }

    fun obtainLoadCount(): Int {
        return loadCount
    }

    /**
     * Completes the registered listener whether or not a load round is running.
     */
    fun completeListener() {
        if (this.listener != null) {
            this.listener!!.onComplete()
        }
    }

    /**
     * A listener registered while no round is running completes immediately. One registered during
     * a round completes when onLoadStepDone reaches six.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
        if (!this.loading) {
            listener.onComplete()
        }
    }

    fun clearListener() {
        this.listener = null
    }

    /**
     * Returns the live list, which loadAllTypes clears at the start of the next round.
     */
    fun getErrors(): ArrayList<Error> {
        return errors;
    }

    /**
     * Sets changesLoading. parseChanges clears it only when the payload has an item list, so an
     * empty or failed response leaves it true.
     */
    fun loadChanges(
        app: Application?,
        tag: String?,
        callback: ResultCallback2<ChangesCardResponse>
    ) {
        this.changesLoading = true
        if (app != null) {
            fetchChangesLiveData(app, tag).observeForever(
                FunctionObserver(
                    ChangesCardsCallback(
                        callback, this,
                        app
                    )
                )
            )
        }
    }

    /**
     * Unlike the expense, changes and feedback loads, this one handles the result inline. An error
     * passes the server message through messageFor, and a success goes to handleProjectResponse,
     * which checks the status.
     */
    fun loadProjectCards(
        app: Application?,
        tag: String?,
        callback: ResultCallback2<ProjectCardResponse>
    ) {
        this.projectLoading = true
        if (app != null) {
            fetchProjectCardsLiveData(app, tag).observeForever(FunctionObserver<ApiResult> { apiResult: ApiResult ->
                if (apiResult.isError()) {
                    // The flag is cleared on the error path here. On the success path,
                    // handleProjectResponse clears it.
                    this.projectLoading = false
                    callback.onError(Error(1, messageFor(app, apiResult.getMessage())))
                } else if (apiResult.isSuccess()) {
                    handleProjectResponse(
                        apiResult.getResponse() as? ProjectCardResponse,
                        callback,
                        app
                    )
                }
            })
        }
    }

    /**
     * Success goes through handleRequestResponse, which treats a missing data block as an error.
     */
    fun loadRequestCards(
        app: Application?,
        tag: String?,
        callback: ResultCallback2<RequestCardResponse>
    ) {
        this.requestLoading = true
        if (app != null) {
            fetchRequestCardsLiveData(app, tag).observeForever(FunctionObserver<ApiResult> { apiResult: ApiResult ->
                if (apiResult.isError()) {
                    this.requestLoading = false
                    // Unlike the project and time loads, the server message is dropped and the
                    // message from messageFor(app, null) is reported.
                    callback.onError(Error(1, messageFor(app, null)))
                } else if (apiResult.isSuccess()) {
                    handleRequestResponse(
                        apiResult.getResponse() as? RequestCardResponse,
                        callback,
                        app
                    )
                }
            })
        }
    }

    /**
     * Goes through FeedbackCardsCallback, which forwards any successful result without checking
     * its status.
     */
    fun loadFeedback(
        app: Application?,
        tag: String?,
        callback: ResultCallback2<FeedbackCardResponse>
    ) {
        if (app != null) {
            fetchFeedbackLiveData(app, tag).observeForever(
                FunctionObserver(
                    FeedbackCardsCallback(
                        callback, this,
                        app
                    )
                )
            )
        }
    }

    // Only requested for load type 2 or 1 when the session allows it; otherwise completes with null
    fun loadUiLabels(
        context: Application?,
        tag: String?,
        userId: String,
        loadType: Int,
        callback: ResultCallback2<String?>
    ) {
        val session = UserSession.getInstance()
        var requestProfile = false

        // Example: loadType 1 with time enabled sends the request. loadType 2 with expense
        // disabled then fails the loadType 1 check too, so the callback gets onSuccess(null) and
        // nothing is sent.
        if (loadType == 2) {
            requestProfile = session != null && session.isExpenseEnabled()
        }
        if (!requestProfile) {
            if (loadType == 1) {
                val currentSession = UserSession.getInstance()
                requestProfile = currentSession != null && currentSession.isTimeEnabled()
            }
        }

        // The request goes to ProfileImageResource with userId, and the reply arrives through
        // ProfileImageCallback as a string. If context is null, the callback is never called.
        if (requestProfile) {
            if (context != null) {
                fetchRequestLiveData(context, tag, userId).observeForever(
                    FunctionObserver(
                        ProfileImageCallback(
                            callback, this,
                            context
                        )
                    )
                )
            }
        } else {
            callback.onSuccess(null)
        }
    }

    /**
     * For each detail, builds a new name-to-value map and stores it in the shared uiLabels under
     * the detail's op unit id, converted to a string. This replaces any earlier map for that id. A
     * null response, data block or details list, or an empty details list, changes nothing.
     */
    fun parseUiLabels(response: UILabelResponse?) {
        if (response?.getData()?.getDetails() != null) {
            val details = response.getData()?.getDetails()
            if (details != null && !details.isEmpty()) {
                val labelDetails = response.getData()?.getDetails()
                if (labelDetails != null) {
                    for (detail in labelDetails) {
                        val labels = HashMap<String?, String>()
                        val labelItems = detail.getItems()
                        if (labelItems != null) {
                            // A detail with null items still gets an entry, holding an empty map.
                            UiLabelsFiller(labelItems, labels, detail).invoke()
                        }
                        uiLabels.put(detail.getOpUnitId().toString(), labels)
                    }
                }
            }
        }
    }

    fun setSelectedItem(item: BaseActionItem?) {
        this.selectedItem = item
    }

    fun getSelectedItem(): BaseActionItem? {
        return selectedItem
    }

    fun getActionItemTypes(): ArrayList<HomeSummaryCache.ItemType>? {
        return actionItemTypes
    }

    fun setActionItemTypes(actionItemTypes: ArrayList<HomeSummaryCache.ItemType>?) {
        this.actionItemTypes = actionItemTypes
    }

    /**
     * Sets the step counter directly. onLoadStepDone compares it with 6 starting from whatever
     * value is set here.
     */
    fun setLoadCount(loadCount: Int) {
        this.loadCount = loadCount
    }

    /**
     * Returns true when the payload has no data or no item list, and ChangesCardResponse then
     * yields null from transformResponse. Otherwise it cleans and parses each item, sorts the
     * list, publishes it to changesCardItems, clears changesLoading and returns false.
     */
    private fun parseChanges(manager: ActionItemManager, response: ChangesCardResponse?): Boolean {
        var parseChanges = false
        if (response != null && response.data != null) {
            val changesItems = response.data!!.items
            if (changesItems != null) {
                for (item in changesItems) {
                    // One try covers every step for an item. Example: if stringDateRequested fails
                    // to parse, that item's createdDate, tyDate, money values and detail dates
                    // stay unset, and the loop moves on to the next item.
                    try {
                        if (!TextUtils.isEmpty(item.totalString)) {
                            // The HTML is converted to plain text first, so parseMoney below reads
                            // the converted text.
                            item.totalString = Html.fromHtml(item.totalString).toString()
                        }
                        if (!TextUtils.isEmpty(item.approxChangeCostAmount)) {
                            item.approxChangeCostAmount = Html.fromHtml(item.approxChangeCostAmount).toString()
                        }
                        if (!TextUtils.isEmpty(item.approxChangeCost)) {
                            item.approxChangeCost = Html.fromHtml(item.approxChangeCost).toString()
                        }
                        if (!TextUtils.isEmpty(item.stringDateRequested)) {
                            item.sortDate = DateUtils2.usNumericDateFormat().parse(item.stringDateRequested)
                        }
                        if (!TextUtils.isEmpty(item.stringStartDate)) {
                            item.createdDate = DateUtils2.usNumericDateFormat().parse(item.stringStartDate)
                        }
                        if (!TextUtils.isEmpty(item.stringTyDate)) {
                            item.tyDate = DateUtils2.usNumericDateFormat().parse(item.stringTyDate)
                        }

                        if (!TextUtils.isEmpty(item.totalString)) {
                            item.billingEstimate = WandTextUtils.parseMoney(item.totalString)
                        }
                        // estimate uses approxChangeCost, and falls back to approxChangeCostAmount
                        // only when approxChangeCost is empty.
                        if (!TextUtils.isEmpty(item.approxChangeCost)) {
                            item.estimate = WandTextUtils.parseMoney(item.approxChangeCost)
                        } else if (!TextUtils.isEmpty(item.approxChangeCostAmount)) {
                            item.estimate = WandTextUtils.parseMoney(item.approxChangeCostAmount)
                        }

                        val details = item.changeDetails
                        if (details != null) {
                            for (d in details) {
                                // A detail's dates are parsed only when both values are present. A
                                // value that is not a date throws ParseException, which ends this
                                // item's processing.
                                if (!TextUtils.isEmpty(d.originalValue) && !TextUtils.isEmpty(d.newValue)) {
                                    d.originalDate = DateUtils2.usNumericDateFormat().parse(d.originalValue)
                                    d.newDate = DateUtils2.usNumericDateFormat().parse(d.newValue)
                                }
                            }
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                // The list is sorted in place before it is published, so buckets 7 to 9 follow
                // this order.
                Collections.sort(changesItems, ChangesCardActionItem.DateDescendingComparator())
                manager.changesCardItems = changesItems
                manager.changesLoading = false
                return parseChanges
            }
        }
        parseChanges = true
        return parseChanges
    }

    private fun handleChangesResponse(
        response: ChangesCardResponse?,
        callback: ResultCallback2<ChangesCardResponse>,
        app: Application
    ) {
        // A non-null response goes to handleResponse with its data status. A null one becomes
        // error code 1 with the messageFor text.
        if (response != null) {
            handleResponse(response, callback, response.data!!.status)
        } else {
            callback.onError(Error(1, messageFor(app, null)))
        }
    }

    private fun handleExpenseResponse(
        response: ExpenseCardResponse?,
        callback: ResultCallback2<ExpenseCardResponse>,
        app: Application
    ) {
        if (response != null) {
            handleResponse(response, callback, response.data!!.status)
        } else {
            callback.onError(Error(1, messageFor(app, null)))
        }
    }

    private fun handleFeedbackResponse(
        response: FeedbackCardResponse?,
        callback: ResultCallback2<FeedbackCardResponse>,
        app: Application
    ) {
        if (response != null) {
            handleResponse(response, callback, response.data!!.status)
        } else {
            callback.onError(Error(1, messageFor(app, null)))
        }
    }

    /**
     * Example: a response of a\b.png becomes the base_url value followed by ab.png. base_url is
     * read from AppConfig on every call.
     */
    private fun handleUrlResponse(
        response: String?,
        callback: ResultCallback2<String?>,
        context: Application
    ) {
        if (response != null) {
            // Backslashes are stripped from the returned path before it is appended to the base url
            callback.onSuccess(
                (AppConfig.getInstance(context).getValue("base_url") +
                        response.replace("\\", ""))
            )
        } else {
            callback.onError(Error(1, messageFor(context, null)))
        }
    }

    private fun handleProjectResponse(
        response: ProjectCardResponse?,
        callback: ResultCallback2<ProjectCardResponse>,
        app: Application
    ) {
        // projectLoading is cleared before the status check, so it ends up false whether the call
        // succeeds or fails.
        this.projectLoading = false
        if (response != null) {
            handleResponse(response, callback, response.data!!.status)
        } else {
            callback.onError(Error(1, messageFor(app, null)))
        }
    }

    private fun handleRequestResponse(
        response: RequestCardResponse?,
        callback: ResultCallback2<RequestCardResponse>,
        app: Application
    ) {
        // A response without a data block is reported the same way as a null response.
        if (response != null && response.data != null) {
            handleResponse(response, callback, response.data!!.status)
        } else {
            callback.onError(Error(1, messageFor(app, null)))
        }
    }

    /**
     * Returns the response when it carries items, and null otherwise. Only in the first case does
     * it touch ExpenseApprovalManager or replace expenseCardItems.
     */
    private fun parseExpenses(response: ExpenseCardResponse?): ExpenseCardResponse? {
        if (response != null && response.data != null && response.data!!.items != null) {
            ExpenseApprovalManager.getInstance()?.clearAll()
            // This runs on the network thread: the list is published once its dates are parsed,
            // so the main thread never sorts cards whose weekEndingDate is still unset.
            val items = response.data!!.items!!

            for (item in items) {
                // Each amount is parsed from its text and then rewritten with MONEY_FORMAT, so
                // amountInString has one uniform format after this step.
                item.amountCurrency = Html.fromHtml(item.amountCurrency).toString()
                val amount = WandTextUtils.parseMoney(item.amountInString)
                item.amount = amount
                item.amountInString = WandTextUtils.MONEY_FORMAT.format(amount)

                if (!TextUtils.isEmpty(item.stringWeekEnding)) {
                    try {
                        // A ParseException leaves weekEndingDate unset for that item only, and the
                        // loop continues.
                        item.weekEndingDate = DateUtils2.usNumericDateFormat().parse(item.stringWeekEnding)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            expenseCardItems = items
            return response
        }
        return null
    }

    /**
     * Returns true when data or items are null, and FeedbackCardsResource then yields null.
     * Otherwise it parses the end dates, sorts the list, publishes it and returns false.
     */
    private fun parseFeedback(manager: ActionItemManager, response: FeedbackCardResponse?): Boolean {
        if (response != null && response.data != null) {
            val feedbackItems = response.data!!.items
            if (feedbackItems != null) {
                for (feedbackItem in feedbackItems) {
                    if (!TextUtils.isEmpty(feedbackItem.stringEndDate)) {
                        try {
                            // A date that fails to parse leaves endDate unset, and the item is
                            // still kept and sorted.
                            feedbackItem.endDate = DateUtils2.usNumericDateFormat().parse(feedbackItem.stringEndDate)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                }

                Collections.sort(
                    feedbackItems,
                    FeedbackCardActionItem.EndDateDescendingComparator()
                )
                manager.feedbackCardItems = feedbackItems
                return false
            } else {
                return true
            }
        } else {
            return true
        }
    }

    /**
     * Only item types 7 and 8 get a week-ending date; items of any other type keep it unset.
     * Returns false once projectCardItems is replaced, and true when there is no data block or
     * item list.
     */
    private fun parseProjects(response: ProjectCardResponse?): Boolean {
        if (response != null && response.data != null) {
            val projectItems = response.data!!.items
            if (projectItems != null) {
                // Published after the loop, as in parseExpenses: this runs on the network thread.
                for (projectItem in projectItems) {
                    if (!TextUtils.isEmpty(projectItem.stringWeekEnding)) {
                        try {
                            // Type 7 tries the US numeric format first and falls back to
                            // rawTimestampFormat. Type 8 has no fallback.
                            if (projectItem.getItemType() == 7) {
                                try {
                                    projectItem.weekEndingDate =
                                        DateUtils2.usNumericDateFormat().parse(projectItem.stringWeekEnding)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                    // If the fallback format also fails, the outer catch logs the
                                    // error and the item keeps no date.
                                    projectItem.weekEndingDate =
                                        DateUtils2.rawTimestampFormat().parse(projectItem.stringWeekEnding)
                                }
                            } else if (projectItem.getItemType() == 8) {
                                projectItem.weekEndingDate =
                                    DateUtils2.usNumericDateFormat().parse(projectItem.stringWeekEnding)
                            }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                }
                projectCardItems = projectItems
                return false
            }
        }
        return true
    }

    /**
     * A missing data block publishes an empty list instead of keeping the old one, and returns
     * true, so the resource yields null. A null item list inside data is treated as empty,
     * published, and gives false.
     */
    private fun parseRequests(response: RequestCardResponse?): Boolean {
        val noData = response == null || response.data == null
        if (noData) {
            requestCardItems = ArrayList()
        } else {
            val requestItems = response!!.data!!.items ?: ArrayList()
            for (requestItem in requestItems) {
                if (!TextUtils.isEmpty(requestItem.stringDateRequested)) {
                    try {
                        requestItem.dateRequested =
                            DateUtils2.usNumericDateFormat().parse(requestItem.stringDateRequested)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                if (!TextUtils.isEmpty(requestItem.stringEstimatedCost)) {
                    requestItem.estimatedCost = WandTextUtils.parseMoney(requestItem.stringEstimatedCost)
                }
                // The currency text is converted from HTML on every item, whether or not the other
                // fields parsed.
                requestItem.currency = Html.fromHtml(requestItem.currency).toString()
            }
            requestCardItems = requestItems
            // requestLoading is cleared only on the data path. A response with no data leaves it
            // set.
            this.requestLoading = false
        }
        return noData
    }

    private fun parseTime(response: TimeCardResponse?, context: Application): Boolean {
        if (response != null && response.data != null && response.data!!.items != null) {
            // Published after the loop, as in parseExpenses: this runs on the network thread.
            val items = response.data!!.items!!
            for (item in items) {
                var label: String

                // Each item gets a display label from the string resources for its type. Any type
                // other than 13, 14, 15 and 19 gets the paid_hourly text, the same as 12.
                when (item.getItemType()) {
                    12 -> label = context.getString(R.string.paid_hourly)
                    13 -> label = context.getString(R.string.paid_daily)
                    14 -> label = context.getString(R.string.period)
                    15 -> label = context.getString(R.string.project_billing_ime)
                    19 -> label = context.getString(R.string.label_paid_by_units)
                    else -> label = context.getString(R.string.paid_hourly)
                }
                item.cachedLabel = label

                if (!TextUtils.isEmpty(item.stringWeekEnding)) {
                    try {
                        item.weekEndingDate = DateUtils2.usNumericDateFormat().parse(item.stringWeekEnding)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            timeCardItems = items
            return false
        } else {
            return true
        }
    }

    /**
     * Only status 200 counts as success. Any other code becomes an Error with code 0 and the text
     * ErrorCodeManager gives for that status. The text is empty when the manager instance or its
     * text is null.
     */
    private fun <T> handleResponse(response: T, callback: ResultCallback2<T>, responseCode: Int) {
        val errorMessage = ErrorCodeManager.getSharedInstance()?.getErrorMessage(responseCode) ?: ""

        if (responseCode == 200) {
            callback.onSuccess(response)
        } else {
            callback.onError(Error(0, errorMessage))
        }
    }

    /**
     * Linear search of timeCardItems in which the first match wins. Returns null when the id is
     * absent or the list is null.
     */
    fun findTimeItem(id: Long): TimeCardActionItem? {
        if (timeCardItems != null) {
            for (item in timeCardItems!!) {
                if (id == item.id) {
                    return item
                }
            }
        }

        return null
    }

    /**
     * A null list is searched as an empty one, so the result is null.
     */
    fun findProjectItem(id: Long): ProjectCardActionItem? {
        for (item in (projectCardItems ?: ArrayList())) {
            if (id == item.id) {
                return item
            }
        }

        return null
    }

    /**
     * The current time in milliseconds is passed to TimeCardsResource, which sends it as both the
     * dtm header and the dtm parameter. Unlike the other loaders, this one takes a non-null
     * Application.
     */
    fun loadTimeCards(
        app: Application,
        tag: String?,
        callback: ResultCallback2<TimeCardResponse>
    ) {
        this.timeLoading = true
        val now = System.currentTimeMillis()
        fetchTimeLiveData(app, tag, now).observeForever(FunctionObserver<ApiResult> { apiResult: ApiResult ->
            if (apiResult.isError()) {
                this.timeLoading = false
                callback.onError(Error(1, messageFor(app, apiResult.getMessage())))
            } else if (apiResult.isSuccess()) {
                handleTimeResponse(apiResult.getResponse() as? TimeCardResponse, callback, app)
            }
        })
    }

    /**
     * userId is passed to ApproveAllResource as its tag argument. The ids in objects come back
     * unchanged with the result in onTypedResult.
     */
    fun loadApprovals(
        context: Application?,
        userId: String?,
        objects: List<String>?,
        callback: SupplierReviewRepository.TypedResultCallback<AllActionItemsApproveResponse, List<String>>
    ) {
        if (context != null) {
            fetchActionItems(context, userId, objects)
                .observeForever(FunctionObserver { apiResult: ApiResult ->
                    if (apiResult.isError()) {
                        callback.onError(
                            Error(
                                1,
                                messageFor(context, apiResult.getMessage())
                            )
                        )
                    } else if (apiResult.isSuccess()) {
                        handleApproveResponse(
                            apiResult.getResponse() as? AllActionItemsApproveResponse,
                            callback,
                            objects, context
                        )
                    }
                })
        }
    }


    private fun handleApproveResponse(
        response: AllActionItemsApproveResponse?,
        callback: SupplierReviewRepository.TypedResultCallback<AllActionItemsApproveResponse, List<String>>,
        userIds: List<String>?,
        contexts: Application
    ) {
        // Success needs a data block. A null id list is passed on as an empty list.
        if (response != null && response.data != null) {
            callback.onTypedResult(response, userIds ?: emptyList())
        } else {
            callback.onError(Error(1, messageFor(contexts, messageFor(contexts, null))))
        }
    }


    private fun handleTimeResponse(
        response: TimeCardResponse?,
        callback: ResultCallback2<TimeCardResponse>,
        app: Application
    ) {
        // timeLoading is cleared before the status check, as in handleProjectResponse.
        this.timeLoading = false
        if (response != null) {
            handleResponse(response, callback, response.data!!.status)
        } else {
            callback.onError(Error(1, messageFor(app, null)))
        }
    }

    // When several groups hold a match, the one found last is returned
    fun findItemById(id: Long): BaseActionItem? {
        var ret: BaseActionItem? = null

        // Example: if the id appears in bucket 0 and again in bucket 10, the bucket 10 item is
        // returned, because the break leaves only the inner loop.
        for (items in itemsByType.values) {
            for (item in items) {
                if (id == item.getItemId()) {
                    ret = item
                    break
                }
            }
        }
        return ret
    }

    /**
     * Expense cards are searched first. A match sets both amount and amountInString, using
     * Double.toString so 12.5 gives "12.5", then returns. If no expense matches, project cards are
     * tried, and only their amount is set. A non-numeric id throws from toLong(), outside the try.
     */
    fun updateAmount(id: String, amount: Double) {
        if (!TextUtils.isEmpty(id)) {
            for (item in (expenseCardItems ?: ArrayList())) {
                if (item.id == id.toLong()) {
                    try {
                        // BigDecimal.valueOf throws NumberFormatException for NaN or infinite
                        // values. The catch then leaves the item as it was and the method still
                        // returns.
                        val big = BigDecimal.valueOf(amount)
                        item.amount = big
                        item.amountInString = amount.toString()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }

                    return
                }
            }

            for (item in (projectCardItems ?: ArrayList())) {
                if (item.id == id.toLong()) {
                    try {
                        val big = BigDecimal.valueOf(amount)
                        item.amount = big
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }

                    return
                }
            }
        }
    }

    /**
     * The kind of the whole list is taken from its first element, so the list must hold one kind
     * only. Items are removed from that kind's list field and from all of its buckets. Slot 0 of
     * HomeSummaryCache then gets the new total, even during a load round.
     */
    fun removeApprovedItems(items: List<BaseActionItem>?) {
        if (items != null && !items.isEmpty()) {
            val i = items[0]
            if (i is ExpenseCardActionItem) {
                expenseCardItems?.removeAll(items)
                removeItems(1, items)
            } else if (i is ProjectCardActionItem) {
                projectCardItems?.removeAll(items)
                removeItems(2, items)
            } else if (i is RequestCardActionItem) {
                requestCardItems?.removeAll(items)
                removeItems(4, items)
                removeItems(5, items)
                removeItems(11, items)
            } else if (i is ChangesCardActionItem) {
                changesCardItems?.removeAll(items)
                removeItems(7, items)
                removeItems(8, items)
                removeItems(9, items)
            } else if (i is TimeCardActionItem) {
                timeCardItems?.removeAll(items)
                removeItems(0, items)
            } else if (i is FeedbackCardActionItem) {
                feedbackCardItems?.removeAll(items)
                removeItems(10, items)
            }
            HomeSummaryCache.getInstance()?.putCount(0, this.countAllItems())
        }
    }

    /**
     * Each id collects at most the first matching item of its kind, and ids with no match are
     * skipped. The three kinds are removed in separate calls because removeApprovedItems picks the
     * kind from the first element. An empty list is ignored there.
     */
    fun removeItemsByIds(timeIds: List<Long>?, projectIds: List<Long>?, expenseIds: List<Long>?) {
        val removedTime: MutableList<BaseActionItem> = ArrayList()
        val removedProjects: MutableList<BaseActionItem> = ArrayList()
        val removedExpenses: MutableList<BaseActionItem> = ArrayList()

        if (timeIds != null) {
            for (id in timeIds) {
                for (item in (timeCardItems ?: ArrayList())) {
                    if ((item.id == id)) {
                        removedTime.add(item)
                        break
                    }
                }
            }
        }

        if (projectIds != null) {
            for (id in projectIds) {
                for (item in (projectCardItems ?: ArrayList())) {
                    if ((item.id == id)) {
                        removedProjects.add(item)
                        break
                    }
                }
            }
        }

        if (expenseIds != null) {
            for (id in expenseIds) {
                for (item in (expenseCardItems ?: ArrayList())) {
                    if ((item.id == id)) {
                        removedExpenses.add(item)
                        break
                    }
                }
            }
        }

        removeApprovedItems(removedTime)
        removeApprovedItems(removedProjects)
        removeApprovedItems(removedExpenses)
    }

    /**
     * Searches the billing-built timeCardSourceItems, not timeCardItems, so results from the two
     * lookups can differ for the same id.
     */
    fun findTimeItemById(id: Long): TimeCardActionItem? {
        for (item in (timeCardSourceItems ?: ArrayList())) {
            if (id == item.id) {
                return item
            }
        }

        return null
    }

    /**
     * Searches projectCardSourceItems, which loadProjectsFromBilling fills.
     */
    fun findProjectItemById(id: Long): ProjectCardActionItem? {
        for (item in (projectCardSourceItems ?: ArrayList())) {
            if (id == item.id) {
                return item
            }
        }

        return null
    }

    private fun fetchActionItems(
        context: Application,
        userId: String?,
        objects: List<String>?
    ): LiveData<ApiResult> {
        // userId becomes the resource's tag.
        return ApproveAllResource(context, userId).responseLiveData
    }


    /**
     * Each fetch method builds a new resource object and returns its result LiveData.
     */
    fun fetchChangesLiveData(app: Application, tag: String?): LiveData<ApiResult> {
        return ChangesCardsResource(app, tag, this).responseLiveData
    }

    fun fetchExpenseLiveData(app: Application, tag: String?): LiveData<ApiResult> {
        return ExpenseCardsResource(app, tag, this).responseLiveData
    }

    fun fetchFeedbackLiveData(app: Application, tag: String?): LiveData<ApiResult> {
        return FeedbackCardsResource(app, tag, this).responseLiveData
    }

    private fun fetchRequestLiveData(
        context: Application,
        tag: String?,
        userId: String
    ): LiveData<ApiResult> {
        return ProfileImageResource(context, userId, tag).responseLiveData
    }

    fun fetchProjectCardsLiveData(app: Application, tag: String?): LiveData<ApiResult> {
        return ProjectCardsResource(app, tag, this).responseLiveData
    }

    fun fetchRequestCardsLiveData(app: Application, tag: String?): LiveData<ApiResult> {
        return RequestCardsResource(app, tag, this).responseLiveData
    }

    fun fetchTimeLiveData(app: Application, tag: String?, now: Long): LiveData<ApiResult> {
        return TimeCardsResource(app, now, tag, this).responseLiveData
    }

    /**
     * UiLabelsResource does not override transformResponse, so this path does not call
     * parseUiLabels.
     */
    fun fetchCardsLiveData(app: Application, tag: String?): LiveData<ApiResult> {
        return UiLabelsResource(app, tag).responseLiveData
    }

    /**
     * In-flight flags for each kind. Each is set when its load starts and cleared by the matching
     * handle or parse step.
     */
    private var projectLoading = false
    private var timeLoading = false
    private var requestLoading = false
    @JvmField
    var changesLoading = false
    @JvmField
    var feedbackLoading = false

    /**
     * Wraps a time rollup entry in a ProjectCardActionItem so it can sit in BaseActionItem lists.
     * The cast requires a TimeCardRollupDetailedProject and throws ClassCastException otherwise.
     */
    fun wrapTimeItem(item: TimeCardBaseItem): BaseActionItem {
        val wrapper = ProjectCardActionItem()
        wrapper.selected = item.selected
        wrapper.payload = item
        wrapper.type = (item as TimeCardRollupDetailedProject).data.type

        return wrapper
    }

    companion object {
        /**
         * Label maps keyed by op unit id, filled by parseUiLabels. They belong to the companion,
         * so they are shared and survive clearInstance.
         */
        @JvmField
        var uiLabels: HashMap<String?, HashMap<String?, String>> = HashMap()
        /**
         * Flat name-to-value labels taken from details whose parent flag is true. A later detail
         * overwrites an earlier value with the same name.
         */
        @JvmField
        var uiLabelTexts: HashMap<String?, String?> = HashMap()
        private var instance: ActionItemManager? = null

        /**
         * Creates the shared manager on first use. Synchronizing on the companion means concurrent
         * first calls get the same instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ActionItemManager? {
            if (instance == null) {
                instance = ActionItemManager()
            }

            return instance
        }

        /**
         * The next getInstance call builds a new manager with empty buckets and lists, while
         * holders of the old reference keep using it.
         */
        @Synchronized
        fun clearInstance() {
            instance = null
        }

        // The insertion order is the order in which the groups are flattened for index lookups
        private fun initMap(items: LinkedHashMap<Int, MutableList<BaseActionItem>>) {
            // Bucket 11 sits between 4 and 5, so bucket 11 requests are flattened before bucket 5
            // requests.
            items.put(0, ArrayList())
            items.put(1, ArrayList())
            items.put(2, ArrayList())
            items.put(4, ArrayList())
            items.put(11, ArrayList())
            items.put(5, ArrayList())
            items.put(7, ArrayList())
            items.put(8, ArrayList())
            items.put(9, ArrayList())
            items.put(10, ArrayList())
        }

        private fun changesCardsResponse(manager: ActionItemManager, response: ChangesCardResponse?, callback: ErrorMessages.ResultCallback2<ChangesCardResponse>, application: Application) {
            // The response is passed on as a success even when the cast gave null, and its status
            // is not checked on this path.
            callback.onSuccess(response)
        }

        private fun expenseCardsResponse(manager: ActionItemManager, response: ExpenseCardResponse?, callback: ErrorMessages.ResultCallback2<ExpenseCardResponse>, application: Application) {
            callback.onSuccess(response)
        }

        private fun feedbackCardsResponse(manager: ActionItemManager, response: FeedbackCardResponse?, callback: ErrorMessages.ResultCallback2<FeedbackCardResponse>, application: Application) {
            callback.onSuccess(response)
        }

        private fun urlResponse(manager: ActionItemManager, url: String?, callback: ErrorMessages.ResultCallback2<String?>, application: Application) {
            callback.onSuccess(url)
        }

        private fun approveAllResponse(manager: ActionItemManager, response: AllActionItemsApproveResponse?, callback: TypedResultCallback<AllActionItemsApproveResponse, List<String>>, ids: List<String>, application: Application) {
            // Hands the result and the ids saved in ApproveAllCallback to onTypedResult.
            callback.onTypedResult(response!!, ids)
        }
    }

    /**
     * onUpdate fires after each load step except the sixth, and onComplete fires after the sixth.
     * The inherited onError receives the round's error from reportFirstError.
     */
    interface Listener : ResultCallback2<Any?> {
        fun onComplete()

        fun onUpdate()
    }

    /**
     * Invoke time cards service
     */
    private class TimeCardsResource(private val application: Application, private val time: Long, tag: String?, manager: ActionItemManager) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?

        private val manager: ActionItemManager

        init {
            mTag = tag
            this.manager = manager
        }

        /**
         * Sets the shared RetrofitHelper.useApiBaseUrl flag each time a request is built. The same
         * time value goes in the dtm header and the dtm parameter, and delegate reflects the
         * stored preference. The extras mark the card type.
         */
        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val headers = HashMap<String, String>()
            val parameters = HashMap<String, String>()
            val cardType = HashMap<String, String>()

            headers["dtm"] = time.toString()
            cardType["type"] = "Time"

            parameters["dtm"] = time.toString()
            parameters["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_get_time_cards_url"
            apiRequest.headers = headers
            apiRequest.parameters = parameters
            apiRequest.extras = cardType
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 5
            apiRequest.responseType = TimeCardResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            // A true result means the payload held no cards, so this returns null instead of the
            // base transformation. A null or differently typed payload makes the cast yield null,
            // which parseTime also reports as true.
            if (manager.parseTime(response.data as? TimeCardResponse, application)) {
                return null
            }
            return super.transformResponse(response, request)
        }
    }

    /**
     * Invoke expense cards service
     */
    private class ExpenseCardsResource(private val application: Application, tag: String?, manager: ActionItemManager) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?
        private val manager: ActionItemManager

        init {
            mTag = tag
            this.manager = manager
        }

        override fun getRequest(): ApiRequest? {
            // Sets the same shared base-url flag as the other resources before each request is
            // built.
            RetrofitHelper.useApiBaseUrl = true

            val parameters = HashMap<String, String>()

            // advanced is always sent as true. locale is the language code of the current locale,
            // such as en.
            parameters["advanced"] = "true"
            parameters["locale"] = LabelStore.localeSource.getLocale(application).language
            parameters["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_get_expense_cards_url"
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 1
            apiRequest.responseType = ExpenseCardResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            // The parse result is not checked, so the base transformation runs even when the
            // payload held no items.
            manager.parseExpenses(response.data as? ExpenseCardResponse)
            return super.transformResponse(response, request)
        }
    }

    /**
     * Callback for expense cards service
     */
    private class ExpenseCardsCallback(callback: ErrorMessages.ResultCallback2<ExpenseCardResponse>, manager: ActionItemManager, application: Application) : (ApiResult) -> Unit {
        private val callback: ErrorMessages.ResultCallback2<ExpenseCardResponse>
        private val manager: ActionItemManager
        private val application: Application

        init {
            this.callback = callback
            this.manager = manager
            this.application = application
        }

        override fun invoke(result: ApiResult) {
            // The error code comes from errorKind and the text from messageFor. A success is
            // forwarded even when the cast gives null.
            if (result.isError) {
                callback.onError(Error(manager.errorKind(result.error), manager.messageFor(application, result.error)))
            } else if (result.isSuccess) {
                expenseCardsResponse(manager, result.data as? ExpenseCardResponse, callback, application)
            }
        }
    }

    /**
     * Invoke changes cards service
     */
    private class ChangesCardsResource(private val application: Application, tag: String?, manager: ActionItemManager) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?
        private val manager: ActionItemManager

        init {
            mTag = tag
            this.manager = manager
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val parameters = HashMap<String, String>()

            // Changes cards send both the locale and the delegate preference.
            parameters["locale"] = LabelStore.localeSource.getLocale(application).language
            parameters["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_get_changes_cards_url"
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 1
            apiRequest.responseType = ChangesCardResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            // A true result from parseChanges means no item list, and the resource then returns
            // null instead of the base transformation.
            return if (manager.parseChanges(manager, response.data as? ChangesCardResponse)) {
                null
            } else {
                super.transformResponse(response, request)
            }
        }
    }

    /**
     * Callback for changes cards service
     */
    private class ChangesCardsCallback(callback: ErrorMessages.ResultCallback2<ChangesCardResponse>, manager: ActionItemManager, application: Application) : (ApiResult) -> Unit {
        private val callback: ErrorMessages.ResultCallback2<ChangesCardResponse>
        private val manager: ActionItemManager
        private val application: Application

        init {
            this.callback = callback
            this.manager = manager
            this.application = application
        }

        override fun invoke(result: ApiResult) {
            // Same routing as ExpenseCardsCallback: errors go through errorKind and messageFor,
            // and successes are forwarded unchecked.
            if (result.isError) {
                callback.onError(Error(manager.errorKind(result.error), manager.messageFor(application, result.error)))
            } else if (result.isSuccess) {
                changesCardsResponse(manager, result.data as? ChangesCardResponse, callback, application)
            }
        }
    }

    /**
     * Invoke request cards service
     */
    private class RequestCardsResource(private val application: Application, tag: String?, manager: ActionItemManager) : DataResource(application) {

        private val mTag: String?

        private val manager: ActionItemManager

        init {
            mTag = tag
            this.manager = manager
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val parameters = HashMap<String, String>()
            // Request cards send only the delegate preference, with no locale.
            parameters["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_get_request_cards_url"
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 1
            apiRequest.responseType = RequestCardResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            // parseRequests returns true only when there is no data block, and the resource then
            // yields null.
            return if (manager.parseRequests(response.data as? RequestCardResponse)) {
                null
            } else {
                super.transformResponse(response, request)
            }
        }
    }

    /**
     * Invoke project cards service
     */
    private class ProjectCardsResource
    /**
     * Initialize member references for this instance
     *
     * @param application Application class reference
     * @param tag         Tag value associated with this call
     */
    (private val application: Application, tag: String?, manager: ActionItemManager) : DataResource(application) {

        /** Tag value associated with this call  */
        private val mTag: String?
        private val manager: ActionItemManager

        init {
            mTag = tag
            this.manager = manager
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true
            // Unlike time cards, the dtm value is taken when the request is built rather than
            // passed in. It goes in both the header and the parameters.
            val dtm = System.currentTimeMillis()
            val headers = HashMap<String, String>()
            val parameters = HashMap<String, String>()
            val apiRequestinfo = HashMap<String, String>()
            headers["dtm"] = dtm.toString()
            apiRequestinfo["type"] = "Project"
            parameters["dtm"] = dtm.toString()
            parameters["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_get_project_cards_url"
            apiRequest.headers = headers
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 5
            apiRequest.responseType = ProjectCardResponse::class.java
            apiRequest.extras = apiRequestinfo
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            // A true result from parseProjects means no data block or item list, and the resource
            // then yields null.
            return if (manager.parseProjects(response.data as? ProjectCardResponse)) {
                null
            } else {
                super.transformResponse(response, request)
            }
        }
    }

    /**
     * Invoke feedback cards service
     */
    private class FeedbackCardsResource(private val application: Application, tag: String?, manager: ActionItemManager) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?
        private val manager: ActionItemManager

        init {
            mTag = tag
            this.manager = manager
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val parameters = HashMap<String, String>()

            // Feedback cards send the locale but no delegate parameter.
            parameters["locale"] = LabelStore.localeSource.getLocale(application).language

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_get_feedback_cards_url"
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 1
            apiRequest.responseType = FeedbackCardResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            // A true result from parseFeedback means no data block or item list, and the resource
            // then yields null.
            return if (manager.parseFeedback(manager, response.data as? FeedbackCardResponse)) {
                null
            } else {
                super.transformResponse(response, request)
            }
        }
    }

    /**
     * Callback for feedback cards service
     */
    private class FeedbackCardsCallback(callback: ErrorMessages.ResultCallback2<FeedbackCardResponse>, manager: ActionItemManager, application: Application) : (ApiResult) -> Unit {
        private val callback: ErrorMessages.ResultCallback2<FeedbackCardResponse>
        private val manager: ActionItemManager
        private val application: Application

        init {
            this.callback = callback
            this.manager = manager
            this.application = application
        }

        override fun invoke(result: ApiResult) {
            // Same routing as the other card callbacks: a success result is forwarded without a
            // status check.
            if (result.isError) {
                callback.onError(Error(manager.errorKind(result.error), manager.messageFor(application, result.error)))
            } else if (result.isSuccess) {
                feedbackCardsResponse(manager, result.data as? FeedbackCardResponse, callback, application)
            }
        }
    }

    private class UiLabelsResource(private val application: Application, tag: String?) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?

        init {
            mTag = tag
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val parameters = HashMap<String, String>()

            // Labels are requested for the language of the current locale only.
            parameters["locale"] = LabelStore.localeSource.getLocale(application).language

            val apiRequest = ApiRequest()
            apiRequest.path = "ui_labels_url"
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 1
            apiRequest.responseType = UILabelResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Copies label items into the given map, and into the shared label cache for parent details
     */
    private class UiLabelsFiller(private val items: List<UILabelResponse.Item>, private val labels: MutableMap<String?, String>, private val detail: UILabelResponse.Detail) : () -> Unit {

        /**
         * Null names and values are stored as empty strings. A name that repeats keeps its last
         * value, both in labels and in uiLabelTexts.
         */
        override fun invoke() {
            for (item in items) {
                val key: String = item.name ?: ""
                val value: String = item.value ?: ""

                labels[key] = value

                if (detail.parent == true) {
                    uiLabelTexts[key] = value
                }
            }
        }
    }

    private class ProfileImageResource(private val application: Application, private val userId: String, tag: String?) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?

        init {
            mTag = tag
        }

        /**
         * Sends user_id as a multipart request. The body is typed as BaseResponse, and
         * ProfileImageCallback reads its stringResponse.
         */
        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val params = HashMap<String, String>()

            params["user_id"] = userId

            return ApiRequest().apply {
                path = "manager_action_items_get_profile_image_url"
                parameters = params
                tag = if (mTag == null) "" else mTag
                maxRetries = 1
                requestCode = 1
                responseType = BaseResponse::class.java
                isMultipart = true
            }
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    private class ProfileImageCallback(callback: ErrorMessages.ResultCallback2<String?>, manager: ActionItemManager, application: Application) : (ApiResult) -> Unit {
        private val callback: ErrorMessages.ResultCallback2<String?>
        private val manager: ActionItemManager
        private val application: Application

        init {
            this.callback = callback
            this.manager = manager
            this.application = application
        }

        /**
         * Null data or a null stringResponse reaches the caller as onSuccess(null) through
         * urlResponse, not as an error.
         */
        override fun invoke(result: ApiResult) {
            if (result.isError) {
                callback.onError(Error(manager.errorKind(result.error), manager.messageFor(application, result.error)))
            } else if (result.isSuccess) {
                val response = result.data
                urlResponse(manager, response?.stringResponse, callback, application)
            }
        }
    }

    /**
     * Approve all resource -- Invoke approve all service
     */
    private class ApproveAllResource(private val application: Application, tag: String?) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?

        init {
            mTag = tag
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val parameters = HashMap<String, String>()

            // Only the delegate preference is sent with this request.
            parameters["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_listing_approve_all_url"
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 1
            apiRequest.responseType = AllActionItemsApproveResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Approve all callback -- Service call back class
     */
    private class ApproveAllCallback(callback: TypedResultCallback<AllActionItemsApproveResponse, List<String>>, manager: ActionItemManager, application: Application, ids: List<String>) : (ApiResult) -> Unit {
        private val callback: TypedResultCallback<AllActionItemsApproveResponse, List<String>>
        private val manager: ActionItemManager
        private val application: Application
        private val ids: List<String>

        init {
            this.callback = callback
            this.manager = manager
            this.application = application
            this.ids = ids
        }

        /**
         * Errors are built with errorKind and messageFor. A success forwards the ids given at
         * construction together with the result.
         */
        override fun invoke(result: ApiResult) {
            if (result.isError) {
                callback.onError(Error(manager.errorKind(result.error), manager.messageFor(application, result.error)))
            } else if (result.isSuccess) {
                approveAllResponse(manager, result.data as? AllActionItemsApproveResponse, callback, ids, application)
            }
        }
    }
}
