/*
 * Shows a SummaryViewModel as a banner whose background is tinted reddish_pink_supplier through
 * the base class's position-aware colour helper.
 */
package ui.viewholders

import android.content.Context
import com.obrano.wand.R
import app.databinding.RequestDetailOptoutBannerBinding
import app.listeners.BaseCardViewHolder
import app.viewmodel2.SummaryViewModel

class PinkRowViewHolder(context: Context, superColor: Int, private var binding: RequestDetailOptoutBannerBinding) :
    BaseCardViewHolder(
        binding.root,
        superColor,
        context
    ) {
    fun bind(viewModel: SummaryViewModel) {
        binding.viewModel = viewModel
        val position = adapterPosition
        // The tint goes on the banner view, not on the root, so the rest of the row keeps its own
        // background.
        applyColorBackground(position, binding.banner, R.color.reddish_pink_supplier)
        binding.executePendingBindings()
    }

}
