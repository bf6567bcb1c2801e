/*
 * Shows an ItemViewModel as a key-value row via rowData, applying the position-based card
 * background to rowContainer rather than to the root.
 */
package ui.viewholders

import android.content.Context
import app.databinding.KeyValBinding
import app.listeners.BaseCardViewHolder
import app.viewmodel2.ItemViewModel

class KeyValViewHolder(
    context: Context,
    superColor: Int,
    private var binding: KeyValBinding
) :
    BaseCardViewHolder(binding.root, superColor, context) {
    fun bind(keyValViewModel: ItemViewModel) {
        binding.rowData = keyValViewModel
        val position = adapterPosition
        applyCardBackground(position, binding.rowContainer)
        // The binding is executed immediately so the row's text is correct when it is measured.
        binding.executePendingBindings()
    }

}
