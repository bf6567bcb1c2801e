/*
 * Holds one profile event's values and passes them to an AccountActionListener, choosing the
 * callback by the action code; without setEventListener, dispatch delivers nothing.
 */
package app.flags3

import android.text.TextUtils
import app.account.listener.AccountActionListener

class ProfileEventAction {
    lateinit var value: String
    lateinit var key: String
    var id = -1
    var position = -1
    var extra: String? = ""
    var action = -1
    var label: String? = ""
    var enabled = false
    private var listener: AccountActionListener? = null

    fun setEventListener(workerProfileEventListener: AccountActionListener) {
        listener = workerProfileEventListener
    }

    // Passes the stored value (or extra) to the listener according to the action code.
    fun dispatch() {
        when (action) {
            0 -> listener?.onSelect(value)
            1 -> listener?.onOpen(value)
            // Code 2 drops the first character, so "#abc" is sent as "abc"; an empty value sends
            // nothing, and codes other than 0 to 3, including the default -1, do nothing.
            2 -> if (!TextUtils.isEmpty(value)) {
                listener?.onRemove(
                    value.substring(1)
                )
            }
            3 -> {
                extra?.let { listener?.onRemove(it) }
            }
        }
    }

    companion object
}
