/*
 * Completes a finish-save step from an ApiResult. On success it forwards the
 * TimecardDetailDailyResponse to DailyTimecardManager.loadTimeFinish together with the id,
 * FinishSaveTime, tag and extra captured at construction. On error it reports an Error whose kind
 * and message come from errorKind and messageFor on the error body. When neither flag is set, no
 * callback fires.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.FinishSaveTime
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse

internal class FinishSaveCallback3<T>(
    private val callback: DailyTimecardManager.FinishSaveCallback<T>,
    private val manager: DailyTimecardManager,
    private val application: Application,
    private val id: String,
    private val time: FinishSaveTime<T>,
    private val tag: String,
    private val extra: String
) : (ApiResult) -> Unit {
    override fun invoke(result: ApiResult) {
        if (result.isError) {
            val kind: Int = manager.errorKind(result.errorBody)
            callback.onError(
                Error(
                    kind,
                    manager.messageFor(
                        application,
                        result.errorBody
                    )
                )
            );
        } else if (result.isSuccess) {
            val resp = result.response
            // Any other body type, or null, becomes an Error of kind 1 with the text messageFor
            // gives for a null body.
            if (resp is TimecardDetailDailyResponse<*>) {
                manager.loadTimeFinish(resp as TimecardDetailDailyResponse<T>, id, application, time, tag, extra, callback)
            } else callback
                .onError(
                    Error(
                        1,
                        manager.messageFor(application, null)
                    )
                )
        }
    }
}
