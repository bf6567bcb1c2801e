package app.ui.items

/**
 * A value the user may edit, such as the phone number the manager calls.
 */
class InputFieldItem(
    val key: String,
    var value: String,
    val isEnabled: Boolean,
    var isError: Boolean
) : DetailItem() {
    var errorMessage: String = ""
    override val itemType: Int get() = 9
}
