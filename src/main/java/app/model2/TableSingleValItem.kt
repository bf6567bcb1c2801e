package app.model2

/**
 * Row of a quote estimate table with a label, a count and one amount (view type 7). isLast is
 * false only for the total row.
 */
class TableSingleValItem(val value: String?, val total: String?, val amount: CharSequence?, val isLast: Boolean) : BaseItem() {
    override val viewType: Int = 7
}
