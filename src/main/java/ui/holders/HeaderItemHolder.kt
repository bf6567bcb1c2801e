/*
 * Card holder binding a TagClickViewModel as the cell's link, applying the inherited card
 * background to the container view and not the root.
 */
package ui.holders

import android.content.Context
import app.databinding.LinkCellBinding
import app.flags.TagClickViewModel
import app.listeners.BaseCardViewHolder

class HeaderItemHolder(
    context: Context,
    itemCount: Int,
    private val binding: LinkCellBinding
) :
        BaseCardViewHolder(binding.root, itemCount, context) {

    fun bind(headerViewModel: TagClickViewModel) {
        binding.link = headerViewModel
        applyCardBackground(adapterPosition, binding.container)
        // Runs pending binding updates now, so the cell shows the new model at once.
        binding.executePendingBindings()
    }
}
