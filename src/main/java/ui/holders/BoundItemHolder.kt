/*
 * Card holder that puts a ProgressViewModel into its data-bound cell, then passes the adapter
 * position and root view to the inherited applyCardBackground.
 */
package ui.holders

import android.content.Context
import app.databinding.EngDetailKeyValSeeMoreCellBinding
import app.flags.ProgressViewModel
import app.listeners.BaseCardViewHolder

class BoundItemHolder(
    context: Context,
    itemCount: Int,
    private val binding: EngDetailKeyValSeeMoreCellBinding
) :
        BaseCardViewHolder(binding.root, itemCount, context) {

    fun bind(viewModel: ProgressViewModel) {
        binding.viewModel = viewModel
        applyCardBackground(adapterPosition, binding.root)
        // Runs pending binding updates now, so the cell shows the new model at once.
        binding.executePendingBindings()
    }
}
