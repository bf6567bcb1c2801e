/*
 * Routes the finish-save result for hourly time cards. An error result becomes an Error built from
 * the manager's kind and message for the result code. Success data is passed to the manager, which
 * answers the callback.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.labels.ErrorMessages.ResultCallback2
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.HourlyFinishSaveResponse
import app.net.ApiResult

class HourlyFinishSaveCallback(private val callback: ResultCallback2<HourlyFinishSaveResponse>, private val manager: DailyTimecardManager, private val application: Application) : (ApiResult) -> Unit {
    override fun invoke(apiResult: ApiResult) {
        if (apiResult.isError()) {
            callback.onError(Error(manager.errorKind(apiResult.code), manager.messageFor(application, apiResult.code)))
        } else if (apiResult.isSuccess) {
            val response: Any? = apiResult.getData()

            // Null when the data has another type
            val saveResp = response as? HourlyFinishSaveResponse

            // A null saveResp is still forwarded, so the manager must handle that case itself.
            manager.handleHourlyFinishSave(saveResp, callback, application)
        }
    }
}
