/*
 * Keeps engagement lists for the "Staffing" and "Project" tabs in memory, along with their pages,
 * counts, totals, sort options and supplier reject reasons, behind one lazily created shared
 * instance. Most methods take a tab title and, for "Staffing", use the current statusFilter to
 * pick one of five parallel lists, page counters and counts, so setStatusFilter must be called
 * before the paging, counting and append calls it is meant to steer. Loaded pages are added
 * through the append methods and can be replayed as an ApiResult by buildResponse, with aggregate
 * counts and flags copied from the last response stored through setEngagementResponse.
 * getEngagements returns a sorted copy of the selected list, and most public methods are
 * @Synchronized on the instance.
 */
package app.engagements

import app.net.ApiResult
import com.obrano.wand.supplier.engagements.model.Engagement
import com.obrano.wand.supplier.engagements.model.EngagementListResponse
import com.obrano.wand.supplier.engagements.solvoza.model.RejectReason
import com.obrano.wand.supplier.engagements.solvoza.model.SupplierAcceptanceRejectReasonsResponse

/**
 * In-memory singleton store for engagement lists, paging, counts and sort state.
 */
class EngagementStore {

    // Flags
    val staffingFlag: Boolean?
        @Synchronized get() {
            // Reads the lateinit staffingEngagementResponse, so this getter, and the two below it,
            // throws until setEngagementResponse has been called once.
            return this.staffingEngagementResponse.engAprvalRoutingEnabled
        }

    val staffingFlagOther: Boolean?
        @Synchronized get() {
            return this.staffingEngagementResponse.onboardingEnabled
        }

    val staffingFlagThird: Boolean?
        @Synchronized get() {
            return this.staffingEngagementResponse.pendingSAEnabled
        }

    // Counts
    private var pendingOnboardingCount: Int = 0
    private var pendingSupplierCount: Int = 0
    private var pendingApprovalCount: Int = 0
    private var filledCount: Int = 0
    private var allStatusesCount: Int = 0
    private var projectCount: Int = 0

    // Total counts
    private var projectTotal: Int = 0
    private var staffingTotal: Int = 0

    // Loaded engagements lists
    private var allStatusesEngagements: MutableList<Engagement> = mutableListOf()
    private var filledEngagements: MutableList<Engagement> = mutableListOf()
    private var pendingSupplierEngagements: MutableList<Engagement> = mutableListOf()
    private var pendingApprovalEngagements: MutableList<Engagement> = mutableListOf()
    private var pendingOnboardingEngagements: MutableList<Engagement> = mutableListOf()

    // Projects list
    private var projectEngagements: MutableList<Engagement> = mutableListOf()

    // Filter state
    private var statusFilter: String = "All Statuses"

    /**
     * An empty sort option matches no named case, so Project lists fall through to the daysLeft
     * ordering until setFilter stores another option.
     */
    private var projectSort: String = ""
    /**
     * The getter is synchronized and the setter private, so callers change this only through
     * setFilter.
     */
    var staffingSort: String = "Days Remaining"
        @Synchronized get
        private set

    /**
     * Each tab keeps its own direction; getEngagements applies it on every call.
     */
    private var projectAscending: Boolean = true
    private var staffingAscending: Boolean = true

    // Pages
    private var allStatusesPage: Int = 1
    /**
     * Pages start at 1, and each Staffing status keeps its own counter, so switching the status
     * filter resumes that status at its own page.
     */
    private var filledPage: Int = 1
    private var pendingSupplierPage: Int = 1
    private var pendingApprovalPage: Int = 1
    private var pendingOnboardingPage: Int = 1
    private var projectPage: Int = 1

    // The full response object
    private lateinit var staffingEngagementResponse: EngagementListResponse

    /**
     * Filled by setRejectReasons and replayed by buildRejectReasonsResponse.
     */
    private var rejectReasons: MutableList<RejectReason> = mutableListOf()

    /**
     * Returns the stored list itself, typed as read-only; setRejectReasons may later swap it for a
     * new list.
     */
    fun getRejectReasons(): List<RejectReason> = rejectReasons

    @Synchronized
    fun isListEmpty(tabTitle: String): Boolean {
        // An unknown tab counts as empty, and an unknown Staffing filter falls back to the All
        // Statuses list.
        return if (tabTitle == "Staffing") {
            when (statusFilter) {
                "Pending Engagement Approval Status" -> pendingApprovalEngagements.isEmpty()
                "Filled Status" -> filledEngagements.isEmpty()
                "Pending Supplier Acceptance Status" -> pendingSupplierEngagements.isEmpty()
                "Pending Onboarding Status" -> pendingOnboardingEngagements.isEmpty()
                "All Statuses" -> allStatusesEngagements.isEmpty()
                else -> allStatusesEngagements.isEmpty()
            }
        } else if (tabTitle == "Project") {
            projectEngagements.isEmpty()
        } else true
    }

    /**
     * False for both the default "All Statuses" and an empty string.
     */
    fun hasStatusFilter(): Boolean = statusFilter.isNotEmpty() && statusFilter != "All Statuses"

    @Synchronized
    fun getPage(tabTitle: String): Int {
        // An unknown filter or tab reports page 1, but incrementPage and resetPage do nothing for
        // those cases.
        return when (tabTitle) {
            "Staffing" -> when (statusFilter) {
                "Pending Engagement Approval Status" -> pendingApprovalPage
                "Filled Status" -> filledPage
                "Pending Supplier Acceptance Status" -> pendingSupplierPage
                "Pending Onboarding Status" -> pendingOnboardingPage
                "All Statuses" -> allStatusesPage
                else -> 1
            }
            "Project" -> projectPage
            else -> 1
        }
    }

    @Synchronized
    fun incrementPage(tabTitle: String) {
        // An unmatched filter or tab changes no counter, so getPage keeps returning 1 for it.
        when (tabTitle) {
            "Staffing" -> when (statusFilter) {
                "Pending Engagement Approval Status" -> pendingApprovalPage++
                "Filled Status" -> filledPage++
                "Pending Supplier Acceptance Status" -> pendingSupplierPage++
                "Pending Onboarding Status" -> pendingOnboardingPage++
                "All Statuses" -> allStatusesPage++
            }
            "Project" -> projectPage++
        }
    }

    @Synchronized
    fun resetPage(tabTitle: String) {
        // Resets only the counter of the current filter; the other statuses keep their pages.
        when (tabTitle) {
            "Staffing" -> when (statusFilter) {
                "Pending Engagement Approval Status" -> pendingApprovalPage = 1
                "Filled Status" -> filledPage = 1
                "Pending Supplier Acceptance Status" -> pendingSupplierPage = 1
                "Pending Onboarding Status" -> pendingOnboardingPage = 1
                "All Statuses" -> allStatusesPage = 1
            }
            "Project" -> projectPage = 1
        }
    }

    /**
     * "All Statuses" and any unknown filter give an empty title.
     */
    @Synchronized
    fun getStatusTitle(): String = when (statusFilter) {
        "Pending Engagement Approval Status" -> "Approval"
        "Filled Status" -> "Filled"
        "Pending Supplier Acceptance Status" -> "Supplier Acceptance"
        "Pending Onboarding Status" -> "Onboarding"
        "All Statuses" -> ""
        else -> ""
    }

    @Synchronized
    fun getStatusCount(): Int {
        // An unknown filter reports the All Statuses count, matching isListEmpty and
        // getEngagements.
        return when (statusFilter) {
            "Pending Engagement Approval Status" -> pendingApprovalCount
            "Filled Status" -> filledCount
            "Pending Supplier Acceptance Status" -> pendingSupplierCount
            "Pending Onboarding Status" -> pendingOnboardingCount
            "All Statuses" -> allStatusesCount
            else -> allStatusesCount
        }
    }

    @Synchronized
    fun getStatusFilter(): String = statusFilter

    /**
     * The value is stored as given; only the five known strings select their own list, page and
     * count elsewhere, and the others mostly fall back to All Statuses.
     */
    @Synchronized
    fun setStatusFilter(filterOption: String) {
        this.statusFilter = filterOption
    }

    /**
     * Returns a cached response for the current list, or null when the list is empty.
     */
    @Synchronized
    fun buildResponse(tabTitle: String): ApiResult? {
        // Starts empty so that an unknown filter or tab leaves nothing to send and the method
        // returns null.
        var engagements: List<Engagement> = ArrayList()
        val totalCount: Int

        when (tabTitle) {
            "Staffing" -> {
                when (statusFilter) {
                    "Pending Engagement Approval Status" -> {
                        engagements = pendingApprovalEngagements
                        totalCount = pendingApprovalCount
                    }
                    "Filled Status" -> {
                        engagements = filledEngagements
                        totalCount = filledCount
                    }
                    "Pending Supplier Acceptance Status" -> {
                        engagements = pendingSupplierEngagements
                        totalCount = pendingSupplierCount
                    }
                    "Pending Onboarding Status" -> {
                        engagements = pendingOnboardingEngagements
                        totalCount = pendingOnboardingCount
                    }
                    "All Statuses" -> {
                        engagements = allStatusesEngagements
                        totalCount = allStatusesCount
                    }
                    else -> {
                        // Unlike the other read methods, an unknown filter is not mapped to All
                        // Statuses here, so the result is null.
                        totalCount = 0
                    }
                }
            }
            "Project" -> {
                engagements = projectEngagements
                totalCount = projectCount
            }
            else -> {
                totalCount = 0
            }
        }

        // A null result means nothing is cached for the current tab and filter.
        if (engagements.isNotEmpty()) {
            val wrapper = ApiResult()
            // The aggregate counts and flags always come from the stored staffing response, even
            // for the Project tab, so setEngagementResponse must have run before a non-empty list
            // reaches this point.
            val response = EngagementListResponse(
                totalItemsCount = totalCount,
                loadedFromMemory = true,
                engagements = engagements.toMutableList(),
                filledCount = staffingEngagementResponse.filledCount,
                pendingEngAprvalCount = staffingEngagementResponse.pendingEngAprvalCount,
                pendingOnboardingCount = staffingEngagementResponse.pendingOnboardingCount,
                pendingSACount = staffingEngagementResponse.pendingSACount,
                engAprvalRoutingEnabled = staffingEngagementResponse.engAprvalRoutingEnabled,
                pendingSAEnabled = staffingEngagementResponse.pendingSAEnabled,
                onboardingEnabled = staffingEngagementResponse.onboardingEnabled
            )
            response.setStatus("200")
            wrapper.setResponse(response)
            wrapper.setId(ApiResult.SUCCESS)
            return wrapper
        }
        return null
    }

    fun buildRejectReasonsResponse(): ApiResult? {
        // Returns null until setRejectReasons has stored at least one reason.
        if (rejectReasons.isNotEmpty()) {
            val wrapper = ApiResult()
            val response = SupplierAcceptanceRejectReasonsResponse(rejectReasons)
            response.setStatus("200")
            wrapper.setResponse(response)
            wrapper.setId(ApiResult.SUCCESS)
            return wrapper
        }
        return null
    }

    @Synchronized
    fun isFullyLoaded(tabTitle: String): Boolean {
        // For example, 20 loaded against a count of 45 gives false; with the default count of 0,
        // even an empty list reports fully loaded, until setStatusCount stores the real count.
        if (tabTitle == "Project") {
            return projectEngagements.size >= projectCount
        } else if (tabTitle == "Staffing") {
            when (statusFilter) {
                "Pending Engagement Approval Status" -> return pendingApprovalEngagements.size >= pendingApprovalCount
                "Filled Status" -> return filledEngagements.size >= filledCount
                "Pending Supplier Acceptance Status" -> return pendingSupplierEngagements.size >= pendingSupplierCount
                "Pending Onboarding Status" -> return pendingOnboardingEngagements.size >= pendingOnboardingCount
                "All Statuses" -> return allStatusesEngagements.size >= allStatusesCount
                else -> {}
            }
            // Reached only for an unknown filter, which is checked against the All Statuses list
            // and count.
            return allStatusesEngagements.size >= allStatusesCount
        }
        return true
    }

    /**
     * Adds the engagements to the list of the current status filter; a non-empty
     * list is replaced instead unless [append] is set.
     */
    @Synchronized
    fun appendStaffingEngagements(append: Boolean, engagements: List<Engagement>?) {
        // A null page is ignored, leaving the stored list as it was.
        if (engagements == null) return
        // With an unknown filter, no list matches and the engagements are dropped.
        when (statusFilter) {
            "Pending Engagement Approval Status" -> {
                // For example, 20 stored plus 10 new with append false leaves 10; with append true
                // it leaves 30; an empty list is always added to.
                if (pendingApprovalEngagements.isNotEmpty() && !append) {
                    pendingApprovalEngagements = engagements.toMutableList()
                } else {
                    pendingApprovalEngagements.addAll(engagements)
                }
            }
            "Filled Status" -> {
                if (filledEngagements.isNotEmpty() && !append) {
                    filledEngagements = engagements.toMutableList()
                } else {
                    filledEngagements.addAll(engagements)
                }
            }
            "Pending Supplier Acceptance Status" -> {
                if (pendingSupplierEngagements.isNotEmpty() && !append) {
                    pendingSupplierEngagements = engagements.toMutableList()
                } else {
                    pendingSupplierEngagements.addAll(engagements)
                }
            }
            "Pending Onboarding Status" -> {
                if (pendingOnboardingEngagements.isNotEmpty() && !append) {
                    pendingOnboardingEngagements = engagements.toMutableList()
                } else {
                    pendingOnboardingEngagements.addAll(engagements)
                }
            }
            "All Statuses" -> {
                if (allStatusesEngagements.isNotEmpty() && !append) {
                    allStatusesEngagements = engagements.toMutableList()
                } else {
                    allStatusesEngagements.addAll(engagements)
                }
            }
        }
    }

    @Synchronized
    fun appendProjectEngagements(append: Boolean, engagements: List<Engagement>?) {
        if (engagements == null) return
        // Same rule as the Staffing lists: the list is replaced only when it already holds items
        // and append is false.
        if (projectEngagements.isNotEmpty() && !append) {
            projectEngagements = engagements.toMutableList()
        } else {
            projectEngagements.addAll(engagements)
        }
    }

    @Synchronized
    fun setRejectReasons(reasons: List<RejectReason>?) {
        if (reasons == null) return
        // The first call fills the empty list, and later calls replace it with a copy of the new
        // reasons.
        if (rejectReasons.isEmpty()) {
            rejectReasons.addAll(reasons)
        } else {
            rejectReasons = reasons.toMutableList()
        }
    }

    @Synchronized
    fun setStatusCount(tabTitle: String, count: Int) {
        // Stores the count that isFullyLoaded, getStatusCount and buildResponse use for the
        // current filter; totals are kept apart through setStaffingTotalCount.
        when (tabTitle) {
            "Staffing" -> when (statusFilter) {
                "Pending Engagement Approval Status" -> pendingApprovalCount = count
                "Filled Status" -> filledCount = count
                "Pending Supplier Acceptance Status" -> pendingSupplierCount = count
                "Pending Onboarding Status" -> pendingOnboardingCount = count
                "All Statuses" -> allStatusesCount = count
            }
            "Project" -> projectCount = count
        }
    }

    @Synchronized
    fun setFilter(tabTitle: String, filter: String) {
        // Despite the name, this sets the sort option that getEngagements passes to the sort
        // helpers.
        when (tabTitle) {
            "Staffing" -> staffingSort = filter
            "Project" -> projectSort = filter
        }
    }

    @Synchronized
    fun isAscending(tabTitle: String): Boolean {
        return when (tabTitle) {
            "Staffing" -> staffingAscending
            "Project" -> projectAscending
            else -> true
        }
    }

    @Synchronized
    fun setAscending(tabTitle: String, ascending: Boolean) {
        when (tabTitle) {
            "Staffing" -> staffingAscending = ascending
            "Project" -> projectAscending = ascending
        }
    }

    @Synchronized
    fun setStaffingTotalCount(tabTitle: String, count: Int) {
        // Kept apart from the per-status counts, so setting a total does not change isFullyLoaded.
        when (tabTitle) {
            "Staffing" -> staffingTotal = count
            "Project" -> projectTotal = count
        }
    }

    @Synchronized
    fun getTotalCount(tabTitle: String): Int {
        return when (tabTitle) {
            "Staffing" -> staffingTotal
            "Project" -> projectTotal
            else -> 0
        }
    }

    @Synchronized
    fun setEngagementResponse(response: EngagementListResponse) {
        // Replaces the response whose counts and flags buildResponse and the flag getters read.
        this.staffingEngagementResponse = response
    }

    /**
     * Returns the engagements of the tab sorted by the active sort option:
     * - Project: sorted by the project sort option
     * - Staffing: pending engagements with a status reason first, then non-pending ones
     */
    @Synchronized
    fun getEngagements(tabTitle: String): List<Engagement> {
        // Each branch returns a newly built list, so sorting never reorders the stored lists and
        // an unknown tab gets an empty list.
        return if (tabTitle == "Project") {
            sortProjectEngagements(
                sortBy = projectSort,
                ascending = projectAscending,
                engagements = projectEngagements
            )
        } else if (tabTitle == "Staffing") {
            val list: List<Engagement> = when (statusFilter) {
                "Pending Engagement Approval Status" -> pendingApprovalEngagements
                "Filled Status" -> filledEngagements
                "Pending Supplier Acceptance Status" -> pendingSupplierEngagements
                "Pending Onboarding Status" -> pendingOnboardingEngagements
                "All Statuses" -> allStatusesEngagements
                else -> allStatusesEngagements
            }
            sortPendingEngagements(
                sortBy = staffingSort,
                ascending = staffingAscending,
                engagements = list
            )
        } else {
            ArrayList()
        }
    }

    /**
     * For example, pending items A with a reason and B without one, plus filled item C, give A
     * followed by C, and B is left out of the result.
     */
    private fun sortPendingEngagements(
        sortBy: String,
        ascending: Boolean,
        engagements: List<Engagement>
    ): MutableList<Engagement> {
        // Pending engagements that carry a status reason come first
        val withReason = engagements.filter {
            it.reqStatus == "Pending" && !it.statusReason.isNullOrEmpty()
        }
        // Non-pending engagements follow; pending ones without a reason are left out
        val rest = engagements.filter { it.reqStatus != "Pending" }
        // The with-reason group uses the status comparator, while the rest uses the plain sort,
        // and the rest is appended after it.
        val sorted = sortByStatus(withReason, sortBy, ascending)
        sorted.addAll(sortEngagements(sortBy, ascending, rest))
        return sorted
    }

    // Orders by status first, then by the sort option
    private fun sortByStatus(
        engagements: List<Engagement>,
        sortBy: String,
        ascending: Boolean
    ): MutableList<Engagement> {
        val statusComparator = EngagementStatusComparator()
        // EngagementStatusComparator decides first and the sort key only breaks its ties. Numeric
        // keys are negated for descending order: daysLeft 3 and 10 become -3 and -10, so 10 comes
        // first. For Funds Remaining, ascending order sorts larger funds first through
        // thenByDescending, and false puts smaller funds first.
        return when (sortBy) {
            "Days Remaining" -> engagements.sortedWith(
                statusComparator.thenBy { if (ascending) it.daysLeft else -it.daysLeft }
            )
            "Engagement Number" -> engagements.sortedWith(
                statusComparator.thenBy { if (ascending) it.engagementId else -it.engagementId }
            )
            "Client Name" -> engagements.sortedWith(
                if (!ascending) statusComparator.thenByDescending { it.clientName }
                else statusComparator.thenBy { it.clientName }
            )
            "Funds Remaining" -> engagements.sortedWith(
                statusComparator.thenByDescending { if (ascending) it.fundsRemaining else -it.fundsRemaining }
            )
            "Position Name" -> engagements.sortedWith(
                if (!ascending) statusComparator.thenByDescending { it.positionName }
                else statusComparator.thenBy { it.positionName }
            )
            else -> engagements.sortedWith(
                statusComparator.thenBy { if (ascending) it.daysLeft else -it.daysLeft }
            )
        }.toMutableList()
    }

    private fun sortProjectEngagements(
        sortBy: String,
        ascending: Boolean,
        engagements: List<Engagement>
    ): MutableList<Engagement> {
        // Funds Remaining is reversed after sorting, so with ascending true the largest funds come
        // first; an unknown option sorts by daysLeft.
        val sorted = when (sortBy) {
            "Days Remaining" ->
                engagements.sortedBy { it.daysLeft }
            "Engagement Number" ->
                engagements.sortedBy { it.engagementId }
            "Project Name" ->
                engagements.sortedBy { it.projectName }
            "Client Name" ->
                engagements.sortedBy { it.clientName }
            "Funds Remaining" ->
                engagements.sortedBy { it.fundsRemaining }.reversed()
            "Position Name" ->
                engagements.sortedBy { it.positionName }
            else ->
                engagements.sortedBy { it.daysLeft }
        }.toMutableList()
        // For descending order the whole ascending result is flipped; asReversed gives a reversed
        // view, which toMutableList copies.
        return if (!ascending) sorted.asReversed().toMutableList() else sorted
    }

    private fun sortEngagements(
        sortBy: String,
        ascending: Boolean,
        engagements: List<Engagement>
    ): MutableList<Engagement> {
        // Same rules as sortProjectEngagements, except there is no Project Name option, so that
        // option sorts by daysLeft.
        val sorted = when (sortBy) {
            "Days Remaining" ->
                engagements.sortedBy { it.daysLeft }
            "Engagement Number" ->
                engagements.sortedBy { it.engagementId }
            "Client Name" ->
                engagements.sortedBy { it.clientName }
            "Funds Remaining" ->
                engagements.sortedBy { it.fundsRemaining }.reversed()
            "Position Name" ->
                engagements.sortedBy { it.positionName }
            else ->
                engagements.sortedBy { it.daysLeft }
        }.toMutableList()
        // With ascending false, Funds Remaining ends smallest first, because its earlier reversal
        // is undone.
        return if (!ascending) sorted.asReversed().toMutableList() else sorted
    }

    companion object {
        /**
         * Holds the one shared store; it stays null until getInstance first runs.
         */
        private var instance: EngagementStore? = null

        /**
         * After this call the next getInstance creates a new store with all default state, while
         * callers that kept the old reference still see the old data.
         */
        fun clearInstance() {
            instance = null
        }

        @Synchronized
        fun getInstance(): EngagementStore {
            // Creates the store lazily on first use; the lock is taken on the companion object,
            // not on a store.
            var store = instance
            if (store == null) {
                store = EngagementStore()
                instance = store
            }
            return store
        }
    }
}
