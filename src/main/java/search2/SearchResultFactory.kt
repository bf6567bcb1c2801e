/*
 * Builds rows for a candidate search: a no-matches text, up to five name rows, and a see-all row
 * that carries the full detail list.
 */
package search2

import android.content.Context
import app.resources.StringResourceIds
import app.search2.ListItem
import app.search2.TextItem
import com.obrano.wand.supplier.home.search.model.SearchCandidateResponse
import com.obrano.wand.supplier.home.search.model.SearchDetailsRow
import com.obrano.wand.supplier.home.search.model.SearchResultRow

class SearchResultFactory(
  private val context: Context,
  private val details: List<SearchCandidateResponse.Detail>,
  private val requestId: String
) {

  fun noMatchesResult(): ListItem {
    val noMatchesFound = context.getString(StringResourceIds.no_matches_found)
    return TextItem(noMatchesFound)
  }

  fun results(searchText: String): List<ListItem> {
    // Caps preview rows at five. With 8 details, indices 0 to 4 are added and the loop stops at
    // index 5; with fewer than five, every detail is added.
    val count = 5
    val results = mutableListOf<ListItem>()
    for ((index, detail) in details.withIndex()) {
      if(index == count) break
      // The row title is the first and last name joined by a space.
      val full = "${detail.firstName} ${detail.lastName}"
      results.add(SearchResultRow(full, detail, requestId, searchText))
    }
    return results
  }

  fun seeAllResult(searchText: String): ListItem {
    val seeAllResults = context.getString(StringResourceIds.see_all_results)
    return SearchDetailsRow(searchText, seeAllResults, details, requestId)
  }

}
