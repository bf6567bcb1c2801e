/*
 * Keeps a process-wide cache of interviews in four status lists, reached through getInstance. The
 * setters fill or swap each list and keep it sorted: descending for canceled and completed,
 * ascending for confirmed and pending. getResponseByStatus wraps a cached list in a successful
 * ApiResult so a caller can answer from memory. The rebuild methods regroup the confirmed and
 * completed lists into date-keyed maps, so they must be rerun after those lists change.
 */
package app.core.observable

import app.net.ApiResult
import kotlin.comparisons.reverseOrder
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.interviews.model.Interview
import com.obrano.wand.supplier.interviews.model.InterviewsListResponse

class InterviewsData {
    private var confirmed: MutableList<Interview> = ArrayList()
    private var pending: MutableList<Interview> = ArrayList()
    private var canceled: MutableList<Interview> = ArrayList()
    private var completed: MutableList<Interview> = ArrayList()
    /**
     * Filled only by the rebuild methods. A LinkedHashMap keeps each date key in the order its
     * first interview appears in the source list.
     */
    private var confirmedByDate = LinkedHashMap<String, MutableList<Interview>>()
    private var completedByDate = LinkedHashMap<String, MutableList<Interview>>()
    /**
     * A true flag makes getResponseByStatus return null for that status even when its list holds
     * interviews. Only removeConfirmedInterview sets flags here, and none is reset except by
     * clearInstance discarding the whole instance.
     */
    private var canceledFlag = false
    private var pendingFlag = false
    private var confirmedFlag = false
    private var completedFlag = false
    /**
     * Descending uses the reverseOrder() comparator, and ascending uses Interview's natural order. An
     * empty list is left as it is.
     */
    private fun sortList(list: MutableList<Interview>, isDescending: Boolean=false) {
        if (list.isNotEmpty()) {
            if (isDescending) {
                list.sortWith(reverseOrder())
            } else {
                list.sort()
            }
        }
    }

    @Synchronized
    fun setCanceled(canceled: MutableList<Interview>?) {
        // A null list leaves the cache unchanged, but the list is still re-sorted. If the cache is
        // empty, the elements are copied into the existing list. Otherwise the cache switches to
        // the caller's list object, so later changes the caller makes to it show up here.
        if (canceled != null) {
            if (this.canceled.isEmpty()) {
                this.canceled.addAll(canceled)
            } else {
                this.canceled = canceled
            }
        }
        sortList(this.canceled, true)
    }

    @Synchronized
    fun setCompleted(completed: MutableList<Interview>?) {
        if (completed != null) {
            if (this.completed.isEmpty()) {
                this.completed.addAll(completed)
            } else {
                this.completed = completed
            }
        }
        sortList(this.completed, true)
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change the cache.
     */
    fun getCanceled(): MutableList<Interview> {
        return canceled
    }

    @Synchronized
    fun setConfirmed(confirmed: MutableList<Interview>?) {
        if (confirmed != null) {
            if (this.confirmed.isEmpty()) {
                this.confirmed.addAll(confirmed)
            } else {
                this.confirmed = confirmed
            }
        }
        // Same merge rule as setCanceled, but sorted ascending.
        sortList(this.confirmed)
    }

    @Synchronized
    fun setPending(pending: MutableList<Interview>?) {
        if (pending != null) {
            if (this.pending.isEmpty()) {
                this.pending.addAll(pending)
            } else {
                this.pending = pending
            }
        }
        sortList(this.pending)
    }

    fun getResponseByStatus(status: String): ApiResult? {
        var interviewList: MutableList<Interview> = ArrayList()
        var isNetworkCall = false
        // An unrecognized status leaves interviewList empty, so the method returns null.
        when (status) {
            "confirmed" -> {
                interviewList = confirmed
                isNetworkCall = confirmedFlag
            }
            "pending" -> {
                interviewList = pending
                isNetworkCall = pendingFlag
            }
            "canceled" -> {
                interviewList = canceled
                isNetworkCall = canceledFlag
            }
            "completed" -> {
                interviewList = completed
                isNetworkCall = completedFlag
            }
        }
        // Example: with two pending interviews and pendingFlag false, the result carries an
        // InterviewsListResponse of both, with status "200" and id ApiResult.SUCCESS.
        return if (interviewList.isNotEmpty() && !isNetworkCall) {
            val response: BaseResponse = InterviewsListResponse(interviewList)
            response.setStatus("200")
            val apiResult = ApiResult()
            apiResult.data = response
            apiResult.id = ApiResult.SUCCESS
            apiResult
        } else {
            null
        }

    }

    fun getCompleted(): MutableList<Interview> {
        return completed
    }

    fun getConfirmed(): MutableList<Interview> {
        return confirmed
    }

    fun getCompletedByDate(): LinkedHashMap<String, MutableList<Interview>> {
        return completedByDate
    }

    fun getConfirmedByDate(): LinkedHashMap<String, MutableList<Interview>> {
        return confirmedByDate
    }

    fun getPending(): MutableList<Interview> {
        return pending
    }

    fun rebuildConfirmedByDate() {
        // Writes into the map returned by getInstance(), which is this object's own map only when
        // this object is the singleton.
        getInstance().confirmedByDate.clear()
        for (interview in confirmed) {
            val map = getInstance().confirmedByDate
            val key: String = interview.date
            // The empty-map branch and the missing-key branch both start a new one-element bucket.
            // Example: confirmed [A on d1, B on d2, C on d1] gives {d1: [A, C], d2: [B]}.
            if (map.isEmpty()) {
                val list: MutableList<Interview> = ArrayList()
                list.add(interview)
                map[key] = list
            } else {
                if (map.containsKey(key)) {
                    val list: MutableList<Interview>? = map[key]
                    if (list != null) {
                        list.add(interview)
                        // The bucket is re-sorted after every addition, so it stays in Interview's
                        // natural order.
                        sortList(list)
                        map[key] = list
                    }
                } else {
                    val list: MutableList<Interview> = ArrayList()
                    list.add(interview)
                    map[key] = list
                }
            }
        }
    }

    @Synchronized
    fun removeConfirmedInterview(scheduleId: String) {
        // The removal inside the for-each loop is followed at once by break. The iterator
        // therefore never advances after the list changes, so no ConcurrentModificationException
        // occurs. Only the first match is removed.
        for (interview in confirmed) {
            if (interview.reqResInterviewId == scheduleId) {
                confirmed.remove(interview)
                // Makes the next pending and canceled lookups in getResponseByStatus return null.
                pendingFlag = true
                canceledFlag = pendingFlag
                break
            }
        }
    }

    @Synchronized
    fun removePendingInterview(interviewId: String) {
        for (interviewModel in pending) {
            if (interviewModel.reqResInterviewId == interviewId) {
                pending.remove(interviewModel)
                break
            }
        }
    }

    fun rebuildCompletedByDate() {
        getInstance().completedByDate.clear()
        for (interview in completed) {
            val map = getInstance().completedByDate
            val key: String = interview.date
            if (map.isEmpty()) {
                val list: MutableList<Interview> = ArrayList()
                list.add(interview)
                map[key] = list
            } else {
                if (map.containsKey(key)) {
                    val list: MutableList<Interview>? = map[key]
                    if (list != null) {
                        list.add(interview)
                        // Completed buckets are kept descending, matching setCompleted.
                        sortList(list, true)
                        map[key] = list
                    }
                } else {
                    val list: MutableList<Interview> = ArrayList()
                    list.add(interview)
                    map[key] = list
                }
            }
        }
    }

    companion object {
        private var instance: InterviewsData? = null
        /**
         * Creates the instance lazily on first call. After clearInstance, the next call starts
         * from an empty cache.
         */
        fun getInstance(): InterviewsData {
            if (instance == null) instance = InterviewsData()
            return instance!!
        }

        fun clearInstance() {
            instance = null
        }
    }
}
