/*
 * Holds an item footer row; bind passes the view model to the binding as billingItem and flushes
 * it immediately, so recycled rows show the new values.
 */
package telvaro.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BillingItemFooterBinding
import telvaro.viewmodel.FooterCellViewModel

class ItemFooterViewHolder(private var binding: BillingItemFooterBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: FooterCellViewModel) {
        binding.billingItem = viewModel
        binding.executePendingBindings()
    }
}
