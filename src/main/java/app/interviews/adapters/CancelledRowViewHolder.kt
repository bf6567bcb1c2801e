package app.interviews.adapters

import app.databinding.InterviewCancelledRowBinding
import app.interviews.ItemHolder
import interviews.CancelledInterviewItem

/**
 * Cancelled interview row holder
 *
 * The row is the binding's root view (getRoot()): the binding's own field named root is the row's
 * picture layout inside it.
 */
class CancelledRowViewHolder(private val binding: InterviewCancelledRowBinding)
    : ItemHolder(binding.getRoot()) {

    fun bind(viewModel: CancelledInterviewItem) {
        binding.item = viewModel
        // Applies the item immediately instead of waiting for the next frame.
        binding.executePendingBindings()
    }
}
