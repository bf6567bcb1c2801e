/*
 * Holds a quote detail key/value cell bound to a ContactViewModel. The card background is applied
 * for the current adapter position.
 */
package app.quotedetails.adapter

import android.content.Context
import app.databinding.QuoteDetailKeyValCellBinding
import app.listeners.BaseCardViewHolder
import quotedetail.ContactViewModel

/**
 * Card holder that binds its row view model and marks the last position.
 */
class SelectableListRowHolder(
        private val binding: QuoteDetailKeyValCellBinding,
        private val position: Int,
        context: Context
)
    : BaseCardViewHolder(binding.root, position, context) {


    fun bind(viewModel: ContactViewModel) {
        binding.detail = viewModel
        applyCardBackground(adapterPosition, binding.root)
        // updateLast receives both the position read at bind time and the position fixed in the
        // constructor. After recycling, these need not be equal.
        viewModel.updateLast(adapterPosition, position)
        binding.executePendingBindings()
    }

}
