/*
 * Delivers a GenericResponse-typed ApiResult to DailyTimecardManager.handleCopyPrevValidation
 * together with id, tag and extra, or reports errors to onError with a kind and message derived
 * from the error body. The callback expects a CopyPrevAllocationResponse, so producing that result
 * from the GenericResponse is left to the manager. A result that is neither error nor success
 * triggers nothing.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.labels.ErrorMessages.ResultCallback2
import app.net.ApiResult
import com.obrano.wand.account.dto.GenericResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.CopyPrevAllocationResponse

internal class GenericResponseCallback(
    private val callback: ResultCallback2<CopyPrevAllocationResponse>,
    private val manager: DailyTimecardManager,
    private val application: Application,
    private val id: String,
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
            manager.handleCopyPrevValidation(
                if (resp is GenericResponse) resp else null,
                id,
                application,
                tag,
                extra,
                callback
            )
        }
    }
}
