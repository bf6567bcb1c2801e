/*
 * Shows excluded clients by name, one row each, with a single layout and view type.
 */
package client.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.viewmodel.ClientInfo
import app.databinding.WebOnlyClientItemRowBinding
import com.obrano.wand.supplier.common.model.ExcludedClient

class ClientAdapter(private var clientList: List<ExcludedClient>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var context: Context

    override fun getItemCount(): Int {
        return clientList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The only view type is built by onCreateViewHolder as a ClientViewHolder, so this cast
        // holds; a new ClientInfo is made from the client's name on each bind.
        val viewModel = ClientInfo(clientList[position].name)
        (holder as ClientViewHolder).bind(viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stored from the parent on each create and used only to get the inflater here.
        context = parent.context
        val binding = WebOnlyClientItemRowBinding.inflate(LayoutInflater.from(context), parent, false)
        return ClientViewHolder(binding)
    }
}
