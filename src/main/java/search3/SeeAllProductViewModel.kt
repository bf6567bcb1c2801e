/*
 * Backs a see-all row for a product: a click opens the detail dialog on the results view with the
 * row's title and detail.
 */
package search3

import android.app.Application
import android.view.View

import app.common.viewmodel.HeaderViewModel
import app.search.ui2.SearchResultsView
import app.search2.TitledDetailItem

class SeeAllProductViewModel(
    val seeAllResultsRow: TitledDetailItem,
    private val searchEventListener: SearchResultsView,
    app: Application
) : HeaderViewModel(app) {

    fun onSeeAllClicked(view: View) {
        searchEventListener.showDetailDialog(seeAllResultsRow.title, seeAllResultsRow.detail)
    }
}
