/*
 * Handles the detail result for a daily time card. An error becomes an Error from the manager. A
 * success with no TimecardDetailResponse is reported as kind 1 with the manager's message for a
 * null code. A valid payload goes to handleTimecardDetail with the date, request, tag and label,
 * which answers the callback.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.labels.ErrorMessages.ResultCallback2
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import com.obrano.wand.worker.time.dto.TimecardDetailResponse
import app.net.ApiResult

class TimecardDetailCallback(private val callback: ResultCallback2<DailySubmitRequest>, private val manager: DailyTimecardManager, private val application: Application, private val date: String, private val request: DailySubmitRequest, private val tag: String, private val label: String) : (ApiResult) -> Unit {
    override fun invoke(apiResponse: ApiResult) {
        if (apiResponse.isError()) {
            callback.onError(Error(manager.errorKind(apiResponse.code), manager.messageFor(application, apiResponse.code)))
        } else if (apiResponse.isSuccess) {
            val response: Any? = apiResponse.getData()
            // The star projection accepts any entry type, so only the outer class is checked.
            val timeCardDetailResponse = response as? TimecardDetailResponse<*>

            if (timeCardDetailResponse == null) {
                callback.onError(Error(1, manager.messageFor(application, null)))
                // The return keeps a missing payload from reaching handleTimecardDetail.
                return
            }

            DailyTimecardManager.handleTimecardDetail(manager, timeCardDetailResponse, date, application, request, tag, label, callback)
        }
    }
}
