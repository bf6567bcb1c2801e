/*
 * Holds a single-row table cell in the quote detail list. bind sets the ReviewViewModel and passes
 * the current adapter position and root view to applyCardBackground. It then applies the binding
 * at once.
 */
package app.quotedetails.adapter

import android.content.Context
import app.databinding.QuoteDetailTableSingleRowCellBinding
import app.listeners.BaseCardViewHolder
import quotedetail.ReviewViewModel

/**
 * Card holder that binds its row view model.
 */
class LayoutItemHolder(
        private val binding: QuoteDetailTableSingleRowCellBinding,
        position: Int,
        context: Context
)
    : BaseCardViewHolder(binding.root, position, context) {

    fun bind(viewModel: ReviewViewModel) {
        binding.cell = viewModel
        applyCardBackground(adapterPosition, binding.root)
        binding.executePendingBindings()
    }

}
