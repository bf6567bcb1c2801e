/*
 * Handles the ApiResult of a finish-save detail load. Errors become an Error built from
 * DailyTimecardManager's errorKind and messageFor. A success is passed to handleFinishSaveDetail
 * with fromHistory and id. Nothing is delivered when the result is neither error nor success.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse

internal class DetailResponseCallback<T>(
    private val callback: DailyTimecardManager.FinishSaveCallback<T>,
    private val manager: DailyTimecardManager,
    private val application: Application,
    private val fromHistory: Boolean,
    private val id: String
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
            // A success whose body is not a TimecardDetailDailyResponse, null included, is
            // reported as an error with kind 1 and the message that messageFor gives for a null
            // body.
            if (resp is TimecardDetailDailyResponse<*>) {
                manager.handleFinishSaveDetail(resp as TimecardDetailDailyResponse<T>, fromHistory, callback, id, application)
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
