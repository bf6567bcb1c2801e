/*
 * Tests BillingLineBuilder's validity pass and BillingBuilder's conversion of milestone billing
 * rows. updateCellsValidity sets both the submit row's isEnable and the builder's submitEnabled.
 * An expense quantity of 0 blocks both; 40 enables both. A header with a single milestone disables
 * the submit row while submitEnabled stays true. A second test builds a Billing from an engagement
 * triple, rows and a flag/id pair, and checks which header fields and toggle states carry over.
 */
package app.billing.dialogs

import android.app.Application
import app.telvaro.BillingLineBuilder
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseItemRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineSubmitRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineToggleHeader
import com.obrano.wand.supplier.engagements.telvaro.model.MilestoneBillingLineHeaderRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A milestone billing line: when its form may be submitted, and the Billing it turns into.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingLineRulesTest {

    /**
     * Builds a valid header whose milestone list has the given size; for 2 the list is ("Milestone
     * 1", "m1"), ("Milestone 2", "m2"). Every other field is fixed, so only the list size and the
     * surrounding rows vary between cases.
     */
    private fun header(milestones: Int) = MilestoneBillingLineHeaderRow(
        dateOfBilling = "2026-01-05", milestoneName = "Design", milestoneId = "m1",
        selectedMilestone = null, value = 250f, hasValidValue = true,
        milestoneList = (1..milestones).map { Pair("Milestone $it", "m$it") },
        selectedBillMilestone = MilestoneBillingLineHeaderRow.BillMilestone.FULL_AMOUNT,
        quoteStartDate = "2026-01-01", workPeriodEndDate = "2026-03-31"
    )

    @Test
    fun submitFollowsEveryRowAndNeedsMoreThanOneMilestone() {
        val builder = BillingLineBuilder()
        val expense = BillingLineExpenseItemRow("Expense", quantity = 0f, selectedExpenseCategory = "Travel")
        val submit = BillingLineSubmitRow()
        val items = mutableListOf<BillingLineBaseCell>(header(2), expense, submit)

        builder.updateCellsValidity(items)
        assertFalse(submit.isEnable)
        assertFalse(builder.submitEnabled)

        // The same row object sits in items, so changing its quantity and revalidating makes the
        // pass see the new value.
        expense.quantity = 40f
        builder.updateCellsValidity(items)
        assertTrue(submit.isEnable)
        assertTrue(builder.submitEnabled)

        // Only the header changes here, to a single milestone; the expense and submit rows are the
        // ones already made valid.
        builder.updateCellsValidity(mutableListOf(header(1), expense, submit))
        assertFalse(submit.isEnable)
        assertTrue(builder.submitEnabled)
    }

    @Test
    fun rowsBecomeOneMilestoneBilling() {
        val rows = listOf(header(2), BillingLineToggleHeader("Expenses", true), BillingLineToggleHeader("Taxes", false))
        // The id 42 given in the second pair becomes billingId.
        val billing = BillingBuilder(Pair(Triple("eng-7", "Acme", "Bridge"), rows), Pair(true, 42L)).billing

        assertEquals(42L, billing.billingId)
        assertEquals("eng-7", billing.engagementId)
        // A milestone header row yields the type "Milestones".
        assertEquals("Milestones", billing.type)
        assertEquals("2026-01-05", billing.date)
        assertEquals(250f, billing.enteredValue!!, 0f)
        // The chosen bill milestone is stored as the enum's ordinal, not as the enum itself.
        assertEquals(MilestoneBillingLineHeaderRow.BillMilestone.FULL_AMOUNT.ordinal, billing.selectedBillMilestone)
        assertTrue(billing.isExpenseToggleEnabled)
        assertFalse(billing.isTaxToggleEnabled)
    }
}
