/*
 * Builds a result-count header and one row per candidate detail, with no cap on the number of
 * rows.
 */
package search2

import app.search2.SearchCountItem
import app.search2.SearchHeaderItem
import com.obrano.wand.supplier.home.search.model.SearchCandidateResponse
import com.obrano.wand.supplier.home.search.model.SearchHeaderRow

class SearchSummaryBuilder(private val details: List<SearchCandidateResponse.Detail>) {

  fun summary(searchText: String): SearchHeaderItem {
    // Counts every detail; for example, 12 details give "12 Results Found".
    val foundText = "${details.size} Results Found"
    val quotedText = "'$searchText'"
    return SearchCountItem(quotedText, foundText)
  }

  fun results(searchText: String, requestID: String): List<SearchHeaderItem> {
    val results = mutableListOf<SearchHeaderItem>()
    details.forEach { detail ->
      val full = String.format("%s %s", detail.firstName, detail.lastName)
      // If email is null, toString yields the text "null" rather than an empty string.
      val extra = detail.email.toString()
      results.add(SearchHeaderRow(full, extra, detail, requestID, searchText))
    }
    return results
  }

}
