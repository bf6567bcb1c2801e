/*
 * Binds a section header cell's view model into its data-binding layout and applies it right away.
 */
package app.candidate.viewholder

import android.content.Context
import app.listeners.BaseCardViewHolder
import app.databinding.SectionHeaderCellBinding
import app.candidate.viewmodels.CellViewModel

class HeaderViewHolder(private var binding: SectionHeaderCellBinding, index: Int, context: Context?) : BaseCardViewHolder(binding.root, index, context!!) {

    fun bind(viewModel: CellViewModel) {
        binding.setSection(viewModel)
        // This applies the new section now rather than on the next frame.
        binding.executePendingBindings()
    }
}
