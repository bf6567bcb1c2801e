/*
 * List row holding plain header text, tagged with view type 4.
 */
package app.search2

class HeaderItem(val headerText: String): ListItem() {
    override fun getViewType(): Int = 4
}
