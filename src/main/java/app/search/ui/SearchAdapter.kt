/*
 * Feeds a mixed search list into a RecyclerView. Each ListItem reports an integer view type.
 * onCreateViewHolder turns that type into a holder with its inflated binding, and onBindViewHolder
 * casts the item and holder for the same type and wraps the item in a view model. The two methods
 * must agree type for type, or the casts throw ClassCastException. Every view model gets the
 * shared SearchResultsView, and recent-search rows also get the ValueSink for removal and
 * re-search.
 */
package app.search.ui

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseSearchDetailBinding
import app.databinding.CancelTimerBindingBase
import app.databinding.ExpenseItemBindingBase
import app.databinding.RecentSearchHeaderRowBinding
import app.databinding.SearchCandidateBinding
import app.databinding.SearchClientTurnedOffRowBinding
import app.databinding.SearchInitialRowBinding
import app.databinding.SearchResultRowBinding
import app.search.ui2.SearchResultsView
import app.search2.TextItem as InitialRow
import app.search2.ListItem
import app.search2.HeaderItem as RecentSearchHeaderRow
import app.search2.SearchItem as RecentSearchRow
import app.search2.EmptyStateItem as SearchFooterItem
import app.search2.SearchResultItem as SearchResultRow
import app.search2.SearchRowItem as SeeAllResultsRow
import com.obrano.wand.supplier.home.search.model.SearchResultRow as SearchCandidateResultRow
import com.obrano.wand.supplier.home.search.model.SearchDetailsRow as SeeAllCandidateResultsRow
import search3.RecentSearchHeaderViewModel
import search3.RecentSearchViewModel
import search3.RowViewModel
import search3.SearchCandidateViewModel
import search3.SearchResultViewModel
import search3.SeeAllCategoryViewModel
import search3.SeeAllSearchItemViewModel
import search3.ThrottledClickHandler

/**
 * items is the adapter's backing list; getItems, removeItem and setItems all work on that same
 * list object.
 */
class SearchAdapter(
  private val context: Context,
  private var items: MutableList<ListItem>,
  private val searchListener: SearchResultsView,
  private val listener: ValueSink
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private val inflater: LayoutInflater

  init {
    inflater = LayoutInflater.from(context)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * The type comes from the item itself, so the same numbers must be handled in both the bind and
   * create methods below.
   */
  override fun getItemViewType(i: Int): Int {
    return items[i].getViewType()
  }

  /**
   * Known types return early; any other type falls through to the see-all category binding after
   * the when block.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
    when (getItemViewType(i)) {
      1 -> {
        val row = items[i] as InitialRow
        (holder as InitialRowViewHolder).bind(RowViewModel(row))
        return
      }
      // Search results are told about their position. Index 0 is checked first and passes true as
      // the fourth argument, with the third argument being whether it is the only item. The final
      // index, or the index just before a trailing footer, passes true as the third argument. For
      // example, with [result, result, footer], index 0 gets (false, true) and index 1 gets true
      // through the footer branch. Because of the order, index 0 never reaches the later checks.
      2 -> {
        val item: SearchResultRow
        if (i == 0) {
          item = items[i] as SearchResultRow
          (holder as SearchResultRowViewHolder).bind(SearchResultViewModel(item, searchListener, items.size == 1, true))
          return
        } else if (i == items.size - 1) {
          item = items[i] as SearchResultRow
          (holder as SearchResultRowViewHolder).bind(SearchResultViewModel(item, searchListener, true))
          return
        } else if (i == items.size - 2 && items[items.size - 1] is SearchFooterItem) {
          // a result followed only by the footer is treated as the last result
          item = items[i] as SearchResultRow
          (holder as SearchResultRowViewHolder).bind(SearchResultViewModel(item, searchListener, true))
          return
        }
        item = items[i] as SearchResultRow
        (holder as SearchResultRowViewHolder).bind(SearchResultViewModel(item, searchListener))
        return
      }
      3 -> {
        // The application context must be an Application for this cast, and the same holds for
        // types 4, 8 and the fallback.
        val recentSearchViewModel = RecentSearchViewModel(items[i] as RecentSearchRow, searchListener, context.applicationContext as Application)
        (holder as RecentSearchViewHolder).bind(recentSearchViewModel, (items[i] as RecentSearchRow).detail)
        return
      }
      4 -> {
        (holder as RecentSearchHeaderViewHolder).bind(RecentSearchHeaderViewModel(items[i] as RecentSearchHeaderRow, context.applicationContext as Application))
        return
      }
      6 -> {
        (holder as SearchClientTurnedOffViewHolder).bind(ThrottledClickHandler(searchListener))
        return
      }
      7 -> {
        (holder as SearchCandidateViewHolder).bind(SearchCandidateViewModel(
          searchListener, items[i] as SearchCandidateResultRow))
        return
      }
      8 -> {
        (holder as SeeAllResultsViewHolder).bind(SeeAllSearchItemViewModel(items[i] as SeeAllCandidateResultsRow, searchListener, context.applicationContext as Application))
        return
      }
    }
    (holder as SeeAllResultsViewHolder2).bind(SeeAllCategoryViewModel(items[i] as SeeAllResultsRow, searchListener, context.applicationContext as Application))
  }

  /**
   * The type numbers match onBindViewHolder; every unlisted type gets SeeAllResultsViewHolder2.
   */
  override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
    when (i) {
      1 -> return InitialRowViewHolder(SearchInitialRowBinding.inflate(inflater, parent, false))
      2 -> return SearchResultRowViewHolder(context, BaseSearchDetailBinding.inflate(inflater, parent, false))
      3 -> return RecentSearchViewHolder(CancelTimerBindingBase.inflate(inflater, parent, false), listener)
      4 -> return RecentSearchHeaderViewHolder(RecentSearchHeaderRowBinding.inflate(inflater, parent, false))
      6 -> return SearchClientTurnedOffViewHolder(context, SearchClientTurnedOffRowBinding.inflate(inflater, parent, false))
      7 -> return SearchCandidateViewHolder(context, SearchCandidateBinding.inflate(inflater, parent, false))
      8 -> return SeeAllResultsViewHolder(SearchResultRowBinding.inflate(inflater, parent, false))
    }
    return SeeAllResultsViewHolder2(ExpenseItemBindingBase.inflate(inflater, parent, false))
  }

  /**
   * Returns the live backing list, not a copy, so callers see later removals.
   */
  fun getItems(): List<ListItem> {
    return items
  }

  /**
   * Notifies a single position so only that row animates. position must be a valid index.
   */
  fun removeItem(position: Int) {
    items.removeAt(position)
    notifyItemRemoved(position)
  }

  /**
   * Keeps the caller's list object itself, so later removeItem calls change that list.
   * notifyDataSetChanged rebinds every visible row.
   */
  fun setItems(list: MutableList<ListItem>) {
    this.items = list
    notifyDataSetChanged()
  }

}
