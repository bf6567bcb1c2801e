/*
 * Holds the add-line row; bind sets its view model on the binding and flushes it at once, so a
 * reused row never shows the previous model.
 */
package telvaro.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BillingAddLineBinding
import telvaro.viewmodel.CreateTelvaRoAddItemViewModel

class AddItemViewHolder(private var binding: BillingAddLineBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: CreateTelvaRoAddItemViewModel) {
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }
}
