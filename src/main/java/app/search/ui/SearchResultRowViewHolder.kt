/*
 * Binds one search result row. The view model drives the layout, then the result label is set to
 * the detail note with matches of the row's result text highlighted.
 */
package app.search.ui

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseSearchDetailBinding
import com.obrano.wand.R
import app.util3.TextFormatter
import search3.SearchResultViewModel

class SearchResultRowViewHolder(private val context: Context, private val binding: BaseSearchDetailBinding) : RecyclerView.ViewHolder(binding.root) {

  fun bind(searchResultRowViewModel: SearchResultViewModel) {
    binding.item = searchResultRowViewModel

    binding.executePendingBindings()
    // This runs after executePendingBindings so the highlighted text is applied last. When note is
    // null, let returns null and the label text is cleared.
    binding.resultLabel.text = searchResultRowViewModel.row.detail.note?.let {
      TextFormatter.highlightMatches(
        it,
        searchResultRowViewModel.row.searchResultText,
        ContextCompat.getColor(context, R.color.slate),
        ContextCompat.getColor(context, R.color.grey_blue)
      )
    }
  }

}
