/*
 * Handles a UI label result: on success the labels are parsed into the action item manager and the
 * response is posted to uILabelLive; errors go to postNotificationError.
 */
package app.manager.home

import actionitems.manager.ActionItemManager
import android.app.Application
import app.net.ApiResult
import com.obrano.wand.common.dto.UILabelResponse

class UILabelHandler(
    private val actionItemManager: ActionItemManager,
    private val viewModel: ManagerHomeViewModel,
    private val application: Application
    ) : (ApiResult) -> Unit {

    override fun invoke(e: ApiResult) {
        if (e.isSuccess()) {
            // A null or mistyped payload throws here.
            val response = e.data() as UILabelResponse
            actionItemManager.parseUiLabels(response)
            viewModel.uILabelLive.postValue(response)
        } else if (e.isError()) {
            viewModel.postNotificationError(e, application)
        }
    }

}
