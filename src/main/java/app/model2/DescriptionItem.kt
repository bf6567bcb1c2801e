package app.model2

/**
 * Titled description block of a quote detail list (view type 8).
 */
class DescriptionItem(val title: String?, val description: String?) : BaseItem() {
    override val viewType: Int = 8
}
