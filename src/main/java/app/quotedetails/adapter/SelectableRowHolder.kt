/*
 * Holds a billing summary row bound to an AttachmentsViewModel. The card background is applied for
 * the current adapter position.
 */
package app.quotedetails.adapter

import android.content.Context
import app.databinding.BillingSummaryBaseBinding
import app.listeners.BaseCardViewHolder
import quotedetail.AttachmentsViewModel

/**
 * Card holder that binds its row view model and marks the last position.
 */
class SelectableRowHolder(
        private val binding: BillingSummaryBaseBinding,
        private val position: Int,
        context: Context
)
    : BaseCardViewHolder(binding.root, position, context) {

    fun bind(viewModel: AttachmentsViewModel) {
        binding.model = viewModel
        applyCardBackground(adapterPosition, binding.root)
        // updateLast receives both the current adapter position and the position given at
        // construction. The second value does not change when the holder is reused for another
        // slot.
        viewModel.updateLast(adapterPosition, position)
        binding.executePendingBindings()
    }

}
