/*
 * Holds the header card and binds its view model and card background.
 */
package app.expense.adapter

import android.content.Context
import app.databinding.ExpenseDetailHeaderRowBinding
import app.expense.viewmodel.HeaderRowViewModel
import app.listeners.BaseCardViewHolder
import app.util3.TextFormatter
import com.obrano.wand.R

class HeaderRowViewHolder(context: Context, count: Int, private var binding: ExpenseDetailHeaderRowBinding):
    BaseCardViewHolder(binding.root, itemCount = count, context = context) {

    fun bind(headerViewModel: HeaderRowViewModel)
    {

        binding.setModel(headerViewModel)
        applyCardBackground(adapterPosition,binding.rootLayout)
        binding.executePendingBindings()
        // Set after executePendingBindings, so this formatted amount to be paid replaces anything
        // the layout binds into titleText.
        binding.titleText.text=TextFormatter.formatAmount(headerViewModel.headerRow.amountToBePaid,R.color.black_s4)

    }
}
