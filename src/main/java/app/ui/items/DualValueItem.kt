package app.ui.items

/**
 * Two key/value pairs side by side.
 */
class DualValueItem(
    val leftKey: String,
    val leftValue: String,
    val rightKey: String,
    val rightValue: String
) : DetailItem() {
    override val itemType: Int get() = 6
}
