/*
 * Binds the submit-button row at the end of the add-candidate list. It attaches the view model and
 * routes button clicks to the list listener's onBottomButtonClick. Once the pending bindings have
 * run, it sets the button's enabled state from the caller's observesState flag.
 */
package app.candidate.viewholder

import android.content.Context
import androidx.fragment.app.Fragment
import app.candidate.viewmodels.AddCandidateListItemViewModel
import app.databinding.AddCandidateSubmitButtonRowBinding
import app.listeners.BaseCardViewHolder

class BottomButtonViewHolder(
    private val binding: AddCandidateSubmitButtonRowBinding,
    backgroundResId: Int,
    context: Context?,
    private val addCandidateFragment: Fragment
) : BaseCardViewHolder(binding.root, backgroundResId, context!!) {
    fun bind(
        viewModel: AddCandidateListItemViewModel,
        observesState: Boolean,
        index: Int
    ) {

        binding.setViewModel(viewModel)
        // The caller's index goes in as the item count, while the position comes from
        // adapterPosition.
        applyCardBackground(adapterPosition, binding.root, itemCount = index)
        binding.submitButton.setOnClickListener {
            viewModel.addCandidateListListener.onBottomButtonClick(binding.submitButton)
        }
        binding.executePendingBindings()
        binding.submitButton.isEnabled = observesState
        // A click left pending is replayed once the button is enabled. Clearing loading keeps it
        // from firing again on later binds.
        if (viewModel.cell.loading && binding.submitButton.isEnabled) {
            viewModel.addCandidateListListener.onBottomButtonClick(binding.submitButton)
            viewModel.cell.loading = false
        }
    }

}
