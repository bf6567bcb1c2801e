/*
 * Routes the outcome of the hourly finish-save call. An error result becomes an Error built from
 * the manager's reading of the error body and goes straight to the listener. A success result goes
 * to the manager along with the listener. A result that is neither error nor success is ignored.
 */
package com.obrano.wand.worker.time

import android.app.Application

import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.HourlyFinishSaveResponse

import app.labels.ErrorMessages
import app.net.ApiResult

class HourlyFinishSaveHandler2(
    private val listener: ErrorMessages.ResultCallback2<HourlyFinishSaveResponse>,
    private val manager: DailyTimecardManager,
    private val application: Application
) :
    (ApiResult) -> Unit {
    override fun invoke(result: ApiResult) {
        if (result.isError) {
            listener.onError(
                Error(
                    manager.errorKind(result.errorBody),
                    manager.messageFor(application, result.errorBody)
                )
            )
        } else if (result.isSuccess) {
            val response = result.response
            // The safe cast hands the manager null instead of throwing when the response is some
            // other type.
            manager.handleHourlyFinishSave(
                response as? HourlyFinishSaveResponse,
                listener,
                application
            )
        }
    }
}
