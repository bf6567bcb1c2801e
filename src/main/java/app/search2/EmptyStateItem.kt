package app.search2

/**
 * The row under the suggestions that tells the user about clients that turned expenses off. It
 * carries no data; view type 6 is the adapter's clients-turned-off row.
 */
class EmptyStateItem : ListItem() {
    override fun getViewType(): Int = 6
}
