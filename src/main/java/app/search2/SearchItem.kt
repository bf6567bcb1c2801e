/*
 * List row pairing search text with one Detail, view type 3.
 */
package app.search2

import com.obrano.wand.supplier.home.search.model.Detail

open class SearchItem(val searchText: String, val detail: Detail) : ListItem() {
    override fun getViewType(): Int = 3
}
