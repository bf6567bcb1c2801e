/*
 * Row holder for a date header. bind sets the DateInterviewItem and applies the binding straight
 * away rather than on the next frame.
 */
package app.interviews.adapters

import app.databinding.DateHeaderRowBinding
import app.interviews.ItemHolder
import interviews.DateInterviewItem

/**
 * Date header row holder
 *
 */
class DateHeaderRowViewHolder(private val binding: DateHeaderRowBinding)
    : ItemHolder(binding.root) {

    fun bind(viewModel: DateInterviewItem) {
        binding.item = viewModel
        binding.executePendingBindings()
    }
}
