/*
 * Describes the daily-submit call for the DataResource base: getRequest builds an ApiRequest that
 * sends the submit request as its body with the caller's tag, while the cached and initial
 * responses are both null.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import com.obrano.wand.worker.time.dto.DailySubmitResponse

class DailySubmitResource internal constructor(
    application: Application,
    private val request: DailySubmitRequest,
    private val tag: String
) :
    DataResource(application) {
    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest? {
        // Sets a flag on RetrofitHelper itself, not on this request, each time getRequest runs.
        RetrofitHelper.useApiBaseUrl = true

        val headerParams = HashMap<String, String?>()
        // A null dtm is sent as an empty string; the same value goes out both as a header and as a
        // path parameter.
        headerParams["dtm"] = request.dtm ?: ""

        val pathParams = HashMap<String, String?>()
        pathParams["dtm"] = request.dtm ?: ""

        // This local shadows the constructor's request property, which is why the body below has
        // to be read as this.request.
        val request = ApiRequest()
        request.path = "worker_time_daily_submit"
        request.headers = headerParams
        request.responseType = DailySubmitResponse::class.java
        request.maxRetries = 1
        request.tag = tag
        request.requestParameters = this.request
        request.parameters = pathParams
        request.requestCode = 2
        return request
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }
}
