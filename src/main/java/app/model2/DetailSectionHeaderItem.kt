package app.model2

/**
 * Section header of a quote detail list (view type 0); an empty title only adds space.
 */
class DetailSectionHeaderItem(val title: String?) : BaseItem() {
    override val viewType: Int = 0
}
