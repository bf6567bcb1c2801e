/*
 * Handles the timecard detail fetch that comes before a daily submit. Errors go to the submit
 * callback as an Error from the manager. A detail response is passed to
 * manager.submitDailyTimecard, together with the stored tag, the submit request and the same
 * callback.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.labels.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import com.obrano.wand.worker.time.dto.DailySubmitResponse
import com.obrano.wand.worker.time.dto.TimecardDetailResponse

internal class DailySubmitThenDetailHandler<T>(
    private val callback: ErrorMessages.ResultCallback2<DailySubmitResponse>,
    private val manager: DailyTimecardManager,
    private val application: Application,
    private val tag: String,
    private val request: DailySubmitRequest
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
            val data = result.data
            // The cast checks only the raw TimecardDetailResponse class; T is erased at runtime,
            // so the allocation type inside the response is not verified here.
            val detailResponse = data as? TimecardDetailResponse<T>
            if (detailResponse != null) {
                manager.submitDailyTimecard(
                    detailResponse,
                    tag,
                    application,
                    request,
                    callback
                )
            } else {
                // Missing or non-detail data is reported with error kind 1 and the manager's
                // message for a null error.
                callback.onError(Error(1, manager.messageFor(application, null)))
            }
        }
    }

    override fun invoke(result: ApiResult) {
        handleResult(result)
    }
}
