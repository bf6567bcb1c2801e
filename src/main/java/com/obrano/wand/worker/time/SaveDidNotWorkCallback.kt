/*
 * Relays the reply to saving a did-not-work entry. An error result becomes an Error for the
 * callback. Success data goes to the manager, which answers the callback. A result that is neither
 * error nor success calls nothing.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.labels.ErrorMessages.ResultCallback2
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.SaveDidNotWorkResponse
import app.net.ApiResult

class SaveDidNotWorkCallback(private val callback: ResultCallback2<SaveDidNotWorkResponse>, private val manager: DailyTimecardManager, private val application: Application) : (ApiResult) -> Unit {
    override fun invoke(apiResult: ApiResult) {
        if (apiResult.isError()) {
            callback.onError(Error(manager.errorKind(apiResult.code), manager.messageFor(application, apiResult.code)))
        } else if (apiResult.isSuccess) {
            val response: Any? = apiResult.getData()
            // A payload of another type reaches the manager as null.
            val firstResponse = response as? SaveDidNotWorkResponse

            manager.handleSaveDidNotWork(firstResponse, callback, application)
        }
    }
}
