/*
 * Requests the home data and forwards each non-null emitted result to a BelvaLiaHandler, which
 * passes it to the view model.
 */
package app.manager.home

import android.app.Application
import app.net.ApiResult
import app.candidates.BelvaLiaManager

fun fetchBelvaLiaItems(manager: BelvaLiaManager, application: Application, token: String, viewModel: ManagerHomeViewModel) {
    val liveObj = manager.fetchHome(application, token)
    val observer = BelvaLiaHandler(viewModel, application)
    // Skipped when fetchHome returns null.
    liveObj?.observeForever(FunctionObserver { result: ApiResult? -> if (result != null) observer(result) })
}
