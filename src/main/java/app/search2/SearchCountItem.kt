/*
 * Search header row with query text and result count, view type 1.
 */
package app.search2

class SearchCountItem(val searchText: String, val searchResultCount: String): SearchHeaderItem() {
    override fun getViewType(): Int = 1
}
