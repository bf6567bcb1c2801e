package app.ui.items

/**
 * One key and its value. In a run of rows, isEnabled marks the first and isVisible the last.
 */
class ToggleItem(
    val key: String,
    val value: String,
    val isEnabled: Boolean = false,
    val isVisible: Boolean = false
) : DetailItem() {
    override val itemType: Int get() = 3
}
