/*
 * Holds a quote detail table header. bind sets the ProjectViewModel and passes the current adapter
 * position and root view to applyCardBackground. It then applies the binding immediately.
 */
package app.quotedetails.adapter

import android.content.Context
import app.databinding.QuoteDetailTableHeaderBinding
import app.listeners.BaseCardViewHolder
import quotedetail.ProjectViewModel

/**
 * Card holder that binds its row view model.
 */
class LayoutRowHolder(
        private val binding: QuoteDetailTableHeaderBinding,
        position: Int,
        context: Context
)
    : BaseCardViewHolder(binding.root, position, context) {

    fun bind(viewModel: ProjectViewModel) {
        binding.viewModel = viewModel
        applyCardBackground(adapterPosition, binding.root)
        binding.executePendingBindings()
    }

}
