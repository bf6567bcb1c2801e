/*
 * Splits a result by outcome: success goes to handleTelvaRoResult and error to
 * handleExpenseResult, and both receive the whole ApiResult, not its data.
 */
package app.manager.home

import android.app.Application
import app.net.ApiResult

class StatusHandler(
    private val viewModel: ManagerHomeViewModel,
    private val application: Application
    ) : (ApiResult) -> Unit {

    override fun invoke(e: ApiResult) {
        if (e.isSuccess()) {
            viewModel.handleTelvaRoResult(e, application)
        } else if (e.isError()) {
            viewModel.handleExpenseResult(e, application)
        }
    }

}
