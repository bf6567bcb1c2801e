/*
 * Shows a BadgeViewModel as a key-value row with a card background on its root. It also exposes
 * its value TextView for callers that need to reach it directly.
 */
package ui.viewholders

import android.content.Context
import android.widget.TextView
import app.databinding.RequestDetailKeyValBinding
import app.listeners.BaseCardViewHolder
import app.viewmodel2.BadgeViewModel

class MultiKeyValViewHolder(
    context: Context,
    superColor: Int,
    private var binding: RequestDetailKeyValBinding
) :
    BaseCardViewHolder(binding.root, superColor, context) {
    fun bind(multiKeyValViewModel: BadgeViewModel) {
        binding.detailModel = multiKeyValViewModel
        val position = adapterPosition
        applyCardBackground(position, binding.root)
        binding.executePendingBindings()
    }

    /**
     * This is read from the binding once, when the holder is built, so it always refers to the
     * same view across rebinds.
     */
    val leftValue: TextView = binding.valueText
}
