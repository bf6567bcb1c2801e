/*
 * Binds the progress-indicator key-value cell to a DetailViewModel, applies the card background to
 * the root for the current position, then runs pending bindings so the row is drawn with current
 * values.
 */
package ui.holders

import android.content.Context
import app.databinding.EngDetailKeyValProgressIndicatorCellBinding
import app.flags.DetailViewModel
import app.listeners.BaseCardViewHolder

class ProgressIndicatorViewHolder (private val context: Context,private val count: Int, private val binding: EngDetailKeyValProgressIndicatorCellBinding) : BaseCardViewHolder(binding.root, count, context){

    fun bind(viewModel : DetailViewModel){

        binding.viewModel = viewModel
        applyCardBackground(adapterPosition,binding.root)
        binding.executePendingBindings()

    }

}
