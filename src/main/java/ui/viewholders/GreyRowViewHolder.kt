/*
 * Shows a ContactViewModel as a row whose parentLayout is tinted pale_grey_2 through the base
 * class's position-aware colour helper.
 */
package ui.viewholders

import android.content.Context
import com.obrano.wand.R
import app.databinding.GreyRowBinding
import app.listeners.BaseCardViewHolder
import app.viewmodel2.ContactViewModel

class GreyRowViewHolder(context: Context, superColor: Int, private var binding: GreyRowBinding) :
    BaseCardViewHolder(
        binding.root,
        superColor,
        context
    ) {
    fun bind(viewModel: ContactViewModel) {
        binding.viewModel = viewModel
        val position = adapterPosition
        // This uses the coloured background variant rather than the card background, and applies
        // it to parentLayout instead of the root.
        applyColorBackground(position, binding.parentLayout, R.color.pale_grey_2)
        binding.executePendingBindings()
    }

}
