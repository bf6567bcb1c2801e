package app.model2

/**
 * Key and value row of a quote detail list (view type 2); grey marks the alternating stripe.
 */
class DetailKeyValItem(val key: String?, val value: CharSequence?, val grey: Boolean) : BaseItem() {
    override val viewType: Int = 2
}
