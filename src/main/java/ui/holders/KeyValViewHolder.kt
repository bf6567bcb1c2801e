/*
 * Binds a key-value cell to a StatusViewModel through the item variable, applies the card
 * background to the root by adapter position, and runs pending bindings immediately.
 */
package ui.holders

import android.content.Context
import app.databinding.EngDetailKeyValCellBinding
import app.flags.StatusViewModel
import app.listeners.BaseCardViewHolder

class KeyValViewHolder (private val context: Context, val count: Int, private val binding: EngDetailKeyValCellBinding) : BaseCardViewHolder(binding.root, count, context){

    fun bind(headerViewModel : StatusViewModel){
        binding.item = headerViewModel
        applyCardBackground(adapterPosition,binding.root)
        binding.executePendingBindings()
    }

}
