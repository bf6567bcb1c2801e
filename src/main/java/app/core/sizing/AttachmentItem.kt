/*
 * Holds attachment key, value, URL and three boolean flags; count() returns 6.
 */
package app.core.sizing

class AttachmentItem(
    val leftKey: String,
    val leftValue: String,
    val attachmentUrl: String,
    val visible: Boolean,
    val editable: Boolean,
    val expanded: Boolean
) : ItemCounter() {
    override fun count(): Int = 6
}
