/*
 * Binds a SectionViewModel to a deliverable row. The position field holds the list size from
 * QuoteDetailAdapter, so updateLast receives the adapter position and the total count.
 */
package app.quotedetails.adapter

import android.content.Context
import app.databinding.QuoteDetailDeliverableBinding
import app.listeners.BaseCardViewHolder
import quotedetail.SectionViewModel

class DeliverableViewHolder(
        private val binding: QuoteDetailDeliverableBinding,
        private val position: Int,
        context: Context
) : BaseCardViewHolder(binding.root, position, context) {

    fun bind(viewModel: SectionViewModel) {
        binding.quote = viewModel
        applyCardBackground(adapterPosition, binding.root)
        viewModel.updateLast(adapterPosition, position)
        binding.executePendingBindings()
    }
}
