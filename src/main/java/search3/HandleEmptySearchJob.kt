/*
 * Fills the search list after an empty search and then settles the screen state. It appends to
 * searchItems without clearing it first. When there are details, it adds a recent-searches header
 * and one row per detail with a note. Then it posts the list, hides the search row, notifies and
 * hides loading.
 */
package search3

import android.content.Context
import android.view.View

import androidx.databinding.ObservableInt

import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.home.search.model.Detail

import search2.SuggestionBuilder

class HandleEmptySearchJob(
    private val detailList: ArrayList<Detail>,
    private val viewModel: SearchViewModel2,
    private val context: Context
) {

    fun run() {
        if (detailList.isNotEmpty()) {
            viewModel.searchItems.add(
                SuggestionBuilder(
                    context,
                    viewModel.searchDetails
                )
                    .recentSearches()
            )
            detailList.forEach {
                if (it.note != null) {
                    SuggestionBuilder(context, detailList).recentSearchItem(
                        it.note!!.let { it },
                        it
                    )?.let { item ->
                        viewModel.searchItems.add(
                            item
                        )
                    }
                }
            }
        }
        // Checked even when detailList is empty, so an empty input can still end up with only the
        // empty-state row, provided expenses are enabled.
        if (ActionItemsData.getInstance().expensesEnabled)
            viewModel.searchItems.add(
                SuggestionBuilder(
                    context,
                    detailList
                )
                    .emptyState()
            )
        viewModel.searchResults.postValue(viewModel.searchItems)
        viewModel.setSearchRowVisibility(ObservableInt(View.GONE))
        viewModel.notifyPropertyChanged()
        viewModel.hideLoading()
    }

}
