package telvaro.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.billing.dialogs.BillingCallback
import app.databinding.CreateTelvaRoDeleteDraftRowBinding
import telvaro.viewmodel.TelvaRoDeleteDraftViewModel

class DeleteDraftViewHolder(
    private var binding: CreateTelvaRoDeleteDraftRowBinding,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        viewModel: TelvaRoDeleteDraftViewModel,
        listener: BillingCallback
    ) {
        binding.item = viewModel
        // Only true triggers onCancel. The observer lives as long as lifecycleOwner, not as long
        // as this row.
        viewModel.deleteConfirmed.observe(lifecycleOwner) {
            if(it){ listener.onCancel() }
        }

        binding.executePendingBindings()
    }
}
