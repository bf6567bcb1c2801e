/*
 * Builds the default-time lookup request with the date and reqId as parameters, an empty tag, one
 * retry and DefaultTimeResponse as the parsed type. It offers no cached or initial response.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.DefaultTimeResponse

class DefaultTimeResource internal constructor(application: Application?, private val date: String, private val reqId: String) :
    DataResource(application) {
    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest? {
        // Sets a flag on RetrofitHelper itself, not on this request, every time a request is
        // built.
        RetrofitHelper.useApiBaseUrl = true
        val params = HashMap<String, String?>()
        params["date"] = date
        params["reqId"] = reqId
        val request = ApiRequest()
        request.path = "worker_time_defaul_time"
        request.parameters = params
        request.tag = ""
        request.maxRetries = 1
        request.requestCode = 1
        request.responseType = DefaultTimeResponse::class.java
        return request
    }
}
