/*
 * Holds a quote detail position cell bound to a ScheduleViewModel. The card background is applied
 * for the current adapter position.
 */
package app.quotedetails.adapter

import android.content.Context
import app.databinding.QuoteDetailPositionCellBinding
import app.listeners.BaseCardViewHolder
import quotedetail.ScheduleViewModel

/**
 * Card holder that binds its row view model and marks the last position.
 */
class SelectableCardHolder(
        private val binding: QuoteDetailPositionCellBinding,
        private val position: Int,
        context: Context
)
    : BaseCardViewHolder(binding.root, position, context) {


    fun bind(viewModel: ScheduleViewModel) {
        binding.item = viewModel
        applyCardBackground(adapterPosition, binding.root)
        // updateLast receives both the position read now and the position fixed when the holder
        // was created. Once the holder is recycled into another slot, the two can differ.
        viewModel.updateLast(adapterPosition, position)
        binding.executePendingBindings()
    }

}
