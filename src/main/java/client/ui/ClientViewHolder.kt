/*
 * Holds one excluded-client row: bind puts the ClientInfo into the layout's web client variable
 * and applies it immediately.
 */
package client.ui

import androidx.recyclerview.widget.RecyclerView
import app.common.viewmodel.ClientInfo
import app.databinding.WebOnlyClientItemRowBinding

class ClientViewHolder(private var binding: WebOnlyClientItemRowBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: ClientInfo) {
        binding.setWebClient(viewModel)
        binding.executePendingBindings()
    }
}
