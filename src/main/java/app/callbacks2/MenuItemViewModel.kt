/*
 * Forwards a menu item's label to a StringListener as a plain String.
 */
package app.callbacks2

import android.app.Application
import app.common.viewmodel.HeaderViewModel

class MenuItemViewModel(
    private val menuItemListener: StringListener, app: Application
) : HeaderViewModel(app) {

    fun submitLabel(label: CharSequence) {
        menuItemListener.onMessage(label.toString())
    }
}
