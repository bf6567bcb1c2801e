/*
 * Holder binding a NoteViewModel as the section, giving the root a colour background from the
 * pale_grey_2 resource through applyColorBackground instead of the card background.
 */
package ui.holders

import android.content.Context
import app.databinding.EngDetailSectionHeaderCellBinding
import app.flags.NoteViewModel
import app.listeners.BaseCardViewHolder
import com.obrano.wand.R

class PaleItemHolder(context: Context, itemCount: Int, private val binding: EngDetailSectionHeaderCellBinding) :
        BaseCardViewHolder(binding.root, itemCount, context) {

    fun bind(viewModel: NoteViewModel) {
        binding.section = viewModel
        applyColorBackground(adapterPosition, binding.root, R.color.pale_grey_2)
        // Runs pending binding updates now, so the cell shows the new model at once.
        binding.executePendingBindings()
    }
}
