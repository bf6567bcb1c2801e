package app.model2

/**
 * Heading row of a quote estimate table (view type 5): the header and the two column titles.
 */
class TableHeaderItem(val header: String?, val total: String?, val amount: String?) : BaseItem() {
    override val viewType: Int = 5
}
