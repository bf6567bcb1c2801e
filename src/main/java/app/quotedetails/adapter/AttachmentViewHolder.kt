/*
 * Binds an ActionViewModel to an attachment row and styles the card by adapter position. It then
 * gives updateLast that position and the list size, which QuoteDetailAdapter passes in as
 * position.
 */
package app.quotedetails.adapter

import android.content.Context
import app.databinding.QuoteDetailAttachmentRowBinding
import app.listeners.BaseCardViewHolder
import quotedetail.ActionViewModel

class AttachmentViewHolder(
        private val binding: QuoteDetailAttachmentRowBinding,
        private val position: Int,
        context: Context
) : BaseCardViewHolder(binding.root, position, context) {

    fun bind(viewModel: ActionViewModel) {
        binding.attachment = viewModel
        applyCardBackground(adapterPosition, binding.root)
        viewModel.updateLast(adapterPosition, position)
        binding.executePendingBindings()
    }
}
