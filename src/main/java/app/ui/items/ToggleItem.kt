package app.ui.items

/**
 * One key and its value. In a run of rows, isVisible marks the first and isEnabled the last.
 */
class ToggleItem(
    val key: String,
    val value: String,
    val isVisible: Boolean = true,
    val isEnabled: Boolean = true
) : DetailItem() {
    override val itemType: Int get() = 3
}
