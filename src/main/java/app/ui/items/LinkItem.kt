package app.ui.items

/**
 * A key/value row with a link; caption is what the link opens.
 */
class LinkItem(
    val key: String,
    val value: String,
    val linkText: String,
    val caption: String?
) : DetailItem() {
    override val itemType: Int get() = 5
}
