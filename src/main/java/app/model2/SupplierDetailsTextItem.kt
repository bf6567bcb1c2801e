package app.model2

/**
 * Supplier text row of a quote detail list (view type 4).
 */
class SupplierDetailsTextItem(val text: String?) : BaseItem() {
    override val viewType: Int = 4
}
