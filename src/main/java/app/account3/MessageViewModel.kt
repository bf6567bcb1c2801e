/*
 * Holds the text for a message view, and on dismiss logs out, clears the stored session, then
 * notifies an optional click listener.
 */
package app.account3

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import app.account2.AccountRepository
import app.account.UserSession
import app.common.viewmodel.HeaderViewModel

class MessageViewModel(private val app: Application) : HeaderViewModel(app) {

    private val message = ObservableField("")

    private var clickListener: View.OnClickListener? = null

    fun getMessage() = message

    fun onDismissClick(view: View) {
        // The logout request starts before the session is cleared. The listener runs last, after
        // both.
        AccountRepository().logout(view.context, javaClass.name)
        // When getInstance returns null the clear is skipped, and the listener still runs.
        UserSession.ApiClient.getInstance()?.clearSession(app, false)
        clickListener?.onClick(view)
    }

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    fun setMessage(msg: String) {
        message.set(msg)
    }
}
