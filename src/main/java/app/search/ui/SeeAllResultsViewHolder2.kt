/*
 * Binds a see-all category view model to a recycled expense item row, applying pending bindings at
 * once so the row shows current data.
 */
package app.search.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ExpenseItemBindingBase
import search3.SeeAllCategoryViewModel

class SeeAllResultsViewHolder2(private val binding: ExpenseItemBindingBase) :
        RecyclerView.ViewHolder(binding.root) {
    fun bind(seeAllResultsViewModel: SeeAllCategoryViewModel) {
        binding.setExpenseViewModel(seeAllResultsViewModel)
        binding.executePendingBindings()
    }
}
