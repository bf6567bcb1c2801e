/*
 * Binds a key-value header row: sets the DataOnlyViewModel as keyValue, applies the card
 * background to the root for the current position, and runs pending bindings at once.
 */
package ui.holders

import android.content.Context
import app.databinding.EngDetailKeyValHeaderBinding
import app.flags.DataOnlyViewModel
import app.listeners.BaseCardViewHolder

class KeyValHeaderViewHolder (private val context: Context,private val count: Int, private val binding: EngDetailKeyValHeaderBinding) : BaseCardViewHolder(binding.root, count, context){

    fun bind(viewModel: DataOnlyViewModel){
        binding.keyValue = viewModel
        applyCardBackground(adapterPosition,binding.root)
        binding.executePendingBindings()
    }

}
