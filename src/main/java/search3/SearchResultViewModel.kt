/*
 * Binds one search result row along with two visibility flags that are fixed at construction, and
 * opens the detail dialog with the row's text and detail when tapped.
 */
package search3

import android.view.View
import androidx.databinding.ObservableInt
import app.common.ObservableViewModel2
import app.search.ui2.SearchResultsView
import app.search2.SearchResultItem

class SearchResultViewModel(
    searchResultRow: SearchResultItem,
    private val searchListener: SearchResultsView,
    primary: Boolean = false, secondary: Boolean = false

) :
    ObservableViewModel2() {

    val row = searchResultRow

    /**
     * When primary is true the view is hidden but keeps its layout space (INVISIBLE); with the
     * default false it is shown.
     */
    val primaryVisibility = if (primary) ObservableInt(View.INVISIBLE) else ObservableInt(
        View.VISIBLE
    )
    /**
     * When secondary is true the view is shown; with the default false it is removed from layout
     * entirely (GONE).
     */
    val secondaryVisibility = if (secondary) ObservableInt(View.VISIBLE) else ObservableInt(
        View.GONE
    )

    fun onClick(view: View) {
        searchListener.showDetailDialog(row.searchResultText, row.detail)
    }

}
