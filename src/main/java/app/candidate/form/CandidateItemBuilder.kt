package app.candidate.form

import addcandidate.cell.SearchCandidateItem
import android.content.Context
import app.search2.ListItem
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.SearchResult

/**
 * Turns the results of a suggestive search into list rows, one SearchCandidateItem a result, each
 * carrying the search key that found it.
 */
class CandidateItemBuilder {

    fun buildItems(context: Context, results: ArrayList<SearchResult>, searchKey: String, enabled: Boolean): List<ListItem> {
        return results.map { SearchCandidateItem(it, searchKey, enabled) }
    }
}
