/*
 * Tests BillingHistoryBuilder.buildItems, which turns one BillingsModel into a mixed list of
 * KeyValue, KeyValuePair and MaterialsSummary rows. The billing helper fixes every field except
 * the rate type, bill rate and expense. value finds a KeyValue row by its localized label. The
 * tests compare expense and hourly rate types and check which zero amounts are dropped.
 */
package app.billing.history

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.obrano.wand.R
import com.obrano.wand.supplier.engagements.billinghistory.model.BillingsModel
import model.rows.KeyValue
import model.rows.KeyValuePair
import model.rows.MaterialsSummary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rows of one billing in the supplier's billing history: which amounts carry the currency and
 * which zero amounts are left out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingHistoryBuilderTest {

    /**
     * Labels are resolved from the same application context the builder receives, so lookup keys
     * match the row keys.
     */
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Fields are positional. "12.50" and "40.00" come out as the pair row's left and right values,
     * and "8.00" as regular hours. "6.00", "5.00" and "7.00" become the summary's materials,
     * milestones and positions.
     */
    private fun billing(rateType: String, billRate: String, expense: String) = BillingsModel(
        "L1", "Approved", "", billRate, "100.00", rateType, "8.00", "0.00", "0.00", "12.50", "40.00",
        "$", "Ann", "Lee", "5.00", "6.00", expense, "0.00", "7.00")

    /**
     * Returns null when no KeyValue row has the label, which the tests use to show a row was left
     * out.
     */
    private fun value(rows: List<Any>, key: Int) =
        rows.filterIsInstance<KeyValue>().firstOrNull { it.key == context.getString(key) }?.value

    @Test
    fun expenseRatesShowTheValueWithCurrencyOtherRatesShowItPlain() {
        // The rate type is the localized expense string, so the builder compares against that
        // resource, not against a fixed literal.
        val expenseRows = BillingHistoryBuilder().buildItems(context, "Staffing",
            billing(context.getString(R.string.expense), "20.00", "3.00"))
        val pair = expenseRows.filterIsInstance<KeyValuePair>().single()
        assertEquals("$12.50", pair.leftValue)
        assertEquals("$40.00", pair.rightValue)
        // Expense rates never show a bill rate.
        assertEquals(null, value(expenseRows, R.string.billing_history_bill_rate))

        val hourlyRows = BillingHistoryBuilder().buildItems(context, "Staffing", billing("Hourly", "20.00", "3.00"))
        val hourly = hourlyRows.filterIsInstance<KeyValuePair>().single()
        // With an hourly rate the pair's left value stays plain ("12.50"), whereas the expense
        // rate prefixed it ("$12.50"); the right value carries the currency in both cases.
        assertEquals("12.50", hourly.leftValue)
        assertEquals("$40.00", hourly.rightValue)
        assertEquals("$20.00", value(hourlyRows, R.string.billing_history_bill_rate))
        assertEquals("$3.00", value(hourlyRows, R.string.billing_history_expense))
        val summary = hourlyRows.filterIsInstance<MaterialsSummary>().single()
        assertEquals(listOf("6.00", "5.00", "7.00", "$"),
            listOf(summary.materials, summary.milestones, summary.positions, summary.currency))
    }

    @Test
    fun zeroAmountsAndHoursAreLeftOut() {
        // With the bill rate and expense both "0.00", their rows disappear along with taxes and
        // overtime hours, while the non-zero regular hours stay.
        val rows = BillingHistoryBuilder().buildItems(context, "Staffing", billing("Hourly", "0.00", "0.00"))
        assertEquals(null, value(rows, R.string.billing_history_bill_rate))
        assertEquals(null, value(rows, R.string.billing_history_expense))
        assertEquals(null, value(rows, R.string.billing_history_total_taxes))
        assertEquals(null, value(rows, R.string.billing_history_ot_hours))
        assertEquals("8.00", value(rows, R.string.billing_history_reg_hours))
        assertTrue(rows.first() is KeyValue)
    }
}
