package app.interviews.adapters

import app.databinding.InterviewCancelledRowBinding
import app.interviews.ItemHolder
import interviews.CancelledInterviewItem

/**
 * Cancelled interview row holder
 *
 */
class CancelledRowViewHolder(private val binding: InterviewCancelledRowBinding)
    : ItemHolder(binding.root) {

    fun bind(viewModel: CancelledInterviewItem) {
        binding.item = viewModel
        // Applies the item immediately instead of waiting for the next frame.
        binding.executePendingBindings()
    }
}
