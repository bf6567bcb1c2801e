/*
 * Routes the outcome of a daily submit call to the caller's callback: an error result becomes an
 * Error built from the manager's error kind and message text, while a success is passed to
 * manager.handleDailySubmitResponse together with the callback.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.labels.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.DailySubmitResponse

internal class DailySubmitHandler(
    private val callback: ErrorMessages.ResultCallback2<DailySubmitResponse>,
    private val manager: DailyTimecardManager,
    private val application: Application
) :
    (ApiResult) -> Unit {

    private fun handleResult(result: ApiResult) {
        if (result.isError) {
            callback.onError(
                Error(
                    manager.errorKind(result.error),
                    manager.messageFor(application, result.error)
                )
            )
        } else if (result.isSuccess) {
            // Data that is not a DailySubmitResponse reaches the manager as null; a result that is
            // neither error nor success triggers no call at all.
            manager.handleDailySubmitResponse(
                result.data as? DailySubmitResponse,
                callback,
                application
            )
        }
    }

    override fun invoke(result: ApiResult) {
        handleResult(result)
    }
}
