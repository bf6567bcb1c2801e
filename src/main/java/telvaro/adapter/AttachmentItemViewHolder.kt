package telvaro.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.billing.dialogs.BillingCallback
import app.databinding.CreateTelvaRoAttachmentItemBinding
import telvaro.viewmodel.TelvaRoAttachmentViewModel

class AttachmentItemViewHolder(
    private var binding: CreateTelvaRoAttachmentItemBinding,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        viewModel: TelvaRoAttachmentViewModel,
        listener: BillingCallback
    ) {
        binding.attachment = viewModel
        // The observer is tied to lifecycleOwner, not this row. Only true is forwarded, with the
        // position read at that moment, which is -1 if the row is no longer bound.
        viewModel.removeConfirmed.observe(lifecycleOwner) {
            if(it){
                listener.onPositionSelected(adapterPosition)
            }
        }
        binding.executePendingBindings()
    }
}
