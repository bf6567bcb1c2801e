/*
 * Backs an app-update dialog. setMessage stores the text the dialog shows, and the update and
 * later clicks forward to the DialogListener as onRetry and onClose.
 */
package app.common.viewmodel

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import app.common.DialogListener

class AppUpdateViewModel(application: Application) : HeaderViewModel(application) {

    /**
     * setAppUpdateListener must run before either click handler, or reading this lateinit field
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var appUpdateListener: DialogListener

    private val message = ObservableField<String>()

    /**
     * The string template turns a message that was never set into the text "null".
     */
    fun getMessage() = "${message.get()}"

    fun onUpdateClick(v: View) {
        appUpdateListener.onRetry()
    }

    fun onLaterClick(v: View) {
        appUpdateListener.onClose()
    }

    fun setMessage(message: String) {
        this.message.set(message)
    }

    fun setAppUpdateListener(eventListenerApp: DialogListener) {
        appUpdateListener = eventListenerApp
    }
}
