/*
 * Card holder binding a ReferenceViewModel as the cell model, then passing the adapter position
 * and root view to applyCardBackground.
 */
package ui.holders

import android.content.Context
import app.databinding.WorkLocationCellBinding
import app.flags.ReferenceViewModel
import app.listeners.BaseCardViewHolder

class ViewModelItemHolder(
    context: Context,
    itemCount: Int, private val binding: WorkLocationCellBinding
) :
        BaseCardViewHolder(binding.root, itemCount, context) {

    fun bind(viwModel: ReferenceViewModel) {
        binding.cellModel = viwModel
        applyCardBackground(adapterPosition, binding.root)
        // Runs pending binding updates now, so the cell shows the new model at once.
        binding.executePendingBindings()
    }
}
