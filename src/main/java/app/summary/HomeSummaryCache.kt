/*
 * Caches one home summary count response behind a lock and turns its per-type action counts into
 * an ordered choice of item types. fetchSummary starts a request through SummaryLoader and returns
 * its LiveData, while setResponse stores a response. loadCounts reads the first action-items
 * counter of the stored response, picks delegate or own counts by a preference flag, and groups
 * item types by count. takeItems then walks those groups in ascending count order and splits the
 * types into selected and remaining lists. The cleared checks and needsRefresh read the same
 * stored response, and a companion keeps one shared instance that clear drops.
 */
package app.summary

import android.app.Application
import android.util.SparseIntArray
import androidx.lifecycle.LiveData
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.manager.home.dto.HomeSummaryCountResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import review.SupplierReviewRepository
import java.util.TreeMap

class HomeSummaryCache : SupplierReviewRepository() {

    private var _summary: HomeSummaryCountResponse? = null
    private val counts = SparseIntArray(4)
    private val lock = Any()
    /**
     * Maps a count to the item types that had it, in the order loadCounts added them; null until
     * loadCounts runs and rebuilt empty on each call.
     */
    private var groupedItems: LinkedHashMap<Int, ArrayList<ItemType>>? = null
    private var _selectedItems: ArrayList<ItemType>? = null
    private var _remainingItems: ArrayList<ItemType>? = null

    enum class ItemType {
        TIME, EXPENSE, PROJECT_BILLING, ENGAGEMENT, REQUEST, FEEDBACK
    }

    /**
     * The preference is read on every call, so a change in it affects the next count or check
     * without reloading.
     */
    private fun isAlternateMode(application: Application): Boolean {
        return PreferenceStore.getInstance(application).isShowDelegateRecords
    }

    val remainingItemsView: ArrayList<ItemType>?
        get() = _remainingItems

    private fun setSummary(response: HomeSummaryCountResponse) {
        synchronized(lock) {
            this._summary = response
        }
    }

    fun putCount(key: Int, value: Int) {
        counts.put(key, value)
    }

    /**
     * A DataResource with no initial and no cached response, so its LiveData only gets what the
     * built request returns.
     */
    private class SummaryLoader(application: Application, private val tag: String?) : DataResource(application) {

        override fun getInitialResponse(): ApiResult? = null

        override fun getCachedResponse(): ApiResult? = null

        override fun getRequest(): ApiRequest? {
            // One timestamp goes into both the query and the header, so the two always match for a
            // single request.
            val timestamp = System.currentTimeMillis().toString()
            // Setting this shared RetrofitHelper flag is a side effect of every request build, not
            // only of this loader.
            RetrofitHelper.setUseApiBaseUrl(true)

            val queryParams = HashMap<String, String>()
            queryParams["dtm"] = timestamp
            queryParams["isAdv"] = "true"

            val headers = HashMap<String, String>()
            headers["dtm"] = timestamp

            return ApiRequest().apply {
                path = "manager_home_summary_count_url"
                responseType = HomeSummaryCountResponse::class.java
                maxRetries = 0
                // A null tag becomes an empty string.
                tag = this@SummaryLoader.tag ?: ""
                parameters = queryParams
                this.headers = headers
                // extras is given the same map object as parameters, not a separate copy.
                extras = queryParams
            }
        }
    }

    fun loadCounts(application: Application) {
        // The map is reset before the emptiness check, so a summary without action items leaves it
        // empty and takeItems then selects nothing.
        groupedItems = LinkedHashMap()
        if (isActionItemsEmpty()) return

        // The summary can change after isActionItemsEmpty, so this returns when no first element exists.
        val counter = summary?.data?.home?.actionItems?.actionItemsCounter?.firstOrNull() ?: return
        // Example in own-count mode: time 3, expense 0, billing 3 gives {3: [TIME,
        // PROJECT_BILLING], 0: [EXPENSE]} so far.
        addToGroup(ItemType.TIME, readCount(counter?.timeCardCounter, application))
        addToGroup(ItemType.EXPENSE, readCount(counter?.expenseCounter, application))
        addToGroup(ItemType.PROJECT_BILLING, readCount(counter?.telvaRo, application))
        addToGroup(ItemType.ENGAGEMENT, readCount(counter?.engagementCounter, application))
        addToGroup(ItemType.REQUEST, readCount(counter?.requestCounter, application))
        // Feedback has a single count, so it does not depend on the delegate preference.
        addToGroup(ItemType.FEEDBACK, counter?.feedbackCounter?.count ?: 0)
    }

    private fun addToGroup(type: ItemType, count: Int) {
        // The !! assumes loadCounts has created the map first, and it throws otherwise.
        val existing = groupedItems!![count]
        if (existing != null) {
            existing.add(type)
        } else {
            groupedItems!![count] = arrayListOf(type)
        }
    }

    // Delegate count when delegate records are shown, own count otherwise.
    private fun readCount(counter: HomeSummaryCountResponse.AllCounter?, application: Application): Int {
        // A missing counter or field counts as 0, which puts that type in the same group as a
        // cleared one.
        return if (isAlternateMode(application)) {
            counter?.delCount ?: 0
        } else {
            counter?.selfCount ?: 0
        }
    }

    fun setResponse(response: HomeSummaryCountResponse) {
        setSummary(response)
    }

    // Takes whole groups of item types with a non-zero count, lowest count first,
    // until at least [count] items are taken; the rest stay in the remaining list.
    fun takeItems(count: Int): ArrayList<ItemType> {
        _selectedItems = ArrayList()
        var needed = count
        val result = arrayListOf<ItemType>()
        // Remaining starts with every type in declaration order, and the types that get taken are
        // removed at the end.
        _remainingItems = ArrayList(ItemType.entries)

        // Zero-count groups come first in ascending order and are skipped. With {0: [EXPENSE], 2:
        // [TIME], 5: [REQUEST, FEEDBACK]} and count 2, TIME is taken first, then both of the
        // 5-group, giving 3 items and remaining [EXPENSE, PROJECT_BILLING, ENGAGEMENT].
        for (entry in sortedCopy(groupedItems ?: LinkedHashMap()).entries) {
            if (entry.key != 0 && needed > 0) {
                for (item in entry.value) {
                    result.add(item)
                    needed--
                }
            } else if (result.size == count) {
                break
            }
        }
        _selectedItems?.addAll(result)
        _remainingItems?.removeAll(result)
        return result
    }

    val selectedItems: ArrayList<ItemType>?
        get() = _selectedItems

    /**
     * Each call builds a new loader, and nothing here stores the result in the cache.
     */
    fun fetchSummary(application: Application, tag: String?): LiveData<ApiResult> {
        return SummaryLoader(application, tag).responseLiveData
    }

    val summary: HomeSummaryCountResponse?
        get() {
            synchronized(lock) {
                return _summary
            }
        }

    val remainingItems: ArrayList<ItemType>?
        get() = _remainingItems

    /**
     * Checks the request counter. When there are no action items it returns false, and a missing
     * counter gives null == 0, which is also false.
     */
    fun isActionTwoCleared(application: Application): Boolean {
        if (isActionItemsEmpty()) return false
        val counter = summary?.data?.home?.actionItems?.actionItemsCounter?.firstOrNull()
        return if (isAlternateMode(application)) {
            counter?.requestCounter?.delCount == 0
        } else {
            counter?.requestCounter?.selfCount == 0
        }
    }

    /**
     * Same rule as above, applied to the project billing counter.
     */
    fun isActionOneCleared(application: Application): Boolean {
        if (isActionItemsEmpty()) return false
        val counter = summary?.data?.home?.actionItems?.actionItemsCounter?.firstOrNull()
        return if (isAlternateMode(application)) {
            counter?.telvaRo?.delCount == 0
        } else {
            counter?.telvaRo?.selfCount == 0
        }
    }

    /**
     * Same rule, applied to the expense counter.
     */
    fun isActionThreeCleared(application: Application): Boolean {
        if (isActionItemsEmpty()) return false
        val counter = summary?.data?.home?.actionItems?.actionItemsCounter?.firstOrNull()
        return if (isAlternateMode(application)) {
            counter?.expenseCounter?.delCount == 0
        } else {
            counter?.expenseCounter?.selfCount == 0
        }
    }

    /**
     * Same rule, applied to the time card counter.
     */
    fun isActionFourCleared(application: Application): Boolean {
        if (isActionItemsEmpty()) return false
        val counter = summary?.data?.home?.actionItems?.actionItemsCounter?.firstOrNull()
        return if (isAlternateMode(application)) {
            counter?.timeCardCounter?.delCount == 0
        } else {
            counter?.timeCardCounter?.selfCount == 0
        }
    }

    /**
     * Same rule, applied to the engagement counter.
     */
    fun isActionFiveCleared(application: Application): Boolean {
        if (isActionItemsEmpty()) return false
        val counter = summary?.data?.home?.actionItems?.actionItemsCounter?.firstOrNull()
        return if (isAlternateMode(application)) {
            counter?.engagementCounter?.delCount == 0
        } else {
            counter?.engagementCounter?.selfCount == 0
        }
    }

    /**
     * True only when both the candidate and the quote counts are zero. A missing nested counter
     * makes the first comparison null != 0, so it returns false.
     */
    fun isBelvaLiaCleared(application: Application): Boolean {
        if (isNewTalentsEmpty()) return false
        val counter = summary?.data?.home?.belvaLiaItems?.belvaLiaCounter?.firstOrNull()
        return if (isAlternateMode(application)) {
            if (counter?.candidateCounter?.itemCounter?.delCount != 0) return false
            counter?.quotesCounter?.itemCounter?.delCount == 0
        } else {
            if (counter?.candidateCounter?.itemCounter?.selfCount != 0) return false
            counter?.quotesCounter?.itemCounter?.selfCount == 0
        }
    }

    /**
     * Reads the single feedback count, which does not depend on the delegate preference.
     */
    fun isSelfCounterZero(): Boolean {
        if (isActionItemsEmpty()) return false
        return summary?.data?.home?.actionItems?.actionItemsCounter?.firstOrNull()?.feedbackCounter?.count == 0
    }

    /**
     * True if any check fails, including when there are no action items at all, because every
     * check returns false then. Evaluation stops at the first failing check.
     */
    fun needsRefresh(application: Application): Boolean {
        return !isActionFourCleared(application) ||
                !isActionThreeCleared(application) ||
                !isActionTwoCleared(application) ||
                !isActionOneCleared(application) ||
                !isActionFiveCleared(application) ||
                !isSelfCounterZero()
    }

    private fun isNewTalentsEmpty(): Boolean {
        // The summary getter takes the same lock again, which is allowed because JVM monitors are
        // reentrant.
        val belvaLia = synchronized(lock) {
            summary?.data?.home?.belvaLiaItems?.belvaLiaCounter?.firstOrNull()
        }
        return belvaLia == null
    }

    private fun isActionItemsEmpty(): Boolean {
        val actionItems = synchronized(lock) {
            summary?.data?.home?.actionItems?.actionItemsCounter?.firstOrNull()
        }
        return actionItems == null
    }

    companion object {
        /**
         * After clear, the next getInstance builds a fresh cache with no summary and no groups.
         */
        private var instance: HomeSummaryCache? = null

        fun clear() {
            instance = null
        }

        @Synchronized
        fun getInstance(): HomeSummaryCache {
            if (instance == null) instance = HomeSummaryCache()
            return instance!!
        }

        /**
         * TreeMap orders the integer keys ascending and the LinkedHashMap keeps that order. The
         * value lists are the same objects as in the input map.
         */
        fun sortedCopy(map: LinkedHashMap<Int, ArrayList<ItemType>>): LinkedHashMap<Int, ArrayList<ItemType>> {
            val sorted = TreeMap<Int, ArrayList<ItemType>>(map)
            return LinkedHashMap(sorted)
        }
    }
}
