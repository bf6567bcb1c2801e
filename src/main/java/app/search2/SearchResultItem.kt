/*
 * List row pairing result text with one Detail, view type 2.
 */
package app.search2

import com.obrano.wand.supplier.home.search.model.Detail

open class SearchResultItem(val searchResultText: String, val detail: Detail): ListItem() {
    override fun getViewType(): Int = 2
}
