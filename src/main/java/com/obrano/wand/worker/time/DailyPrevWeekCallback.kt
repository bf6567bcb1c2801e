/*
 * Receives the previous-week result for daily time cards. An error result goes to the callback
 * with a kind and message taken from the manager. A success hands the data to the manager. A
 * result that is neither error nor success calls nothing.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.labels.ErrorMessages.ResultCallback2
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.DailyPrevWeekResponse
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import app.net.ApiResult

class DailyPrevWeekCallback(private val callback: ResultCallback2<DailySubmitRequest>, private val manager: DailyTimecardManager, private val application: Application) : (ApiResult) -> Unit {
    override fun invoke(apiResult: ApiResult) {
        if (apiResult.isError()) {
            callback.onError(Error(manager.errorKind(apiResult.code), manager.messageFor(application, apiResult.code)))
        } else if (apiResult.isSuccess) {
            val response: Any? = apiResult.getData()
            // If the data is some other type, the manager still runs and receives null.
            val prevWeekRecords = response as? DailyPrevWeekResponse

            manager.handleDailyPrevWeek(prevWeekRecords, callback, application)
        }
    }
}
