package app.search2

/**
 * The row telling that some clients' results are turned off; it carries no data.
 */
class EmptyStateItem : ListItem() {
    /**
     * View type 6 must stay distinct among ListItem subclasses for adapter binding.
     */
    override fun getViewType(): Int = 6
}
