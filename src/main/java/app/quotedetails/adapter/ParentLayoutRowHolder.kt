/*
 * Holds a quote detail values row. bind sets the MilestoneViewModel and passes the current adapter
 * position and root view to applyCardBackground. The binding is applied at once.
 */
package app.quotedetails.adapter

import android.content.Context
import app.databinding.QuoteDetailValuesBinding
import app.listeners.BaseCardViewHolder
import quotedetail.MilestoneViewModel

/**
 * Card holder that binds its row view model.
 */
class ParentLayoutRowHolder(
        private val binding: QuoteDetailValuesBinding,
        position: Int,
        context: Context
)
    : BaseCardViewHolder(binding.root, position, context) {


    fun bind(viewModel: MilestoneViewModel) {
        binding.item = viewModel
        applyCardBackground(adapterPosition, binding.root)
        binding.executePendingBindings()
    }

}
