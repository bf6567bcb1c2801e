/*
 * Routes a nullable network result to the view model: success data goes to the summary handler,
 * and errors go to the time action handler.
 */
package app.manager.home

import android.app.Application
import app.net.ApiResult
import com.obrano.wand.manager.home.dto.HomeSummaryCountResponse

class HomeSummaryCountHandler(
    private val viewModel: ManagerHomeViewModel,
    private val application: Application
) : (ApiResult?) -> Unit {

    override fun invoke(e: ApiResult?) {
        if (e != null && e.isSuccess()) {
            // The nullable cast lets null data through.
            viewModel.handleHomeSummaryResult(e.data() as HomeSummaryCountResponse?, application)
        } else if (e != null && e.isError()) {
            viewModel.handleTimeActionResult(e, application)
        }
    }

}
