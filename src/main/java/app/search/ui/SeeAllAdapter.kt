/*
 * Lists see-all search results. Each SearchHeaderItem reports a view type: 1 gives a count header,
 * 3 gives a candidate row, and any other type gives a titled detail row. Every holder extends
 * BaseCardViewHolder, gets the list size when it is created, and applies a card background for its
 * adapter position before binding. Candidate and detail rows then overwrite one text view with
 * highlighted matches after executePendingBindings, so the highlight is applied last.
 */
package app.search.ui

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseArrowRowBinding
import app.databinding.SearchResultSeeAllCandidateItemRowBinding
import app.databinding.SearchResultSeeAllHeaderBinding
import app.listeners.BaseCardViewHolder
import app.search.ui2.SearchResultsView
import app.search2.SearchCountItem as SeeAllSearchResultHeaderRow
import app.search2.SearchHeaderItem
import app.search2.TitledDetailItem as SeeAllSearchResultItemRow
import app.util3.TextFormatter
import com.obrano.wand.R
import com.obrano.wand.supplier.home.search.model.SearchHeaderRow as SeeAllCandidateSearchResultItemRow
import search3.SeeAllHeaderViewModel
import search3.SeeAllProductViewModel
import search3.SeeAllResultsSearchViewModel

class SeeAllAdapter(
  private val context: Context,
  private var items: MutableList<SearchHeaderItem>,
  private val searchEventListener: SearchResultsView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private val inflater: LayoutInflater
  init {
    inflater = LayoutInflater.from(context)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(i: Int): Int {
    return items[i].getViewType()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
    // These types must match onCreateViewHolder; any type other than 1 or 3 is cast to a titled
    // detail item.
    when (getItemViewType(i)) {
      1 -> (holder as SeeAllResultHeaderViewHolder).bindHeaderRow(SeeAllHeaderViewModel(items[i] as SeeAllSearchResultHeaderRow, context.applicationContext as Application))
      3 -> {
        val header: SeeAllCandidateSearchResultItemRow = items[i] as SeeAllCandidateSearchResultItemRow
        (holder as SeeAllCandidateItemViewHolder).bindCandidateRow(SeeAllResultsSearchViewModel(header,
          searchEventListener, context.applicationContext as Application, (items[i] as SeeAllCandidateSearchResultItemRow).searchText))
      }
      else -> (holder as SeeAllResultItemViewHolder).bindResultItem(SeeAllProductViewModel(items[i] as SeeAllSearchResultItemRow,
        searchEventListener, context.applicationContext as Application))
    }
  }

  /**
   * items.size is read once when the holder is created and is not updated on later binds or after
   * setItems.
   */
  override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
    return when (i) {
      1 -> SeeAllResultHeaderViewHolder(context, items.size,
        SearchResultSeeAllHeaderBinding.inflate(inflater, parent, false))
      3 -> SeeAllCandidateItemViewHolder(context, items.size,
        SearchResultSeeAllCandidateItemRowBinding.inflate(inflater, parent, false))
      else -> SeeAllResultItemViewHolder(context, items.size,
        BaseArrowRowBinding.inflate(inflater, parent, false))
    }
  }

  /**
   * This copies the entries into the list given to the constructor instead of replacing it, so
   * that list object is changed in place. All rows are then rebound.
   */
  fun setItems(list: MutableList<SearchHeaderItem>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
  }

  class SeeAllCandidateItemViewHolder(context: Context, i: Int, private val binding: SearchResultSeeAllCandidateItemRowBinding) : BaseCardViewHolder(binding.root, i, context) {
    fun bindCandidateRow(viewModel: SeeAllResultsSearchViewModel) {
      // The background is chosen from adapterPosition at bind time together with the size captured
      // when the holder was created.
      applyCardBackground(adapterPosition, binding.container)
      binding.setCandidate(viewModel)
      binding.executePendingBindings()
      // The row title is highlighted against the view model's search text, using slate_two and
      // grey_blue.
      binding.detailsText.text = TextFormatter.highlightMatches(viewModel.searchText, viewModel.seeAllResultsRow.title, ContextCompat.getColor(getContext(), R.color.slate_two),
        ContextCompat.getColor(getContext(), R.color.grey_blue))
    }
  }

  class SeeAllResultHeaderViewHolder(context: Context, i: Int, private val binding: SearchResultSeeAllHeaderBinding)
    : BaseCardViewHolder(binding.root, i, context) {

    fun bindHeaderRow(seeAllResultHeaderViewModel: SeeAllHeaderViewModel) {
      applyCardBackground(adapterPosition, binding.rootLayout)
      binding.setHeader(seeAllResultHeaderViewModel)
      binding.executePendingBindings()
    }
  }

  class SeeAllResultItemViewHolder(context: Context, i: Int, private val binding: BaseArrowRowBinding) : BaseCardViewHolder(binding.root, i, context) {

    fun bindResultItem(seeAllResultsItemViewModel: SeeAllProductViewModel) {
      applyCardBackground(adapterPosition, binding.container)
      binding.setModel(seeAllResultsItemViewModel)
      binding.executePendingBindings()

      // The note must be non-null at this point. A leading "#" is dropped before highlighting, so
      // "#sale" is shown as "sale", and a note without it is used as it is. The row title gives
      // the matches.
      binding.detailItemText.text = TextFormatter.highlightMatches((if (seeAllResultsItemViewModel.seeAllResultsRow.detail.note!!.startsWith("#"))
        seeAllResultsItemViewModel.seeAllResultsRow.detail.note!!.substring(1)
        else seeAllResultsItemViewModel.seeAllResultsRow.detail.note) ?: "", seeAllResultsItemViewModel.seeAllResultsRow.title,
        ContextCompat.getColor(getContext(), R.color.slate_two), ContextCompat.getColor(getContext(), R.color.grey_blue))
    }
  }

}
