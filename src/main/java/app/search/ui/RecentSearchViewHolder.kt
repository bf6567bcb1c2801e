/*
 * Binds one recent-search row. The view model drives the layout, the cancel view removes the row
 * through ValueSink, and the icon either reruns a text search or passes the label to the view
 * model.
 */
package app.search.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CancelTimerBindingBase
import com.obrano.wand.supplier.home.search.model.Detail
import search3.RecentSearchViewModel

class RecentSearchViewHolder(private val binding: CancelTimerBindingBase, private val listener: ValueSink) : RecyclerView.ViewHolder(binding.root) {

  /**
   * Listeners are replaced on every bind, so each click uses the detail from the latest bind.
   */
  fun bind(recentSearchRowViewModel: RecentSearchViewModel, detail: Detail) {
    binding.setTimerViewModel(recentSearchRowViewModel)
    binding.cancel.setOnClickListener {
      binding.timerViewModel!!.onSearchClicked(binding.cancel)
      // adapterPosition is read at click time, so it gives the row's current index after earlier
      // removals.
      listener.onRemove(adapterPosition)
    }
    binding.cancelIcon.setOnClickListener {
      // Only details matched on "search_text" that have a non-null note start a new search; a null
      // note makes the click do nothing.
      if (detail.matchingCriteria == "search_text") {
        detail.note?.let { it ->
          listener.onSearch(it)
        }
      } else {
        binding.timerViewModel!!.onSearchLongClicked(binding.labelText)
      }
    }
    binding.executePendingBindings()
  }
}
