/*
 * Routes a daily-detail ApiResult either to the callback's onError or to handleDailyDetailResponse
 * along with the id and application. On error, DailyTimecardManager derives the kind and message
 * from the error body. Results flagged as neither error nor success are dropped.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse

internal class DailyDetailCallback<T>(
    private val callback: DailyTimecardManager.FinishSaveCallback2<T>,
    private val manager: DailyTimecardManager,
    private val application: Application,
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
            // as? checks only the raw class TimecardDetailDailyResponse, since T is erased, so any
            // other response arrives as null.
            manager.handleDailyDetailResponse(
                resp as? TimecardDetailDailyResponse<T>,
                callback,
                id,
                application
            )
        }
    }
}
