/*
 * Describes the hourly finish-save call. getRequest sends the generic HourlyFinishSaveRequest as
 * the body and copies its dtm into a header and a path parameter. The request is tagged with the
 * caller's tag, or an empty string when the tag is null. Cached and initial responses are both
 * null.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.HourlyFinishSaveResponse

class HourlyFinishSaveResource<T> internal constructor(
    application: Application,
    private val request: HourlyFinishSaveRequest<T>,
    private val tag: String?
) :
    DataResource(application) {
    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest? {
        // Sets a flag on RetrofitHelper itself, not on this request, each time getRequest runs.
        RetrofitHelper.useApiBaseUrl = true

        val headerParams = HashMap<String, String?>()
        // A null dtm is sent as an empty string in both the header and the path parameter.
        headerParams["dtm"] = request.dtm ?: ""

        val pathParams = HashMap<String, String?>()
        pathParams["dtm"] = request.dtm ?: ""

        // This local shadows the constructor's request property, so the body below must be read as
        // this.request.
        val request = ApiRequest()
        request.path = "worker_time_finish_save_ceredian"
        request.headers = headerParams
        request.responseType = HourlyFinishSaveResponse::class.java
        request.maxRetries = 1
        request.tag = tag ?: ""
        request.parameters = pathParams
        request.requestParameters = this.request
        request.requestCode = 2
        return request
    }
}
