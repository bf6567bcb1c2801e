/*
 * Shows a CardViewModel as a detail header, applying the position-dependent card background to the
 * container view rather than to the root.
 */
package ui.viewholders

import android.content.Context
import app.databinding.DetailHeaderBinding
import app.listeners.BaseCardViewHolder
import app.viewmodel2.CardViewModel

class HeaderViewHolder(context: Context, superColor: Int, private var binding: DetailHeaderBinding) : BaseCardViewHolder(
    binding.root,
    superColor,
    context
) {
    fun bind(headerViewModel: CardViewModel) {
        binding.details = headerViewModel
        val position = adapterPosition
        applyCardBackground(position, binding.container)
        // The pending binding is applied right away so the header matches the bound model before
        // layout.
        binding.executePendingBindings()
    }

}
