/*
 * Holds one start/end key/value card: bind sets its view model, applies the background chosen for
 * its adapter position to rowLayout, and flushes bindings at once.
 */
package app.expense.adapter

import android.content.Context
import app.databinding.DetailCellBindingBase
import app.expense.viewmodel.StartEndKeyValueRowViewModel
import app.listeners.BaseCardViewHolder

class KeyValueStartEndViewHolder(context: Context, count: Int, private var binding: DetailCellBindingBase):
    BaseCardViewHolder(binding.root, itemCount = count, context = context) {

    fun bind(headerViewModel: StartEndKeyValueRowViewModel)
    {
        binding.viewModel=headerViewModel
        applyCardBackground(adapterPosition,binding.rowLayout)
        binding.executePendingBindings()
    }
}
