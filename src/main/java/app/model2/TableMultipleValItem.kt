package app.model2

/**
 * Row of a quote estimate table with a count and two amounts (view type 6).
 */
class TableMultipleValItem(val total: String?, val amount: CharSequence?, val subAmount: CharSequence?) : BaseItem() {
    override val viewType: Int = 6
}
