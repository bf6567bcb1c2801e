/*
 * Holds one engagement card: bind attaches the view model, styles the card by adapter position,
 * then executes pending bindings immediately so a recycled row updates before it is drawn.
 */
package app.expense.adapter

import android.content.Context
import app.databinding.ExpenseDetailEngagementRowBinding
import app.expense.viewmodel.EngagementRowViewModel
import app.listeners.BaseCardViewHolder

class EngagementRowViewHolder(context: Context, count: Int, private var binding: ExpenseDetailEngagementRowBinding):
    BaseCardViewHolder(binding.root, itemCount = count, context = context) {

    fun bind(headerViewModel: EngagementRowViewModel)
    {
        binding.viewModel=headerViewModel
        applyCardBackground(adapterPosition,binding.parentLayout)
        binding.executePendingBindings()
    }
}
