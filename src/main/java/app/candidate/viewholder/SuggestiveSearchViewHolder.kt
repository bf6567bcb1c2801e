/*
 * Binds one suggestion row of the candidate search. After the view model's bindings run, the title
 * text is replaced with the result of TextFormatter.highlightMatches on the search key and the
 * result text, using the slate and grey-blue colours.
 */
package app.candidate.viewholder

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.candidate.viewmodels.ContactCellViewModel
import app.databinding.SuggestiveSearchRowBinding
import app.util3.TextFormatter
import com.obrano.wand.R

class SuggestiveSearchViewHolder(private val binding: SuggestiveSearchRowBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: ContactCellViewModel) {
        binding.setViewModel(viewModel)
        binding.executePendingBindings()

        // A null search result value is passed as an empty string.
        binding.titleText.text = TextFormatter.highlightMatches(
            viewModel.getCell().searchKey,
            viewModel.getCell().searchResult.value ?: "",
            ContextCompat.getColor(binding.root.context, R.color.slate),
            ContextCompat.getColor(binding.root.context, R.color.grey_blue)
        )
    }
}
