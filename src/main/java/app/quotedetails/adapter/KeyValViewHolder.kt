/*
 * Binds a TotalsViewModel to a guideline row, used for the adapter's fallback view types.
 * updateLast gets the adapter position and the item count that QuoteDetailAdapter passed as
 * position.
 */
package app.quotedetails.adapter

import android.content.Context
import app.databinding.BaseGuidelineBinding
import app.listeners.BaseCardViewHolder
import quotedetail.TotalsViewModel

class KeyValViewHolder(
    private val binding: BaseGuidelineBinding,
    private val position: Int,
    context: Context
) : BaseCardViewHolder(binding.root, position, context) {

    fun bind(viewModel: TotalsViewModel) {
        binding.viewModel = viewModel
        applyCardBackground(adapterPosition, binding.root)
        viewModel.updateLast(adapterPosition, position)
        binding.executePendingBindings()
    }
}
