/*
 * Pairs a section title item with a StringListener; submitLabel converts any CharSequence label to
 * a String before forwarding it.
 */
package app.callbacks2

import android.app.Application
import app.badge.SectionTitleItem
import app.common.viewmodel.HeaderViewModel

class MenuViewModel(
    private val menu: SectionTitleItem,
    private val menuItemListener: StringListener,
    app: Application
) : HeaderViewModel(app) {

    fun getMenu(): SectionTitleItem {
        return menu
    }

    fun submitLabel(label: CharSequence) {
        menuItemListener.onMessage(label.toString())
    }
}
