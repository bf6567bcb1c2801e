/*
 * Holds a footer row binding; bind sets the MenuItemViewModel as its item and applies the change
 * at once.
 */
package billing.ui2

import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.MenuItemViewModel
import app.databinding.MenuFooterBinding

class PlainItemViewHolder(private val itemBinding: MenuFooterBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(itemViewModel: MenuItemViewModel) {
        itemBinding.item = itemViewModel
        itemBinding.executePendingBindings()
    }
}
