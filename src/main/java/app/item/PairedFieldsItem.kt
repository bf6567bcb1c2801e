/*
 * Holds the same four fields as PairedFieldsDetailItem, but getCount returns 4.
 */
package app.item

class PairedFieldsItem(
    val leftKey: String,
    val leftValue: String,
    val rightKey: String,
    val rightValue: String
) : Countable() {
    override fun getCount(): Int = 4
}
