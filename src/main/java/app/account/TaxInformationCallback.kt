/*
 * Routes the worker tax information result. An error becomes an Error for the ResultCallback2. A
 * success hands the response to the session with the callback, cast to
 * WorkerTaxInformationResponse or null if it is another type.
 */
package app.account

import android.app.Application
import app.labels.ErrorMessages.ResultCallback2
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.dto.WorkerTaxInformationResponse

/**
 * Callback receiving tax information result
 */

class TaxInformationCallback(
    private val callback: ResultCallback2<WorkerTaxInformationResponse>,
    private val session: UserSession,
    private val context: Application
) :
    (ApiResult) -> Unit {

    private fun handleResult(ar: ApiResult?) {
        // ar!! throws on a null result.
        if (ar!!.isError) {
            callback.onError(Error(session.errorKind(ar.error), session.messageFor(context, ar.error)))
        } else if (ar.isSuccess) {
            session.handleWorkerTaxInformation(context, ar.response as? WorkerTaxInformationResponse, callback)
        }
    }

    override fun invoke(p1: ApiResult) {
        handleResult(p1)
    }
}
