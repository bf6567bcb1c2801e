/*
 * Passes a notification result to the view model: success data cast to Notification goes to
 * handleNotificationResult, and errors go to postNotificationError.
 */
package app.manager.home

import android.app.Application
import app.net.ApiResult
import com.obrano.wand.common.notification.dto.Notification

class NotificationHandler(
    private val viewModel: ManagerHomeViewModel,
    private val application: Application
) : (ApiResult) -> Unit {

    override fun invoke(e: ApiResult) {
        if (e.isSuccess()) {
            // A null or mistyped payload throws here.
            viewModel.handleNotificationResult(e.data() as Notification, application)
        } else if (e.isError()) {
            viewModel.postNotificationError(e, application)
        }
    }
}
