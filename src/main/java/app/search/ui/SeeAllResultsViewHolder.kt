/*
 * Binds a SeeAllSearchItemViewModel as the layout's model and applies it immediately so a recycled
 * row shows the new item.
 */
package app.search.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchResultRowBinding
import search3.SeeAllSearchItemViewModel

class SeeAllResultsViewHolder(private val binding: SearchResultRowBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(seeAllResultsViewModel: SeeAllSearchItemViewModel) {
        binding.model = seeAllResultsViewModel

        binding.executePendingBindings()
    }

}
