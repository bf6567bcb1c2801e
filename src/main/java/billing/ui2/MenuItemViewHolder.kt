/*
 * Holds a menu item row binding; bind sets the MenuViewModel on it and applies the change at once.
 */
package billing.ui2

import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.MenuViewModel
import app.databinding.MenuItemViewBinding

class MenuItemViewHolder(private val itemBinding: MenuItemViewBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(itemViewModel: MenuViewModel) {
        itemBinding.viewModel = itemViewModel
        itemBinding.executePendingBindings()
    }
}
