/*
 * Holds total, amount and subAmount strings; getCount always returns the constant 7.
 */
package app.quotedetail.items

class TotalRow(
    val total: String,
    val amount: String,
    val subAmount: String
) : CountSource() {

    override fun getCount(): Int = 7


}
