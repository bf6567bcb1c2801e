/*
 * Shows a list of BadgeBase entries in a RecyclerView and uses each entry's badgeCount as its view
 * type. onCreateViewHolder maps type 1 to the header layout, type 4 to the footer layout and every
 * other value to the menu item layout. onBindViewHolder maps type 1 to a header bind, type 2 to a
 * menu item bind and all other values to a plain footer bind. Every bind builds a new view model
 * that shares the adapter's StringListener and the application context.
 */
package billing.ui2

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.callbacks2.MenuHeaderViewModel
import app.callbacks2.MenuItemViewModel
import app.callbacks2.MenuViewModel
import app.callbacks2.StringListener
import app.databinding.HeaderBinding
import app.databinding.MenuFooterBinding
import app.databinding.MenuItemViewBinding
import app.badge.BadgeBase
import app.badge.ProfileHeaderItem as MenuHeader
import app.badge.SectionTitleItem as MenuItem

class MenuAdapter(private val context: Context, private val items: List<BadgeBase>
                  , private val menuItemListener: StringListener) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Created once from the adapter's context and reused for every view holder it inflates.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The view type is the entry's badgeCount, so an entry with badgeCount 4 gets the footer
        // layout.
        return item.badgeCount
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                // The entry is cast without a check, so a type-1 entry that is not a MenuHeader
                // throws ClassCastException.
                val menuHeader = items[position] as MenuHeader
                // The application context is cast to Application, so the context given to the
                // adapter must belong to an Application.
                val viewModel = MenuHeaderViewModel(menuHeader, menuItemListener, context.applicationContext as Application)
                (holder as? HeaderViewHolder)?.bind(viewModel)
            }
            2 -> {
                // The safe cast means the bind is skipped when the holder is not a
                // MenuItemViewHolder.
                val menuItemViewHolder = holder as? MenuItemViewHolder
                if (menuItemViewHolder != null) {
                    val menu = items[position] as MenuItem
                    val itemViewModel = MenuViewModel(menu, menuItemListener, context.applicationContext as Application)
                    menuItemViewHolder.bind(itemViewModel)
                }
            }
            else -> {
                val plainItemViewHolder = holder as? PlainItemViewHolder
                if (plainItemViewHolder != null) {
                    // The plain view model gets only the listener and the application, and no data
                    // from the list entry.
                    val itemViewModelPlain = MenuItemViewModel(menuItemListener, context.applicationContext as Application)
                    plainItemViewHolder.bind(itemViewModelPlain)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            1 -> {
                val headerBinding = HeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(headerBinding)
            }
            4 -> {
                val footerBinding = MenuFooterBinding.inflate(inflater, parent, false)
                PlainItemViewHolder(footerBinding)
            }
            else -> {
                val binding = MenuItemViewBinding.inflate(inflater, parent, false)
                MenuItemViewHolder(binding)
            }
        }
    }
}
