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
    /**
     * observesState sets whether the button is enabled, and index is passed through to the card
     * background.
     */
    fun bind(
        viewModel: AddCandidateListItemViewModel,
        observesState: Boolean,
        index: Int
    ) {

        binding.viewModel = viewModel
        applyCardBackground(adapterPosition, binding.root, index = index)
        binding.bottomBtn.setOnClickListener {
            viewModel.addCandidateListener.onBottomButtonClick(binding.bottomBtn)
        }
        binding.executePendingBindings()
        // This is set after executePendingBindings so it takes precedence over anything the
        // binding sets on the button.
        binding.bottomBtn.isEnabled = observesState
        // A click left pending is replayed once the button is enabled. Clearing isPending keeps it
        // from firing again on later binds.
        if (viewModel.cell.isPending && binding.bottomBtn.isEnabled) {
            viewModel.addCandidateListener.onBottomButtonClick(binding.bottomBtn)
            viewModel.cell.isPending = false
        }
    }

}
