/*
 * Builds the hourly start-save request. The request's timeStamp is sent both as the dtm header and
 * as the dtm parameter, and the whole request is sent as the body. The reply is read as an
 * HourlyStartSaveResponse. Unlike the other resources here, the tag is non-null and is used as
 * given.
 */
package com.obrano.wand.worker.time

import android.app.Application
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.HourlyStartSaveRequest
import com.obrano.wand.worker.time.dto.HourlyStartSaveResponse
import app.net.ApiRequest
import app.net.ApiResult
import java.util.HashMap

class HourlyStartSaveResource(application: Application, private val request: HourlyStartSaveRequest, private val tag: String) : DataResource(application) {

    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)

        val params = HashMap<String, String>()
        // A null timeStamp is sent as an empty string, not left out.
        params["dtm"] = request.timeStamp ?: ""

        val reqParams = HashMap<String, String>()
        // A second map holds the same value, so the header and parameter can differ later without
        // affecting each other.
        reqParams["dtm"] = request.timeStamp ?: ""

        val apiRequestWithHeaders = ApiRequest()
        apiRequestWithHeaders.path = "worker_time_start_save"
        apiRequestWithHeaders.headers = params
        apiRequestWithHeaders.responseType = HourlyStartSaveResponse::class.java
        apiRequestWithHeaders.maxRetries = 1
        apiRequestWithHeaders.tag = tag
        apiRequestWithHeaders.parameters = reqParams
        // The typed request object goes in as the body, beside the dtm values.
        apiRequestWithHeaders.requestParameters = request
        apiRequestWithHeaders.requestCode = 2
        return apiRequestWithHeaders
    }

}
