/*
 * Row holder for a confirmed interview. bind sets the ConfirmedInterviewItem on the layout and
 * applies it at once, before the row is drawn.
 */
package app.interviews.adapters

import app.databinding.InterviewItemBindingBase
import app.interviews.ItemHolder
import interviews.ConfirmedInterviewItem

/**
 * Confirmed interview row holder
 *
 */
class ConfirmedRowViewHolder(private val binding: InterviewItemBindingBase)
    : ItemHolder(binding.root) {

    fun bind(viewModel: ConfirmedInterviewItem) {
        binding.item = viewModel
        binding.executePendingBindings()
    }
}
