/*
 * Wraps a search result with its search key and an enabled flag as a list item that reports view
 * type 9.
 */
package addcandidate.cell

import app.search2.ListItem
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.SearchResult

class SearchCandidateItem(
    val searchResult: SearchResult,
    val searchKey: String,
    val enabled: Boolean
) : ListItem() {

    override fun getViewType(): Int {
        return 9
    }
}
