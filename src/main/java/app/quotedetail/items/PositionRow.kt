/*
 * Holds a position's title, optional role, department and location, rate, units, amounts, and
 * hourly and expensed flags; getCount returns 9.
 */
package app.quotedetail.items

class PositionRow(
    val positionTitle: String,
    val role: String?,
    val department: String?,
    val location: String?,
    val billRate: String,
    val billRateUnits: String,
    val totalUnits: String,
    val hourly: Boolean,
    val amount: String,
    val expAmount: String,
    val expensed: Boolean,

) : CountSource() {
    override fun getCount(): Int = 9
}
