/*
 * Holds a quote detail section header. bind sets the PaymentViewModel, then calls
 * applyColorBackground with the row's current adapter position, its root view and the pale_grey_2
 * color resource. The binding is applied last.
 */
package app.quotedetails.adapter

import android.content.Context
import app.databinding.QuoteDetailSectionHeaderBinding
import app.listeners.BaseCardViewHolder
import com.obrano.wand.R
import quotedetail.PaymentViewModel

/**
 * Card holder that binds its row view model on a colored background.
 */
class ColorRowHolder(
        private val binding: QuoteDetailSectionHeaderBinding,
        position: Int,
        context: Context
)
    : BaseCardViewHolder(binding.root, position, context) {

    fun bind(viewModel: PaymentViewModel) {
        binding.model = viewModel
        applyColorBackground(adapterPosition, binding.root, R.color.pale_grey_2)
        binding.executePendingBindings()
    }

}
