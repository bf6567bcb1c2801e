package app.model2

/**
 * Link row of a quote detail list (view type 3). The count shows when hasSeparator() is true;
 * itemIndex is the position in the quote's list that the row stands for.
 */
class LinkItem(val label: String?, private val separator: Boolean, val count: Int, val isEnabled: Boolean) : BaseItem() {
    override val viewType: Int = 3

    var itemIndex: Int = 0

    fun hasSeparator(): Boolean = separator
}
