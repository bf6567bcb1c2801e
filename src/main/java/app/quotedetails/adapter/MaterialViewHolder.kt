/*
 * Binds a NotesViewModel to a material row and styles the card for its adapter position. It passes
 * that position and the item count to updateLast, then applies bindings immediately.
 */
package app.quotedetails.adapter

import android.content.Context
import app.databinding.QuoteDetailMaterialBinding
import app.listeners.BaseCardViewHolder
import quotedetail.NotesViewModel

class MaterialViewHolder(
        private val binding: QuoteDetailMaterialBinding,
        private val position: Int,
        context: Context
) : BaseCardViewHolder(binding.root, position, context) {

    fun bind(viewModel: NotesViewModel) {
        binding.quote = viewModel
        applyCardBackground(adapterPosition, binding.root)
        viewModel.updateLast(adapterPosition, position)
        binding.executePendingBindings()
    }
}
