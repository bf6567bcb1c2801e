/*
 * Shows an ActionViewModel as a key-value row through the detailItem binding variable, with the
 * card background applied to the root by adapter position.
 */
package ui.viewholders

import android.content.Context
import app.databinding.RequestDetailKeyValLinkCellBinding
import app.listeners.BaseCardViewHolder
import app.viewmodel2.ActionViewModel

class KeyValBoldViewHolder(
    context: Context,
    superColor: Int,
    private var binding: RequestDetailKeyValLinkCellBinding
) : BaseCardViewHolder(
    binding.root,
    superColor,
    context
) {

    fun bind(keyValBoldViewModel: ActionViewModel){
        binding.detailItem = keyValBoldViewModel
        val position = adapterPosition
        applyCardBackground(position, binding.root)
        // Flushing the binding at once keeps a recycled row from showing the previous item's key
        // and value.
        binding.executePendingBindings()
    }

}
