/*
 * Holder for billing rows whose type is neither 0 nor 1: it sets the layout's view model, passes
 * the current adapter position and root view to applyCardBackground, then applies the bindings at
 * once.
 */
package billing.ui

import android.content.Context
import app.databinding.TelvaRoMilestoneBinding
import app.listeners.BaseCardViewHolder
import app.feature.flags.BillingSummaryViewModel

class BillingMaterialViewHolder(
    private val binding: TelvaRoMilestoneBinding,
    itemCount: Int,
    context: Context
) : BaseCardViewHolder(binding.root, itemCount, context) {

    fun bindViewModel(viewModel: BillingSummaryViewModel) {
        binding.viewModel = viewModel
        applyCardBackground(adapterPosition, binding.root)
        binding.executePendingBindings()
    }
}
