package app.ui.items

/**
 * A key/value row under a heading; only the first row of a run carries the heading, and isLast
 * marks the last row.
 */
class HeaderItem(
    val heading: String,
    val key: String?,
    val value: String?,
    val isLast: Boolean
) : DetailItem() {
    override val itemType: Int get() = 8
}
