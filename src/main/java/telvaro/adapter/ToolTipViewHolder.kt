/*
 * Binds a ToolTipViewModel and tells it the row's current position alongside the count fixed at
 * holder creation.
 */
package telvaro.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ToolTipOptionBinding
import telvaro.viewmodel.ToolTipViewModel

class ToolTipViewHolder(val binding: ToolTipOptionBinding,private val position: Int
) : RecyclerView.ViewHolder(binding.getRoot()) {
    fun bindViewModel(viewModel: ToolTipViewModel){
        binding.viewModel = viewModel

        // Passes the live absolute adapter position and the stored creation-time count. The flag
        // is updated before the flush, so the binding reads the new value.
        viewModel.updateLastItemFlag(getAbsoluteAdapterPosition(),position)


        binding.executePendingBindings()

    }
}
