/*
 * Holds left and right key/value pairs; getCount returns 5.
 */
package app.item

class PairedFieldsDetailItem(
    val leftKey: String,
    val leftValue: String,
    val rightKey: String,
    val rightValue: String
) : Countable() {
    override fun getCount(): Int = 5
}
