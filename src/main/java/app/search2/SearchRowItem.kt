/*
 * List row with search text, row text and several Details, view type 5.
 */
package app.search2

import com.obrano.wand.supplier.home.search.model.Detail

open class SearchRowItem(val searchText: String, val rowText: String, val details: List<Detail>) : ListItem() {
    override fun getViewType(): Int = 5
}
