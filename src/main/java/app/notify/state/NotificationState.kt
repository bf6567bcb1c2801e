/*
 * Process-wide mutable notification flag and current notification, kept in companion fields.
 */
package app.notify.state

import com.obrano.wand.supplier.model.BaseNotification

class NotificationState {
    companion object {
        var enabled = false
        var notification: BaseNotification? = null
    }
}
