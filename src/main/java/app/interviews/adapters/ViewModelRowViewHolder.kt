/*
 * Holder for an interview action card whose whole row is clickable.
 */
package app.interviews.adapters

import app.actioncards.InterviewViewModel
import app.databinding.InterviewPendingRowBinding
import app.interviews.ItemHolder

/**
 *
 *
 * Interview Action Card Holder
 *
 */
class ViewModelRowViewHolder(private val binding: InterviewPendingRowBinding)
    : ItemHolder(binding.root) {

    fun bind(viewModel: InterviewViewModel) {
        binding.viewModel = viewModel
        // The click listener is replaced on every bind, so a recycled row calls onCardClick on its
        // current view model and passes the row's root view.
        binding.root.setOnClickListener { viewModel.onCardClick(binding.root) }

        binding.executePendingBindings()
    }

}
