/*
 * Turns suggestion details into a count header and titled rows. As a side effect, it writes the
 * search text into each detail's note.
 */
package search2

import app.search2.SearchCountItem
import app.search2.SearchHeaderItem
import app.search2.TitledDetailItem
import com.obrano.wand.supplier.home.search.model.Detail

class SearchSuggestionFilter(private val details: List<Detail>) {

  fun summary(searchText: String): SearchHeaderItem {
    val foundText = "${details.size} Results Found"
    val quotedText = "'$searchText'"
    return SearchCountItem(quotedText, foundText)
  }

  fun items(searchText: String): List<SearchHeaderItem> {
    val results = mutableListOf<SearchHeaderItem>()
    details.forEach { detail ->
      var item: TitledDetailItem? = null
      // A leading hash is stripped, so "#abc" stores "abc". The note is set on every detail, even
      // those that yield no row.
      if(searchText.startsWith("#")) {
        val textWithoutHash = searchText.substring(1)
        detail.note = textWithoutHash
      } else {
        detail.note = searchText
      }
      detail.let {
        // Details that lack a source or an extra produce no row.
        val key = it.source ?: return@let
        val extra = it.extra ?: return@let
        item = TitledDetailItem(key, extra, it)
      }
      item?.let(results::add)
    }
    return results
  }

}
