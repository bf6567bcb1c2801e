/*
 * Holds a type's total and amount strings with a highlighted flag; getCount returns 8.
 */
package app.quotedetail.items

class TypeTotalRow(
    val type: String,
    val total: String,
    val amount: String,
    val highlighted: Boolean
) : CountSource() {
    override fun getCount(): Int = 8
}
