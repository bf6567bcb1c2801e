/*
 * Binds a QuoteViewModel, which also carries the adapter's event listener, to a link row. It
 * styles the card by adapter position and reports that position and the list size to updateLast.
 */
package app.quotedetails.adapter

import android.content.Context
import app.databinding.QuoteDetailLinkBinding
import app.listeners.BaseCardViewHolder
import quotedetail.QuoteViewModel

class LinkViewHolder(
        private val binding: QuoteDetailLinkBinding,
        private val position: Int,
        context: Context
) : BaseCardViewHolder(binding.root, position, context) {

    fun bind(viewModel: QuoteViewModel) {
        binding.viewModel = viewModel
        applyCardBackground(adapterPosition, binding.root)
        viewModel.updateLast(adapterPosition, position)
        binding.executePendingBindings()
    }
}
