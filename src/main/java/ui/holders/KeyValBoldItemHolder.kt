/*
 * Card holder binding an ItemClickHandler as the cell's model, then passing the adapter position
 * and root view to applyCardBackground.
 */
package ui.holders

import android.content.Context
import app.databinding.MultiKeyValLinkCellBinding
import app.flags.ItemClickHandler
import app.listeners.BaseCardViewHolder

class KeyValBoldItemHolder(
    context: Context,
    itemCount: Int,
    private val binding: MultiKeyValLinkCellBinding
) :
        BaseCardViewHolder(binding.root, itemCount, context) {

    fun bind(keyValBoldViewModel: ItemClickHandler) {
        binding.model = keyValBoldViewModel
        applyCardBackground(adapterPosition, binding.root)
        // Runs pending binding updates now, so the cell shows the new model at once.
        binding.executePendingBindings()
    }
}
