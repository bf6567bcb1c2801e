/*
 * Reacts to a request card fetch: on success it stores the request card items for their class,
 * updates the view model and posts success to data; on failure it updates the view model, logs,
 * and posts a failure.
 */
package app.manager.home

import actionitems.manager.ActionItemManager
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.net.ApiResult
import app.util.Logger
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem

class RequestCardObserver(
    private val actionItemManager: ActionItemManager,
    private val viewModel: ManagerHomeViewModel,
    private val flag: Boolean?,
    private val application: Application,
    private val data: MutableLiveData<Result<Unit>>
) : (ApiResult) -> Unit {

    override fun invoke(e: ApiResult) {
        if (e.isSuccess()) {
            actionItemManager.setItemsForClass(actionItemManager.requestCardItems, RequestCardActionItem::class.java)
            // A null flag counts as false in both branches.
            viewModel.handleRequestResult(flag ?: false, application)
            // Posts the whole result for observers of requestLive.
            viewModel.requestLive.postValue(e)
            data.postValue(Result.success(Unit))
        } else if (e.isError()) {
            Error(
                actionItemManager.errorKind(e.error()),
                actionItemManager.messageFor(application, e.error())
            )
            viewModel.handleRequestResult(flag ?: false, application)
            Logger.verbose("on Failed", "request card failed")
            // With no error message, the failure carries "Unknown error".
            data.postValue(Result.failure(Exception(e.error()?.message ?: "Unknown error")))
        }
    }

}
