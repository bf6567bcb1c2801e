/*
 * Same fields as DualPairItem; only count() differs, returning 5 instead of 4.
 */
package app.core.sizing

class DualPairSecondaryItem(
    val leftKey: String,
    val leftValue: String,
    val rightKey: String,
    val rightValue: String
) : ItemCounter() {
    override fun count(): Int = 5
}
