/*
 * Handles the hourly time-card detail result. Errors go to the callback through the manager's
 * error kind and message. On success, the data is cast to a TimecardDetailResponse of any entry
 * type. It is then passed with the date, finish request, tag and label to finishHourlySave, which
 * completes the save.
 */
package com.obrano.wand.worker.time

import android.app.Application
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.TimecardDetailResponse
import app.net.ApiResult

class HourlyTimecardDetailCallback<T>(
        private val callback: DailyTimecardManager.HourlyPrevWeekCallback<T>,
        private val manager: DailyTimecardManager,
        private val application: Application,
        private val date: String,
        private val request: HourlyFinishSaveRequest<T>,
        private val tag: String,
        private val label: String
) : (ApiResult) -> Unit {

    override fun invoke(apiResult: ApiResult) {
        if (apiResult.isError()) {
            callback.onError(
                    Error(
                            manager.errorKind(apiResult.code),
                            manager.messageFor(application, apiResult.code)
                    )
            )
            // The early return keeps an error result from also running the success path.
            return
        }

        if (apiResult.isSuccess) {
            val r: Any? = apiResult.getData()
            // Unlike TimecardDetailCallback, a null or mismatched payload is not checked here and
            // goes to finishHourlySave as null.
            DailyTimecardManager.finishHourlySave(
                    manager, r as? TimecardDetailResponse<*>, date, application, request, tag, label, callback
            )
        }
    }
}
