/*
 * Continues the hourly flow after a start-save reply. An error becomes callback.onError. Success
 * passes the reply, along with the date, tag, finish request and three flags, to
 * submitHourlyTimecard. That step carries on toward submission, so this callback only relays
 * context and does not act on it.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.labels.ErrorMessages.ResultCallback2
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.HourlyStartSaveResponse
import app.net.ApiResult

/**
 * The three boolean flags are not read here, only forwarded.
 */
class HourlyStartSaveCallback<T>(private val callback: ResultCallback2<*>, private val manager: DailyTimecardManager, private val application: Application, private val date: String, private val tag: String, private val request: HourlyFinishSaveRequest<T>, private val clickedFin: Boolean, private val is_timeline_detail_enabled: Boolean, private val check_eta: Boolean) : (ApiResult) -> Unit {
    override fun invoke(apiResult: ApiResult) {
        if (apiResult.isError()) {
            callback.onError(Error(manager.errorKind(apiResult.code), manager.messageFor(application, apiResult.code)))
        } else if (apiResult.isSuccess) {
            val response: Any? = apiResult.getData()
            // A reply of another type reaches submitHourlyTimecard as null.
            DailyTimecardManager.submitHourlyTimecard(manager, response as? HourlyStartSaveResponse, date, tag, application, request, callback, clickedFin, is_timeline_detail_enabled, check_eta)
        }
    }
}
