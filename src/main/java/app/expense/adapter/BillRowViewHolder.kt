/*
 * Holds one bill card: bind sets the view model, applies the card background for its adapter
 * position, and flushes bindings at once so a recycled row shows no stale values.
 */
package app.expense.adapter

import android.content.Context
import app.databinding.ItemDetailBinding
import app.expense.viewmodel.ExpenseBillRowViewModel
import app.listeners.BaseCardViewHolder

class BillRowViewHolder(context: Context, count: Int,private var binding: ItemDetailBinding):
    BaseCardViewHolder(binding.root, itemCount = count, context = context) {

    fun bind(expenseBillViewModel: ExpenseBillRowViewModel)
    {
        binding.viewModel = expenseBillViewModel
        applyCardBackground(adapterPosition,binding.parentLayout)
        binding.executePendingBindings()
    }
}
