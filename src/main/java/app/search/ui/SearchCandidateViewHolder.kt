/*
 * Shows a search candidate. Data binding fills the layout from the view model, then the secondary
 * text is replaced with the candidate's result text, with the search text highlighted.
 */
package app.search.ui

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchCandidateBinding
import com.obrano.wand.R
import search3.SearchCandidateViewModel
import app.util3.TextFormatter

class SearchCandidateViewHolder(private val context: Context, private val binding: SearchCandidateBinding) : RecyclerView.ViewHolder(binding.root) {
  fun bind(viewModel: SearchCandidateViewModel) {
    binding.setItem(viewModel)
    binding.executePendingBindings()
    // This is set after executePendingBindings, so no pending binding can overwrite the
    // highlighted text. Slate and grey_blue are the two colors passed to the formatter.
    binding.secondaryText.text = TextFormatter.highlightMatches(viewModel.candidate.searchText, viewModel.candidate.searchResultText, ContextCompat.getColor(context, R.color.slate),
      ContextCompat.getColor(context, R.color.grey_blue))
  }
}
