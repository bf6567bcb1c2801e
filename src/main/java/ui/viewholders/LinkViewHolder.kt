/*
 * Shows a DebouncedActionViewModel as a link row, with the position-based card background applied
 * to parentLayout.
 */
package ui.viewholders

import android.content.Context
import app.databinding.LinkBinding
import app.listeners.BaseCardViewHolder
import app.viewmodel2.DebouncedActionViewModel

class LinkViewHolder(context: Context, superColor: Int, private var binding: LinkBinding) :
    BaseCardViewHolder(
        binding.root,
        superColor,
        context
    ) {
    fun bind(linkViewModel: DebouncedActionViewModel) {
        binding.viewModel = linkViewModel
        val position = adapterPosition
        applyCardBackground(position, binding.parentLayout)
        // The binding is flushed now so the recycled link row reflects the new model straight
        // away.
        binding.executePendingBindings()
    }

}
