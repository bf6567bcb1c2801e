package search3

import android.app.Application
import android.view.View

import app.common.viewmodel.HeaderViewModel
import app.search.ui2.SearchResultsView

import com.obrano.wand.supplier.home.search.model.SearchHeaderRow

class SeeAllResultsSearchViewModel(
    val seeAllResultsRow: SearchHeaderRow,
    private val searchEventListener: SearchResultsView,
    app: Application,
    val searchText: String
) : HeaderViewModel(app) {

    fun onSeeAllClicked(view: View) {
        // The worker id is passed as a string together with the row's request ID.
        searchEventListener.showSuccess(seeAllResultsRow.detail.workerId.toString(), seeAllResultsRow.requestID)
    }
}
