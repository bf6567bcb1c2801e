/*
 * Delivers a pending time card count to the view model on success, and on error posts it through
 * postNotificationError, as notification results do.
 */
package app.manager.home

import android.app.Application
import app.net.ApiResult
import com.obrano.wand.common.notification.dto.PendingTimeCardCount

class PendingTimeCountHandler(
    private val viewModel: ManagerHomeViewModel,
    private val application: Application
) : (ApiResult) -> Unit {

    override fun invoke(e: ApiResult) {
        if (e.isSuccess()) {
            // A null or mistyped payload throws here.
            viewModel.handlePendingTimeCards(e.data() as PendingTimeCardCount, application)
        } else if (e.isError()) {
            viewModel.postNotificationError(e, application)
        }
    }
}
