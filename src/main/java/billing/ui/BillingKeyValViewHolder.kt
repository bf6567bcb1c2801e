/*
 * Holder for type 0 billing rows: it sets the view model as the layout's summary, passes the
 * current adapter position and root view to applyCardBackground, then applies the bindings at
 * once.
 */
package billing.ui

import android.content.Context
import app.databinding.BaseTaxRowBinding
import app.listeners.BaseCardViewHolder
import app.feature.flags.BillingDetailViewModel

class BillingKeyValViewHolder(
    private val binding: BaseTaxRowBinding, itemCount: Int, context: Context
) : BaseCardViewHolder(binding.root, itemCount, context) {

    fun bindViewModel(viewModel: BillingDetailViewModel) {
        binding.summary = viewModel
        applyCardBackground(adapterPosition, binding.root)
        binding.executePendingBindings()
    }
}
