/*
 * Binds a RecentSearchHeaderViewModel into the header layout; executePendingBindings applies it
 * synchronously so a recycled view is current before layout.
 */
package app.search.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecentSearchHeaderRowBinding
import search3.RecentSearchHeaderViewModel

class RecentSearchHeaderViewHolder(private val binding: RecentSearchHeaderRowBinding) : RecyclerView.ViewHolder(binding.root) {

  fun bind(recentSearchHeaderRowViewModel: RecentSearchHeaderViewModel) {
    binding.searchRow = recentSearchHeaderRowViewModel

    binding.executePendingBindings()
  }

}
