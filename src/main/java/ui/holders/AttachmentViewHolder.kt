/*
 * Binds an attachment row: bind sets the ClickableDataViewModel on the row binding, passes the
 * current adapterPosition and root to applyCardBackground, then runs pending bindings immediately
 * so the row shows current values.
 */
package ui.holders

import android.content.Context
import app.databinding.EngAttachmentRowBinding
import app.flags.ClickableDataViewModel
import app.listeners.BaseCardViewHolder

class AttachmentViewHolder (context: Context,val count: Int, private val binding: EngAttachmentRowBinding) : BaseCardViewHolder(binding.root, count, context) {

    fun bind(attachmentViewModel : ClickableDataViewModel){
        binding.viewModel = attachmentViewModel
        applyCardBackground(adapterPosition,binding.root)
        binding.executePendingBindings()
    }

}
