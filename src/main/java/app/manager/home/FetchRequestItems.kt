/*
 * Loads request cards and hands each emitted result to a RequestCardObserver, which updates the
 * view model and reports success or failure through data.
 */
package app.manager.home

import actionitems.manager.ActionItemManager
import android.app.Application
import androidx.lifecycle.MutableLiveData

fun fetchRequestItems(
    actionItemManager: ActionItemManager,
    application: Application,
    token: String,
    viewModel: ManagerHomeViewModel,
    flag: Boolean?,
    data: MutableLiveData<Result<Unit>>
) {
    val liveObj = actionItemManager.fetchRequestCardsLiveData(application, token)
    val observer = RequestCardObserver(actionItemManager, viewModel, flag, application, data)
    // Registered with no lifecycle owner.
    liveObj.observeForever(FunctionObserver(observer))

}
