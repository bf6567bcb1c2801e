/*
 * Wraps one recent-search row for binding and passes taps on to the results view with the row's
 * search text and detail. A short tap asks for the detail card, and a long tap asks for the detail
 * view.
 */
package search3

import android.app.Application
import android.view.View
import app.common.viewmodel.HeaderViewModel
import app.search.ui2.SearchResultsView
import app.search2.SearchItem

class RecentSearchViewModel(
    recentSearchRow: SearchItem,
    private val searchListener: SearchResultsView,
    app: Application

) : HeaderViewModel(app) {

    val searchRow = recentSearchRow

    fun onSearchClicked(view: View) {
        searchListener.showDetailCard(searchRow.searchText, searchRow.detail)
    }

    fun onSearchLongClicked(view: View) {
        searchListener.showDetail(searchRow.searchText, searchRow.detail)
    }
}
