/*
 * Holds one shared list of requests plus the paging counters used while loading it page by page.
 * Callers add each loaded page through appendRequests, which also advances loadedCount so
 * isAllLoaded can compare it with totalCount. resetPaging starts a new load from page 1. Reads go
 * through sortedRequests, which orders the stored list by selectedOption and direction, or through
 * buildResponse, which wraps the list in a success ApiResult. The paging members lock on the
 * instance, getInstance lazily creates the shared instance, and clearInstance discards it.
 */
package app.requests

import android.content.Context
import app.net.ApiResult
import app.resources.StringResourceIds
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.requests.model.RequestsModel
import com.obrano.wand.supplier.requests.model.RequestsResponse

class RequestsManager {

    /**
     * Total reported for the whole result set; it is compared with loadedCount, not with the list
     * size.
     */
    var totalCount: Int = 0
    private var loadedCount: Int = 0

    /**
     * Starts at 1; the setter, getter and increment all lock on this manager.
     */
    @set:Synchronized
    @get:Synchronized
    var pageNumber: Int = 1

    @Synchronized
    fun incrementPageNumber() {
        pageNumber++
    }

    @Synchronized
    fun resetPaging() {
        pageNumber = 1
        loadedCount = 0
    }

    @set:Synchronized
    @get:Synchronized
    var pageCount: Int = 0

    /**
     * Example: a totalCount of 120 is reached after three appends (50, 100, 150), and with
     * totalCount 0 this is already true before any load.
     */
    @get:Synchronized
    val isAllLoaded: Boolean
        get() = loadedCount >= totalCount

    @set:Synchronized
    @get:Synchronized
    var hasNextPage: Boolean = true

    /**
     * Matched against fixed labels in sortRequests; any unmatched value, including the initial
     * empty one, leaves the list in stored order.
     */
    var selectedOption = ""

    /**
     * Each read rebuilds the ordered list and overwrites sortedRequestsList.
     */
    val sortedRequests: List<RequestsModel>
        get() = sortRequests(selectedOption, hasNextPage)

    /**
     * Assigned only inside sortRequests; reading it before sortedRequests has been read once
     * throws UninitializedPropertyAccessException.
     */
    lateinit var sortedRequestsList: List<RequestsModel>

    private var allRequests: MutableList<RequestsModel> = mutableListOf()

    @Synchronized
    fun appendRequests(all: Boolean, requests: MutableList<RequestsModel>?) {
        // Counts a full page of 50 per call whatever the list size, even when requests is null.
        loadedCount += 50
        if (requests != null) {
            // Pages are appended when all is true or nothing is stored yet. Otherwise the stored
            // list is replaced by the caller's list object itself, so later appends modify that
            // same list.
            if (allRequests.isEmpty() || all) allRequests.addAll(requests) else allRequests = requests
        }
    }

    fun getBillRateLabel(context: Context?, billRateType: String): String {
        // Unknown types fall back to the per-hour label, and a null context yields an empty
        // string; Daily and Per Day share one label.
        when (billRateType) {
            "Daily Tiered" -> return context?.getString(StringResourceIds.bill_rate_daily_tiered) ?: ""
            "Project Based" -> return context?.getString(StringResourceIds.bill_rate_project_based) ?: ""
            "Weekly" -> return context?.getString(StringResourceIds.bill_rate_per_week) ?: ""
            "Per Hour Straight" -> return context?.getString(StringResourceIds.bill_rate_per_hour_straight) ?: ""
            "Monthly" -> return context?.getString(StringResourceIds.bill_rate_per_month) ?: ""
            "Annual Salary" -> return context?.getString(StringResourceIds.bill_rate_annual) ?: ""
            "Daily" -> return context?.getString(StringResourceIds.bill_rate_per_day) ?: ""
            "Variable Prorated" -> return context?.getString(StringResourceIds.bill_rate_var_prorate) ?: ""
            "Daily Prorated" -> return context?.getString(StringResourceIds.bill_rate_daily_prorate) ?: ""
            "Per Day" -> return context?.getString(StringResourceIds.bill_rate_per_day) ?: ""
            else -> return context?.getString(StringResourceIds.bill_rate_per_hour) ?: ""
        }
    }

    fun buildResponse(): ApiResult? {
        // An empty list yields null rather than an empty success result.
        if (allRequests.size == 0) return null
        val result = ApiResult()
        val response: BaseResponse = RequestsResponse(totalCount, true, allRequests)
        response.status = "200"
        result.data = response
        result.id = ApiResult.SUCCESS
        return result
    }

    private fun sortRequests(sortOption: String, descending: Boolean): List<RequestsModel> {
        // Days Open and unmatched options keep the stored order; the other options sort a copy by
        // the named field with compareValues, which places nulls first.
        sortedRequestsList = when (sortOption) {
            "Days Open" -> allRequests
            "Request Number" -> allRequests.sortedWith { o1, o2 -> compareValues(o1.requestID, o2.requestID) }.toMutableList()
            "Client Name" -> allRequests.sortedWith { o1, o2 -> compareValues(o1.clientName, o2.clientName) }.toMutableList()
            "Position Name" -> allRequests.sortedWith { o1, o2 -> compareValues(o1.positionName, o2.positionName) }.toMutableList()
            else -> allRequests
        }
        // The flag is the sheet's ascending choice (hasNextPage): true returns the built list,
        // false returns it reversed.
        return if (descending) sortedRequestsList else sortedRequestsList.reversed()
    }

    companion object {

        private var instance: RequestsManager? = null
            private set(value) {
                field = value
            }

        /**
         * Lazily creates the shared instance; after clearInstance, the next call returns a new,
         * empty manager with paging back at page 1.
         */
        fun getInstance(): RequestsManager {
            if (instance == null)
                instance = RequestsManager()

            return instance as RequestsManager
        }

        fun clearInstance() {
            instance = null
        }
    }
}
