package app.manager.home

import android.app.Application
import app.net.ApiResult
import com.obrano.wand.manager.belvalia.dto.response.BelvaLiaCardResponse

class BelvaLiaHandler(
    private val viewModel: ManagerHomeViewModel,
    private val application: Application
) : (ApiResult) -> Unit {

    override fun invoke(e: ApiResult) {
        if (e.isSuccess()) {
            // The success data must be a BelvaLiaCardResponse. A null value or another type
            // throws. Errors go to handleActionItemResult.
            viewModel.handleBelvaLiaResult(e.data() as BelvaLiaCardResponse, application)
        } else if (e.isError()) {
            viewModel.handleActionItemResult(e, application)
        }
    }

}
