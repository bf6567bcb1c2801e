/*
 * Binds one drill-down card. The base class styles the card's background from its position and the
 * item count, and a click sends the section's drill-down name to the listener.
 */
package drilldown

import android.content.Context
import android.view.View
import app.databinding.DrillDownItemBinding
import app.drilldown.DrillDownSection
import app.listeners.BaseCardViewHolder

/**
 * A null context throws here, at construction.
 */
class DrillDownViewHolder(private val binding: DrillDownItemBinding, itemCount: Int, context: Context?, private val listener: DrillDownListener) : BaseCardViewHolder(binding.root, itemCount, context!!) {

    fun bind(viewModel: DrillDownSection, itemCount: Int) {

        applyCardBackground(adapterPosition, this.binding.root, itemCount = itemCount)
        this.binding.root.setOnClickListener { v -> this.onItemClick(viewModel, v) }

        this.binding.viewModel = viewModel
        // Applies the binding now, so a recycled row does not keep showing the previous item until
        // the next frame.
        this.binding.executePendingBindings()
    }

    private fun onItemClick(viewModel: DrillDownSection, view: View) {
        listener.onDrillDownValueSelected(viewModel.getDrillDownName())
    }
}
