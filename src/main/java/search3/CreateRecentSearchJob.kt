/*
 * Builds the recent-searches list from a list of Detail records and publishes it through the view
 * model. With no details it hands off to the view model's own loader. Otherwise it rebuilds
 * searchItems as a header, one row per detail that has a note, and an optional empty-state row,
 * then posts the list.
 */
package search3

import android.content.Context

import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.home.search.model.Detail

import search2.SuggestionBuilder

class CreateRecentSearchJob(
    private val detailList: ArrayList<Detail>,
    private val viewModel: SearchViewModel2,
    private val context: Context
) {

    fun run() {
        if(detailList.isEmpty()) {
            viewModel.loadRecentSearches(context)
        } else {
            // Cleared first so rows from an earlier run are not kept alongside the new ones.
            viewModel.searchItems.clear()
            viewModel.searchItems.add(
                SuggestionBuilder(
                    context,
                    viewModel.searchDetails
                )
                    .recentSearches()
            )
            detailList.forEach {
                // Details without a note get no row, and a null from recentSearchItem adds
                // nothing.
                it.note?.let { s ->
                    SuggestionBuilder(context, detailList).recentSearchItem(
                        s,
                        it
                    )?.let {
                        viewModel.searchItems.add(
                            it
                        )
                    }
                }
            }
            if (ActionItemsData.getInstance().expensesEnabled)
                viewModel.searchItems.add(SuggestionBuilder(context, detailList).emptyState())
            viewModel.searchResults.postValue(viewModel.searchItems)
        }
    }
}
