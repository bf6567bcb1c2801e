/*
 * Produces the rows of the search suggestion list. It builds text and header rows from string
 * resources, recent-search rows, up to ten result rows, and a see-all row that carries every
 * detail.
 */
package search2

import android.content.Context
import app.resources.StringResourceIds
import app.search2.EmptyStateItem
import app.search2.HeaderItem
import app.search2.ListItem
import app.search2.SearchItem
import app.search2.SearchResultItem
import app.search2.SearchRowItem
import app.search2.TextItem
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.home.search.model.Detail

class SuggestionBuilder(
  private val context: Context,
  private val details: List<Detail>
) {

  fun emptyState(): ListItem {
    return EmptyStateItem()
  }

  fun suggestionText(): ListItem {
    val text = context.getString(StringResourceIds.search_suggestion_text)
    return TextItem(text)
  }

  fun noMatches(): ListItem {
    val noMatchesFound = context.getString(StringResourceIds.no_matches_found)
    return TextItem(noMatchesFound)
  }

  fun recentSearches(): ListItem {
    val searchesText = context.getString(StringResourceIds.recent_searches)
    return HeaderItem(searchesText)
  }

  fun recentSearchItem(recentSearchText: String, detail: Detail): ListItem {
    return SearchItem(recentSearchText, detail)
  }

  fun results(searchText: String): List<ListItem> {
    // At most ten details are visited. Those without a source are skipped but still count toward
    // the ten, so 10 details with 3 missing sources give 7 rows.
    val count = 10
    val results = mutableListOf<ListItem>()
    for ((index, detail) in details.withIndex()) {
      if(index == count) break
      val key = detail.source
      val result = if (key != null) SearchResultItem(key, detail) else null
      // The note is written on every visited detail, including those that produce no row.
      detail.note = searchText
      result?.let(results::add)
    }

    // When expenses are enabled in the shared ActionItemsData, an empty-state row is appended
    // after the results, even when there are no results.
    if(ActionItemsData.getInstance().expensesEnabled) {
      results.add(emptyState())
    }

    return results
  }

  fun seeAllResult(searchText: String): ListItem {
    val seeAllResults = context.getString(StringResourceIds.see_all_results)
    // Unlike results, this row gets the whole detail list, not the first ten.
    return SearchRowItem(searchText, seeAllResults, details)
  }

}
