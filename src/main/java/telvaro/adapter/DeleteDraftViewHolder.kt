/*
 * Holds the delete-draft row and turns a confirmed delete into listener.onCancel by observing the
 * view model's deleteConfirmed LiveData under the list's lifecycleOwner.
 */
package telvaro.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.billing.dialogs.BillingCallback
import app.databinding.CreateTelvaRoDeleteDraftRowBinding
import telvaro.viewmodel.TelvaRoDeleteDraftViewModel

class DeleteDraftViewHolder(
    private var binding: CreateTelvaRoDeleteDraftRowBinding,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {
    private var unbindObserver: (() -> Unit)? = null

    fun bind(
        viewModel: TelvaRoDeleteDraftViewModel,
        listener: BillingCallback
    ) {
        binding.item = viewModel
        // Only true triggers onCancel. The observer is removed when this row is bound again.
        unbindObserver?.invoke()
        val observer = Observer<Boolean> {
            if(it){ listener.onCancel() }
        }
        viewModel.deleteConfirmed.observe(lifecycleOwner, observer)
        // The lambda captures this viewModel, so the next bind removes the observer from the model
        // it was added to, not from the new one.
        unbindObserver = { viewModel.deleteConfirmed.removeObserver(observer) }

        binding.executePendingBindings()
    }
}
