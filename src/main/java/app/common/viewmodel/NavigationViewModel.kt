/*
 * Adds dialog-based navigation on top of HeaderViewModel, through a DialogView that must be set
 * before navigate runs.
 */
package app.common.viewmodel

import android.app.Application
import app.common.DialogView

open class NavigationViewModel(application: Application) : HeaderViewModel(application) {

    private lateinit var baseNavigationEventListener: DialogView

    fun setBaseNavigationEventListener(listener: DialogView) {
        baseNavigationEventListener = listener
    }

    fun navigate(screenName: String, message: String) {
        // Skips the dialog when the listener's current header already equals screenName, so
        // navigating to the screen already shown does nothing.
        if (baseNavigationEventListener.getHeader() != screenName) {
            baseNavigationEventListener.showDialog(screenName, message)
        }
    }
}
