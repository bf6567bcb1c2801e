/*
 * Its count property is separate from the count() override, which returns 9.
 */
package app.core.sizing

class BudgetSummaryItem(
    val daysLeft: String,
    val count: Int,
    val totalSpend: String
) : ItemCounter() {
    override fun count(): Int = 9
}
