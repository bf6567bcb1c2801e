/*
 * Turns an ApiResult for the copy-previous-allocation call into a callback outcome. On error it
 * builds an Error from DailyTimecardManager's errorKind and messageFor, both fed the same
 * errorBody, and passes it to onError. On success it hands the response to
 * handleCopyPrevAllocation, or null when it is not a CopyPrevAllocationResponse. A result that is
 * neither error nor success reaches no callback.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.labels.ErrorMessages.ResultCallback2
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.CopyPrevAllocationResponse

internal class CopyPrevAllocationCallback(
    private val callback: ResultCallback2<CopyPrevAllocationResponse>,
    private val manager: DailyTimecardManager,
    private val application: Application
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
            manager.handleCopyPrevAllocation(
                if (resp is CopyPrevAllocationResponse) resp else null,
                callback, application
            )
        }
    }
}
