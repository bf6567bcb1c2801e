package app.candidate.viewholder

import android.content.Context
import app.listeners.BaseCardViewHolder
import app.databinding.SectionHeaderBinding
import viewmodels.SectionViewModel

class HeaderViewHolder(private var binding: SectionHeaderBinding, index: Int, context: Context?) : BaseCardViewHolder(binding.root, index, context!!) {

    fun bind(viewModel: SectionViewModel) {
        binding.section = viewModel
        // Bindings run now so the recycled header shows the new section at once.
        binding.executePendingBindings()
    }
}
