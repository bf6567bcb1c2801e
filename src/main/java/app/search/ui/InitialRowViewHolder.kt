/*
 * Binds a RowViewModel into the initial-row layout and applies it at once, so a recycled view
 * shows its new row before it is measured.
 */
package app.search.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchInitialRowBinding
import search3.RowViewModel

class InitialRowViewHolder(private val binding: SearchInitialRowBinding) : RecyclerView.ViewHolder(binding.root) {

  fun bind(initialRowViewModel: RowViewModel) {
    binding.initialRow = initialRowViewModel

    binding.executePendingBindings()
  }

}
