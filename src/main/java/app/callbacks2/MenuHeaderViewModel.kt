/*
 * Holds a profile header item for binding and reports profile clicks to a StringListener as a
 * resolved string resource.
 */
package app.callbacks2

import android.app.Application
import android.view.View
import app.badge.ProfileHeaderItem
import app.common.viewmodel.HeaderViewModel
import app.resources.StringResourceIds

class MenuHeaderViewModel(
    private val menuHeader: ProfileHeaderItem,
    private val menuListener: StringListener,
    app: Application
) : HeaderViewModel(app) {

    fun getMenuHeader(): ProfileHeaderItem {
        return menuHeader
    }

    fun onProfileClick(view: View) {
        // The text is resolved through the clicked view's context resources.
        menuListener.onMessage(view.context.resources.getString(StringResourceIds.profile_all_caps))
    }
}
