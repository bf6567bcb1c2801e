/*
 * Backs a see-all row of search details: a click asks the results view to show candidates for the
 * row's search text, details and request ID.
 */
package search3

import android.app.Application
import android.view.View

import app.common.viewmodel.HeaderViewModel
import app.search.ui2.SearchResultsView

import com.obrano.wand.supplier.home.search.model.SearchDetailsRow

class SeeAllSearchItemViewModel(
    val seeAllResultsRow: SearchDetailsRow,
    private val searchListener: SearchResultsView,
    app: Application) : HeaderViewModel(app) {

    fun onSeeAllClicked(view: View) {
        searchListener.showCandidates(seeAllResultsRow.searchText, seeAllResultsRow.details, seeAllResultsRow.requestId)
    }

}
