package app.ui.items

/**
 * Two key/value pairs side by side, shown with emphasis.
 */
class EmphasizedDualValueItem(
    val leftKey: String,
    val leftValue: String,
    val rightKey: String,
    val rightValue: String
) : DetailItem() {
    val isEmphasized: Boolean = true
    override val itemType: Int get() = 1
}
