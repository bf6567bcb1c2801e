/*
 * Binds a SummaryViewModel to the quote header row and applies the card background for its adapter
 * position. It then calls updateLast with that position and the item count before applying
 * bindings.
 */
package app.quotedetails.adapter

import android.content.Context
import app.databinding.HeaderBinding3
import app.listeners.BaseCardViewHolder
import quotedetail.SummaryViewModel

class HeaderViewHolder(
        private val binding: HeaderBinding3,
        private val position: Int,
        context: Context
) : BaseCardViewHolder(binding.root, position, context) {


    fun bind(viewModel: SummaryViewModel) {
        binding.budgetViewModel = viewModel
        applyCardBackground(adapterPosition, binding.root)
        viewModel.updateLast(adapterPosition, position)
        binding.executePendingBindings()
    }
}
