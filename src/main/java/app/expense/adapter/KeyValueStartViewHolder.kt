/*
 * Holds one start key/value card: bind sets the view model, colors rowLayout2 by adapter position,
 * and forces the binding to apply immediately.
 */
package app.expense.adapter

import android.content.Context
import app.databinding.ExpenseDetailStartKeyValueRowBinding
import app.expense.viewmodel.StartKeyValueRowViewModel
import app.listeners.BaseCardViewHolder

class KeyValueStartViewHolder(context: Context, count: Int, private var binding: ExpenseDetailStartKeyValueRowBinding):
    BaseCardViewHolder(binding.root, itemCount = count, context = context) {

    fun bind(headerViewModel: StartKeyValueRowViewModel)
    { binding.setViewModel(headerViewModel)
        applyCardBackground(adapterPosition,binding.rowLayout2)
        binding.executePendingBindings()
    }
}
