package app.engagements

import com.obrano.wand.supplier.engagements.model.Engagement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The supplier's Staffing engagement list as the store hands it to the screen: pending engagements
 * with a status reason first in status order, the sort option inside each group, and each status
 * filter keeping its own list.
 */
class EngagementStoreSortTest {

    private fun engagement(id: Long, reqStatus: String, daysLeft: Int, vararg reason: String) =
        Engagement(engagementId = id, positionName = null, projectName = null, workerName = null,
            type = "Staffing", customEngagementType = null, clientName = null, clientLogo = null,
            daysLeft = daysLeft, totalAmount = null, billedPercent = null, currency = null,
            hasSolvoZa = false, positionsCount = 0, mileStones = 0, materials = 0,
            reqStatus = reqStatus, statusReason = if (reason.isEmpty()) null else reason.toList())

    private fun ids(list: List<Engagement>) = list.map { it.engagementId }

    @After
    fun clear() = EngagementStore.clearInstance()

    @Test
    fun pendingWithReasonComeFirstInStatusOrderAndSortOptionOrdersWithin() {
        val store = EngagementStore.getInstance()
        store.appendStaffingEngagements(false, listOf(
            engagement(1, "Pending", 5, "Pending", "Onboarding"),
            engagement(2, "Pending", 9, "Pending", "Approval"),
            engagement(3, "Pending", 1),
            engagement(4, "Filled", 30),
            engagement(5, "Filled", 2),
            engagement(6, "Pending", 3, "pending", "approval")))

        // Days Remaining, ascending: approvals (3, 9 days), then onboarding, then the rest by days;
        // a pending engagement without a reason is left out.
        assertEquals(listOf(6L, 2L, 1L, 5L, 4L), ids(store.getEngagements("Staffing")))

        store.setAscending("Staffing", false)
        assertEquals(listOf(2L, 6L, 1L, 4L, 5L), ids(store.getEngagements("Staffing")))

        store.setFilter("Staffing", "Engagement Number")
        store.setAscending("Staffing", true)
        assertEquals(listOf(2L, 6L, 1L, 4L, 5L), ids(store.getEngagements("Staffing")))
    }

    @Test
    fun eachStatusFilterKeepsItsOwnList() {
        val store = EngagementStore.getInstance()
        store.appendStaffingEngagements(false, listOf(engagement(1, "Filled", 4), engagement(2, "Filled", 8)))

        store.setStatusFilter("Filled Status")
        assertEquals(emptyList<Long>(), ids(store.getEngagements("Staffing")))
        store.appendStaffingEngagements(false, listOf(engagement(7, "Filled", 1)))
        assertEquals(listOf(7L), ids(store.getEngagements("Staffing")))

        store.setStatusFilter("All Statuses")
        assertEquals(listOf(1L, 2L), ids(store.getEngagements("Staffing")))
        // Without append a loaded list is replaced; with append the page is added.
        store.appendStaffingEngagements(false, listOf(engagement(3, "Filled", 6)))
        store.appendStaffingEngagements(true, listOf(engagement(9, "Filled", 0)))
        assertEquals(listOf(9L, 3L), ids(store.getEngagements("Staffing")))
    }
}
