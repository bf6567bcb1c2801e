/*
 * Routes the outcome of an hourly finish-save call to the caller's callback: an error result
 * becomes an Error from the manager's error kind and message text, and a success goes to
 * manager.handleHourlyFinishSave with the callback.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.labels.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.HourlyFinishSaveResponse

internal class HourlyFinishSaveHandler(
    private val callback: ErrorMessages.ResultCallback2<HourlyFinishSaveResponse>,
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
            // Data that is not an HourlyFinishSaveResponse reaches the manager as null; a result
            // that is neither error nor success triggers no call at all.
            manager.handleHourlyFinishSave(
                result.data as? HourlyFinishSaveResponse,
                callback,
                application
            )
        }
    }

    override fun invoke(result: ApiResult) {
        handleResult(result)
    }
}
