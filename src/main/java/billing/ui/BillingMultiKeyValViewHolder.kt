/*
 * Holder for type 1 billing rows: it stores the view model in the layout's item variable, passes
 * the current adapter position and root view to applyCardBackground, then applies the bindings at
 * once.
 */
package billing.ui

import android.content.Context
import app.databinding.BillingMultiKeyValCellBinding
import app.listeners.BaseCardViewHolder
import app.feature.flags.BillingTotalsViewModel

class BillingMultiKeyValViewHolder(
    private val binding: BillingMultiKeyValCellBinding, itemCount: Int, context: Context
) : BaseCardViewHolder(binding.root, itemCount, context) {

    fun bindViewModel(viewModel: BillingTotalsViewModel) {
        binding.item = viewModel
        applyCardBackground(adapterPosition, binding.root)
        binding.executePendingBindings()
    }
}
