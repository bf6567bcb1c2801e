/*
 * Shows an ItemActionViewModel as a card row through data binding, with the root's card background
 * chosen from the row's adapter position.
 */
package ui.viewholders

import android.content.Context
import app.databinding.RequestAttachmentRowBinding
import app.listeners.BaseCardViewHolder
import app.viewmodel2.ItemActionViewModel

class AttachmentViewHolder(context: Context, superColor: Int, private var binding: RequestAttachmentRowBinding) :
    BaseCardViewHolder(
        binding.root,
        superColor,
        context
    ) {
    fun bind(attachmentViewModel: ItemActionViewModel) {
        binding.attachment = attachmentViewModel
        val position = adapterPosition
        applyCardBackground(position, binding.root)
        // Applies the new binding at once rather than on the next frame, so a recycled row never
        // briefly shows the old item.
        binding.executePendingBindings()
    }

}
