/*
 * Holds a key/value pair, an attachment URL and three display flags; getCount always returns 6.
 */
package app.item

class AttachmentListItem(
    val leftKey: String,
    val leftValue: String,
    val attachmentUrl: String,
    val isClickable: Boolean,
    val isExpand: Boolean,
    val isEditable: Boolean
) :
    Countable() {
    override fun getCount(): Int = 6
}
