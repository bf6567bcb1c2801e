/*
 * Handles the previous-week result for hourly time cards of a generic entry type T. Error results
 * and data of the wrong type both end in callback.onError. Only a matching HourlyPrevWeekResponse
 * reaches the shared handler, together with the date. Early returns keep each result on exactly
 * one path.
 */
package com.obrano.wand.worker.time

import android.app.Application
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.HourlyPrevWeekResponse
import app.net.ApiResult

class HourlyPrevWeekCallback2<T>(
        private val callback: DailyTimecardManager.HourlyPrevWeekCallback<T>,
        private val manager: DailyTimecardManager,
        private val application: Application,
        private val date: String
) : (ApiResult) -> Unit {

    override fun invoke(apiResult: ApiResult) {
        if (apiResult.isError()) {
            callback.onError(
                    Error(
                            manager.errorKind(apiResult.code),
                            manager.messageFor(application, apiResult.code)
                    )
            )
            // Without this return, a result that also reports success would run both paths.
            return
        }

        if (apiResult.isSuccess) {
            val response: Any? = apiResult.getData()
            // The cast checks only the raw class, because T is erased, so a mismatch in entries is
            // not caught here.
            val prevWeekResponse = response as? HourlyPrevWeekResponse<T>

            // A missing or mismatched payload is reported with kind 1 and the manager's message
            // for a null code.
            if (prevWeekResponse == null) {
                callback.onError(
                        Error(1, manager.messageFor(application, null))
                )
                return
            }

            DailyTimecardManager.handlePrevWeekData(
                    manager,
                    prevWeekResponse,
                    callback,
                    date,
                    application
            )
        }
    }
}
