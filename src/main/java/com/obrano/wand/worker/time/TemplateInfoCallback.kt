/*
 * Converts a template-info ApiResult into a callback outcome. Errors reach onError as an Error
 * whose kind and message DailyTimecardManager derives from the error body. A success hands the
 * TemplateInfoResponse, or null for any other body, to handleTemplateInfo with the callback. A
 * result with neither flag set is ignored.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.labels.ErrorMessages.ResultCallback2
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.TemplateInfoResponse

internal  class TemplateInfoCallback(
    private val callback: ResultCallback2<TemplateInfoResponse>,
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
            manager.handleTemplateInfo(
                if (resp is TemplateInfoResponse) resp else null,
                callback,
                application
            )
        }
    }
}
