/*
 * Exposes one candidate result row for binding. On tap, it passes the row's worker id as a string,
 * together with its request id, to the results view.
 */
package search3

import app.common.ObservableViewModel2
import app.search.ui2.SearchResultsView
import com.obrano.wand.supplier.home.search.model.SearchResultRow

class SearchCandidateViewModel(
    private val listener: SearchResultsView,
    data: SearchResultRow
) :
    ObservableViewModel2() {

    val candidate = data

    fun onItemClick() {
        listener.showSuccess(candidate.detail.workerId.toString(), candidate.requestId)
    }

}
