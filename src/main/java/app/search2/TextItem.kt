/*
 * Plain text list row; its view type 1 matches SearchCountItem's.
 */
package app.search2

class TextItem(val text: String) : ListItem() {
    override fun getViewType(): Int = 1
}
