/*
 * Binds one proposed time slot row and reports delete and container clicks to the listener.
 */
package app.zalrovex

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProposedTimeSlotCellBindingBase
import priletix.TimeSlotItem

class ProposedTimeViewHolder(private val binding: ProposedTimeSlotCellBindingBase) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: TimeSlotItem, listener: ProposedTimeAdapterListener) {
        binding.item = viewModel
        // Reads adapterPosition at click time, so the listener gets the current adapter position,
        // which counts the header row.
        binding.delete.setOnClickListener { listener.onItemRemoved(adapterPosition) }
        binding.container.setOnClickListener {
            listener.onItemClicked(adapterPosition)
        }
        binding.executePendingBindings()
    }

}
