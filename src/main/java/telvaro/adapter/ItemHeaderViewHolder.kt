/*
 * Holds an item header row; bind passes the view model to the binding as billingItem and flushes
 * it immediately, so recycled rows show the new values.
 */
package telvaro.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BillingHeaderBinding
import telvaro.viewmodel.HeaderCellViewModel

class ItemHeaderViewHolder(private var binding: BillingHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: HeaderCellViewModel) {
        binding.billingItem = viewModel
        binding.executePendingBindings()
    }
}
