/*
 * Passes a timecard-detail ApiResult to a DailySubmitFinishCallback. Errors become an Error from
 * DailyTimecardManager's errorKind and messageFor on the error body, and successes go to
 * handleTimecardDetailResponse. If neither flag is set, nothing is called.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.TimecardDetailResponse

internal class TimecardDetailCallback2<T>(private val callback: DailyTimecardManager.DailySubmitFinishCallback<T>,
                                      private val manager: DailyTimecardManager,private val application: Application) :
    (ApiResult) -> Unit {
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
            // Only the raw TimecardDetailResponse class is checked, so T is assumed, and other
            // bodies pass as null.
            manager.handleTimecardDetailResponse(
                if (resp is TimecardDetailResponse<*>) resp as TimecardDetailResponse<T>? else null,
                callback,
                application
            )
        }
    }
}
