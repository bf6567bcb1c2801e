/*
 * Routes the outcome of a has-timecard call to the caller's callback: an error result becomes an
 * Error from the manager's error kind and message text, and a success goes to
 * manager.handleHasTimeCard with the callback.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.labels.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.HasTimeCardResponse

internal class HasTimeCardHandler(
    private val callback: ErrorMessages.ResultCallback2<HasTimeCardResponse>,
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
            // Data that is not a HasTimeCardResponse reaches the manager as null; a result that is
            // neither error nor success triggers no call at all.
            manager.handleHasTimeCard(
                result.data as? HasTimeCardResponse,
                callback,
                application
            )
        }
    }

    override fun invoke(result: ApiResult) {
        handleResult(result)
    }
}
