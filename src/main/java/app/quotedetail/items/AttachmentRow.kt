/*
 * Holds one attachment's title, URL, and download and image flags; getCount always returns 2.
 */
package app.quotedetail.items

class AttachmentRow(
    val attachmentTitle: String,
    val attachmentUrl: String,
    val downloadable: Boolean,
    val image: Boolean
) : CountSource() {
    override fun getCount(): Int = 2
}
