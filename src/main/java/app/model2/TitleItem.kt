package app.model2

/**
 * Title row of a quote detail list (view type 1), such as a deliverable or position name.
 */
class TitleItem(val title: String?) : BaseItem() {
    override val viewType: Int = 1
}
