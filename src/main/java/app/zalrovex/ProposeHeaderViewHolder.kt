/*
 * Binds the top row of the proposed-times list and shows both its empty text and the whole row
 * only when showHeaderText is true.
 */
package app.zalrovex

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.ObservableViewModel2
import app.databinding.ProposeNewTimesEmptyRowBinding

class ProposeHeaderViewHolder(private val binding: ProposeNewTimesEmptyRowBinding, private val showHeaderText: Boolean) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ObservableViewModel2) {
        binding.model = model
        binding.emptyText.visibility = if (showHeaderText) View.VISIBLE else View.GONE
        binding.root.visibility = if (showHeaderText) View.VISIBLE else View.GONE
        // Applies the bound values at once, so the row is correct before it is laid out.
        binding.executePendingBindings()
    }

}
