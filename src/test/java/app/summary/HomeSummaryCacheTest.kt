/*
 * Builds HomeSummaryCache from JSON that Gson maps onto HomeSummaryCountResponse, loads its counts
 * with the app context, and checks which ItemType values takeItems returns and what remainingItems
 * keeps. The delegate choice is a PreferenceStore setting, and each cache is built after the
 * setting changes. The two action cleared flags are checked against the same data.
 */
package app.summary

import android.app.Application
import app.summary.HomeSummaryCache.ItemType
import com.google.gson.Gson
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.manager.home.dto.HomeSummaryCountResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The manager home's action item cards: types are picked by their pending counts (own or
 * delegated, as the manager chose), lowest non-zero count first, whole groups at a time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeSummaryCacheTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * setResponse has to come before loadCounts, which works on the counts of the response already
     * set.
     */
    private fun cacheWith(json: String): HomeSummaryCache {
        val cache = HomeSummaryCache()
        cache.setResponse(Gson().fromJson(json, HomeSummaryCountResponse::class.java))
        cache.loadCounts(app)
        return cache
    }

    /**
     * Own counts: timecard 2, expense 2, telvaRo 0, engagements 7, requests 0. Delegated: 0, 3, 1,
     * 0, 0. workerFeedback has a single count.
     */
    private val counters = """{"data":{"home":{"actionItems":{"items":[{
        "timecard":{"count_self":2,"count_delg":0},"expense":{"count_self":2,"count_delg":3},
        "telvaRo":{"count_self":0,"count_delg":1},"engagements":{"count_self":7,"count_delg":0},
        "requests":{"count_self":0,"count_delg":0},"workerFeedback":{"count":5}}]}}}}"""

    @Test
    fun takesLowestNonZeroGroupsWholeAndDelegateModeReadsDelegatedCounts() {
        PreferenceStore.getInstance(app).setShowDelegateRecords(false)
        val own = cacheWith(counters)
        // TIME and EXPENSE share 2, the lowest non-zero own count, so asking for one type returns
        // both.
        assertEquals(listOf(ItemType.TIME, ItemType.EXPENSE), own.takeItems(1))
        // Types with a zero count, such as REQUEST, stay in the remaining list.
        assertEquals(listOf(ItemType.PROJECT_BILLING, ItemType.ENGAGEMENT, ItemType.REQUEST, ItemType.FEEDBACK),
            own.remainingItems)
        assertTrue(own.isActionOneCleared(app))

        PreferenceStore.getInstance(app).setShowDelegateRecords(true)
        val delegated = cacheWith(counters)
        // telvaRo's 1 comes first as PROJECT_BILLING, then EXPENSE's 3; TIME and ENGAGEMENT are
        // skipped at 0.
        assertEquals(listOf(ItemType.PROJECT_BILLING, ItemType.EXPENSE), delegated.takeItems(2))
        assertFalse(delegated.isActionOneCleared(app))
    }

    @Test
    fun withoutActionItemsNothingIsTakenAndNothingReadsCleared() {
        val empty = cacheWith("""{"data":{"home":{"actionItems":{"items":[]}}}}""")
        assertTrue(empty.takeItems(3).isEmpty())
        // With no items, nothing is taken and every ItemType entry stays in the remaining list.
        assertEquals(ItemType.entries.size, empty.remainingItems!!.size)
        assertFalse(empty.isActionTwoCleared(app))
    }
}
