package telvaro.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.billing.dialogs.BillingCallback
import app.databinding.CreateTelvaRoAttachmentItemBinding
import telvaro.viewmodel.TelvaRoAttachmentViewModel

class AttachmentItemViewHolder(
    private var binding: CreateTelvaRoAttachmentItemBinding,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {
    private var boundViewModel: TelvaRoAttachmentViewModel? = null
    private var removeObserver: Observer<Boolean>? = null

    fun bind(
        viewModel: TelvaRoAttachmentViewModel,
        listener: BillingCallback
    ) {
        binding.attachment = viewModel
        // The observer is tied to lifecycleOwner, not this row, and is removed when the row is rebound. Only true is forwarded, with the
        // position read at that moment, which is -1 if the row is no longer bound.
        removeObserver?.let { boundViewModel?.removeConfirmed?.removeObserver(it) }
        val observer = Observer<Boolean> {
            if(it){
                listener.onPositionSelected(adapterPosition)
            }
        }
        viewModel.removeConfirmed.observe(lifecycleOwner, observer)
        boundViewModel = viewModel
        removeObserver = observer
        binding.executePendingBindings()
    }
}
