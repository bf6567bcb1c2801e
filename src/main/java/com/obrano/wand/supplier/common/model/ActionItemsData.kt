/*
 * Holds the supplier's action items in memory: per-type lists from the server, local draft billing
 * entries and up to four banner items, all merged into the combined list that getItems returns.
 * Each setter fills or replaces one type list and then calls rebuildItems, which rebuilds the
 * combined list with banners first. Banner refresh methods drop their banner and add it back only
 * when flags and preferences allow. Each remove method takes an entry out of its own list and out
 * of the combined list. The dismissal checks read date-stamped caches and delete stale entries
 * from them as they go.
 */
package com.obrano.wand.supplier.common.model

import android.content.Context
import android.text.TextUtils
import app.core.common.MilestoneCache
import app.core.common.SubmitDraftBillingCache
import app.errors.ErrorMessages
import app.net.ApiResult
import app.util3.DateFormats
import com.obrano.wand.supplier.actionitems.model.ActionItemsResponse
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.model.ActivityItem.ItemType

/**
 * Keeps one list per item type plus a combined items list. The combined list also holds the
 * banner-style items. One instance is shared through getInstance.
 */
class ActionItemsData {
    var interviews: MutableList<InterviewData> = mutableListOf()
        private set
    var expenses: MutableList<ExpenseData> = mutableListOf<ExpenseData>()
        private set
    var requests: MutableList<RequestData> = mutableListOf()
        private set
    var milestones: MutableList<MilestoneData> = mutableListOf()
        private set
    /**
     * Combined list. rebuildItems rebuilds it in full, but the ensure and remove methods also edit
     * it in place between rebuilds.
     */
    private var items: MutableList<ActivityItem> = mutableListOf()
    private var submitDraftItems: MutableList<SubmitDraftBillingItem> = mutableListOf()

    var pendingAcceptanceItem: PendingAcceptanceItem? = null
        private set
    /**
     * Set by callers. Here only removeItemById changes it, lowering it by one, and buildResponse
     * returns null when it is zero.
     */
    var totalCount = 0
    /**
     * Read by refreshPendingAcceptanceItem. A count of 1 picks one message, a larger count picks
     * another, and zero or less shows no banner.
     */
    var pendingCount : Int = 0

    var expensesEnabled: Boolean = false
    var interviewsEnabled: Boolean = false

    /**
     * Filter label chosen by the user. Empty or "All Action Items" means no filter is active.
     */
    var selectedOption: String = ""

    private var upgradeItem: UpgradeItem? = null
    private var expenseItem: ClientsTurnedOffItem? = null
    private var interviewItem: StaffingRequestsItem? = null

    @Synchronized
    private fun removeItemById(id: String) {
        // Only the first item with a matching id is removed. The break right after remove stops
        // the loop before the iterator runs again, which would otherwise throw
        // ConcurrentModificationException.
        for (i in items) {
            if (i.id == id) {
                items.remove(i)
                break
            }
        }

        // This runs whether or not an item matched, so a removal whose id is not in items still
        // lowers the count.
        totalCount -= 1
    }

    @Synchronized
    private fun rebuildItems() {
        // Order after a rebuild: expense, interview, upgrade and pending banners, then drafts,
        // interviews, requests, expenses and milestones. A banner whose field is null is skipped.
        items.clear()

        expenseItem?.let { items.add(it) }
        interviewItem?.let { items.add(it) }
        upgradeItem?.let { items.add(it) }
        pendingAcceptanceItem?.let { items.add(it) }
        items.addAll(submitDraftItems)
        items.addAll(interviews)
        items.addAll(requests)
        items.addAll(expenses)
        items.addAll(milestones)
    }

    /**
     * Appends to the end of items without a rebuild. The next rebuildItems moves the banner to the
     * front.
     */
    private fun ensureUpgradeItem() {
        if (upgradeItem == null) {
            upgradeItem = UpgradeItem()
            items.add(upgradeItem!!)
        }
    }

    private fun ensureExpenseItem() {
        if (expenseItem == null) {
            expenseItem = ClientsTurnedOffItem()
            items.add(expenseItem!!)
        }
    }

    private fun ensurePendingAcceptanceItem(message: String) {
        if (pendingAcceptanceItem == null) {
            pendingAcceptanceItem = PendingAcceptanceItem(message, pendingCount)
            items.add(pendingAcceptanceItem!!)
        }
    }

    private fun ensureInterviewItem() {
        if (interviewItem == null) {
            interviewItem = StaffingRequestsItem()
            items.add(interviewItem!!)
        }
    }

    /**
     * Returns true when the cached entry is enabled or when the start of today is not after its
     * stored date. For example, a date stamped today at 10:00 is still dismissed. A date stamped
     * yesterday is not dismissed unless enabled, and that entry is removed from the cache.
     */
    fun isMilestoneDismissed(dismissedMilestones: MilestoneCache, milestoneId: Long): Boolean {
        return if (dismissedMilestones.isEmpty() || !dismissedMilestones.containsKey(milestoneId)) {
            false
        } else {
            val now = DateFormats.helper.getStartOfToday()
            val after = DateFormats.helper.parseDate(dismissedMilestones.get(milestoneId)?.value, DateFormats.helper.getCtimeFormat())

            // The entry exists here because containsKey was checked above.
            val dismiss =  dismissedMilestones.get(milestoneId)!!.enabled || !now.after(after)

            if (!dismiss) {
                dismissedMilestones.remove(milestoneId)
            }

            dismiss
        }
    }

    /**
     * Same rule as for milestones, except that these cache values are plain date strings with no
     * enabled flag. An entry dated before today is dropped and reported as not dismissed.
     */
    fun isSubmitDraftBillingDismissed(dismissedSubmitDraftBilling: SubmitDraftBillingCache, id: Long): Boolean {
        return if (dismissedSubmitDraftBilling.isEmpty() || !dismissedSubmitDraftBilling.containsKey(id)) {
            false
        } else {
            val date = DateFormats.helper.parseDate(dismissedSubmitDraftBilling.get(id), DateFormats.helper.getCtimeFormat())
            val isToday = !DateFormats.helper.getStartOfToday().after(date)

            if (!isToday) {
                dismissedSubmitDraftBilling.remove(id)
            }

            isToday
        }
    }

    fun isFilterActive(): Boolean {
        return !TextUtils.isEmpty(selectedOption) && selectedOption != "All Action Items"
    }


    /**
     * Only the combined list changes and the field stays set, so the next rebuildItems adds the
     * banner back. The same holds for removeExpenseItem and removeInterviewItem.
     */
    @Synchronized
    fun removeUpgradeItem() {
        upgradeItem?.let {items.remove(it)}
    }

    @Synchronized
    fun removeExpenseItem() {
        expenseItem?.let {items.remove(it)}
    }

    @Synchronized
    fun removeSubmitDraftItem(engId: String) {
        for (i in submitDraftItems) {
            // engId is matched as a string, and that same string is the id passed to
            // removeItemById.
            if (i.engId.toString() == engId) {
                submitDraftItems.remove(i)
                removeItemById(engId)
                break
            }
        }
    }

    @Synchronized
    fun removeExpense(expenseId: String) {
        for (i in expenses) {
            if (i.expenseId == expenseId) {
                expenses.remove(i)
                removeItemById(expenseId)
                break
            }
        }
    }

    @Synchronized
    fun removeInterview(interviewId: String) {
        for (i in interviews) {
            if (i.reqResInterviewId == interviewId) {
                interviews.remove(i)
                removeItemById(interviewId)
                break
            }
        }
    }

    @Synchronized
    fun removeMilestone(milestoneId: String) {
        for (i in milestones) {
            if (i.milestoneId.toString() == milestoneId) {
                milestones.remove(i)
                removeItemById(milestoneId)
                break
            }
        }
    }

    @Synchronized
    fun removeRequest(requestId: String) {
        for (i in requests) {
            if (i.reqId.toString() == requestId) {
                requests.remove(i)
                removeItemById(requestId)
                break
            }
        }
    }

    @Synchronized
    fun removeInterviewItem() {
        interviewItem?.let {items.remove(it)}
    }

    // remove from cache milestones which not exists in milestone from current data
    fun pruneDismissedMilestones(dismissedMilestones: MilestoneCache, milestones: MutableList<MilestoneData>) {
        // Keys are gathered first and removed in a second loop, so the cache is never changed
        // while it is being iterated.
        val delete = mutableListOf<Long>()
        for (milestone in dismissedMilestones) {
            var canDelete = true
            milestones.forEach { if (milestone.key == it.milestoneId) canDelete = false}
            if (canDelete && milestone.value.enabled) {
                delete.add(milestone.key)
            }
        }
        for (milestone in delete) {
            dismissedMilestones.remove(milestone)
        }

    }

    /**
     * Banner fields, counts and flags are left as they are, and so are the local draft billings,
     * which the server's lists do not carry.
     */
    fun clearLists() {
        // Banners leave items here but keep their fields, so the next rebuildItems restores them.
        if (!items.isEmpty())
            items.clear()

        if (!interviews.isEmpty())
            interviews.clear()

        if (!expenses.isEmpty())
            expenses.clear()

        if (!requests.isEmpty())
            requests.clear()

        if (!milestones.isEmpty())
            milestones.clear()
    }

    @Synchronized
    fun refreshUpgradeItem(context: Context) {
        // The banner is always dropped first and then recreated only when the preference
        // conditions still hold.
        upgradeItem?.let { items.remove(it) }
        upgradeItem = null;

        val pref = AppPreferenceManager.factory.create(context)

        // Shown only when a soft update is flagged, and either the user is new or the banner's
        // hide status is false.
        if (pref.softUpdate && (UserPreferenceManager.factory.create(context).isNewUser || !pref.softUpgradeHideStatus)) {
            ensureUpgradeItem()
        }
    }

    @Synchronized
    fun refreshExpenseItem(context: Context) {
        expenseItem?.let { items.remove(it) }
        expenseItem = null

        // Shown only when expenses are enabled, and either the user is new or the
        // clients-turned-off message status is false.
        if (expensesEnabled && (UserPreferenceManager.factory.create(context).isNewUser ||
                        !AppPreferenceManager.factory.create(context).clientsTurnedOffMessageDisplayStatus)) {
            ensureExpenseItem()
        }
    }

    @Synchronized
    fun setExpenses(data: MutableList<ExpenseData>) {
        // If the list is empty, data is copied into it. Otherwise the caller's own list object is
        // kept, so later changes the caller makes to it show up here. The other type setters
        // follow the same pattern.
        if (expenses.isEmpty())
            expenses.addAll(data)
        else
            expenses = data

        rebuildItems()
    }

    @Synchronized
    fun setInterviews(data: MutableList<InterviewData>) {
        if (interviews.isEmpty())
            interviews.addAll(data)
        else
            interviews = data

        rebuildItems()
    }

    @Synchronized
    fun setMilestones(data: MutableList<MilestoneData>) {
        if (milestones.isEmpty())
            milestones.addAll(data)
        else
            milestones = data

        rebuildItems()
    }

    @Synchronized
    fun setRequests(data: MutableList<RequestData>) {
        if (requests.isEmpty())
            requests.addAll(data)
        else
            requests = data

        rebuildItems()
    }

    @Synchronized
    fun setSubmitDraftItems(data: MutableList<SubmitDraftBillingItem>) {
        if (submitDraftItems.isEmpty())
            submitDraftItems.addAll(data)
        else
            submitDraftItems = data.toMutableList()

        rebuildItems()
    }

    @Synchronized
    fun refreshPendingAcceptanceItem() {
        pendingAcceptanceItem?.let { items.remove(it) }
        pendingAcceptanceItem = null
        // The new item takes pendingCount at creation time, so a later change to the count needs
        // another call to this method.
        if (pendingCount > 0) {
            val message = if (pendingCount == 1)
                ErrorMessages.resource.format(3613, pendingCount.toString())
            else
                ErrorMessages.resource.format(3614, pendingCount.toString())
            ensurePendingAcceptanceItem(message)
        }
    }

    @Synchronized
    fun refreshInterviewItem(context: Context) {
        interviewItem?.let { items.remove(it) }
        interviewItem = null
        // Shown only when interviews are enabled, and either the user is new or the
        // staffing-requests message status is false.
        if (interviewsEnabled && (UserPreferenceManager.factory.create(context).isNewUser ||
                        !AppPreferenceManager.factory.create(context).staffingRequestsMessageDisplayStatus)) {
            ensureInterviewItem()
        }
    }

    /**
     * Returns the live list, so edits by callers change this shared state.
     */
    fun getItems() : MutableList<ActivityItem> {
        return items
    }

    fun buildResponse() : ApiResult? {
        // This checks the shared instance's count rather than this object's. After clear, the
        // getInstance call creates a new instance with a count of zero.
        if (getInstance().totalCount == 0) {
            return null
        }

        val result = ApiResult()
        val response = ActionItemsResponse(totalCount, expensesEnabled, interviewsEnabled, interviews, expenses, requests, milestones, pendingCount)
        response.status = "200"

        result.response = response
        result.id = ApiResult.SUCCESS

        return result
    }

    fun getSelectedOptionType(): Int {
        // Maps a filter label to an ItemType ordinal. An empty label, "All Action Items" or any
        // other unknown label gives -1.
        return when (selectedOption) {
            "New Requests" -> ItemType.REQUEST.ordinal
            "Bill for Milestone" -> ItemType.MILESTONE_DUE.ordinal
            "Interview Requests" -> ItemType.INTERVIEW.ordinal
            "Engagements Pending Acceptance" -> ItemType.PENDING_ACCEPTANCE.ordinal
            "Expenses" -> ItemType.EXPENSE.ordinal
            "Submit Draft Project Billing" -> ItemType.SUBMIT_DRAFT_BILLING.ordinal
            else -> -1
        }
    }

    fun getSubmitDraftItems() : MutableList<SubmitDraftBillingItem> {
        return submitDraftItems
    }

    companion object {
        @JvmStatic private var instance : ActionItemsData? = null

        /**
         * Always returns null. The next getInstance builds a new, empty instance.
         */
        fun clear(): ActionItemsData? {
            instance = null
            return instance
        }

        /**
         * Creates the instance lazily, on the first call and again after each clear.
         */
        fun getInstance(): ActionItemsData {
            if (instance == null) {
                instance = ActionItemsData()
            }

            return instance as ActionItemsData
        }
    }
}
