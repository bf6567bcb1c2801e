/*
 * Row holder for a completed interview. bind sets the CompletedInterviewItem and forces the
 * pending binding, so a reused row shows it immediately.
 */
package app.interviews.adapters

import app.databinding.InterviewCompletedBinding
import app.interviews.ItemHolder
import interviews.CompletedInterviewItem

/**
 * Completed interview row holder
 *
 */
class CompletedRowViewHolder(private val binding: InterviewCompletedBinding)
    : ItemHolder(binding.root) {

    fun bind(viewModel: CompletedInterviewItem) {
        binding.item = viewModel
        binding.executePendingBindings()
    }

}
