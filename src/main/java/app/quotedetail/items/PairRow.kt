/*
 * Holds two key and value pairs, left and right; getCount returns 4.
 */
package app.quotedetail.items

class PairRow(
    val leftKey: String,
    val leftValue: String,
    val rightKey: String,
    val rightValue: String
) : CountSource() {
    override fun getCount(): Int = 4
}
