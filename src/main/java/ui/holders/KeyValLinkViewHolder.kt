/*
 * Binds a key-value link row to an EngagementSummaryViewModel. Unlike most holders here, it
 * applies the card background to parentLayout rather than the root, then runs pending bindings
 * immediately.
 */
package ui.holders

import android.content.Context
import app.databinding.KeyValLinkCellBinding
import app.flags.EngagementSummaryViewModel
import app.listeners.BaseCardViewHolder

class KeyValLinkViewHolder (private val context: Context,private val count: Int, private val binding: KeyValLinkCellBinding) : BaseCardViewHolder(binding.root, count, context){

    fun bind(expenseBillViewModel : EngagementSummaryViewModel){
        binding.viewModel = expenseBillViewModel
        applyCardBackground(adapterPosition,binding.parentLayout)
        binding.executePendingBindings()
    }

}
