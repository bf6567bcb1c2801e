/*
 * Backs a see-all row for a category: a click sends the row's search text and details to the
 * results view's showDetails.
 */
package search3

import android.app.Application
import android.view.View

import app.common.viewmodel.HeaderViewModel
import app.search.ui2.SearchResultsView
import app.search2.SearchRowItem

class SeeAllCategoryViewModel(
    val seeAllResultsRow: SearchRowItem,
    private val searchListener: SearchResultsView,
    app: Application) : HeaderViewModel(app) {

    fun onSeeAllClicked(view: View) {
        searchListener.showDetails(seeAllResultsRow.searchText, seeAllResultsRow.details)
    }

}
