/*
 * Card holder binding a DataHolder as the cell's item; the card background goes on the value row,
 * not the root.
 */
package ui.holders

import android.content.Context
import android.widget.TextView
import app.databinding.EngDetailMultiKeyValCellBinding
import app.flags.DataHolder
import app.listeners.BaseCardViewHolder

class KeyValHeaderHolder(
    context: Context,
    itemCount: Int,
    private val binding: EngDetailMultiKeyValCellBinding
) :
        BaseCardViewHolder(binding.root, itemCount, context) {

    /**
     * Exposes the cell's value label so code holding this holder can reach that TextView directly.
     */
    val leftValue: TextView = binding.valueLabel

    fun bind(headerViewModel: DataHolder) {
        binding.item = headerViewModel
        applyCardBackground(adapterPosition, binding.valueRow)
        // Runs pending binding updates now, so the cell shows the new model at once.
        binding.executePendingBindings()
    }
}
