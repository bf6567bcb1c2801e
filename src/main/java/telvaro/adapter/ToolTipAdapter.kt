/*
 * Shows ToolTipDialogOption rows, each bound to a ToolTipViewModel that shares one
 * ResultCallback2. Every holder is given the item count as it stood when the holder was created.
 */
package telvaro.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ToolTipOptionBinding
import com.obrano.wand.supplier.engagements.telvaro.model.ToolTipDialogOption
import telvaro.viewmodel.ResultCallback2
import telvaro.viewmodel.ToolTipViewModel

class ToolTipAdapter(
    private val tooltipItems: ArrayList<ToolTipDialogOption>,
    private val tooltipListener: ResultCallback2
) :
    RecyclerView.Adapter<ToolTipViewHolder>() {
    override fun getItemCount(): Int {
        return tooltipItems.size
    }

    override fun onBindViewHolder(holder: ToolTipViewHolder, position: Int) {
        // Before binding, the row container's tag is set to the option's itemType, so the view
        // carries its type.
        holder.binding.container.setTag(tooltipItems[position].itemType)
        holder.bindViewModel(
            ToolTipViewModel(
                tooltipItems[position], tooltipListener
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolTipViewHolder {
        val binding = ToolTipOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // This is the item count at creation time, not a row position. It stays fixed for the
        // holder's life, even when the holder is recycled for other rows.
        val position = getItemCount()

        return ToolTipViewHolder(binding, position)
    }
}
