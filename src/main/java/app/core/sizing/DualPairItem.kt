package app.core.sizing

/**
 * Holds two key-value pairs, a left one and a right one.
 */
class DualPairItem(
    val leftKey: String,
    val leftValue: String,
    val rightKey: String,
    val rightValue: String
) : ItemCounter() {
    /**
     * Always 4. DualPairSecondaryItem has identical fields but returns 5.
     */
    override fun count(): Int = 4
}
