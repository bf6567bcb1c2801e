/*
 * Builds the has-timecard request for a date and id, both sent as parameters and parsed as
 * HasTimeCardResponse with one retry. No cached or initial response is offered.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.HasTimeCardResponse

class HasTimeCardResource internal constructor(
    application: Application,
    private val date: String,
    private val id: String,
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
        // Sets a flag on RetrofitHelper itself, not on this request, each time a request is built.
        RetrofitHelper.useApiBaseUrl = true
        val params = HashMap<String, String?>()
        params["date"] = date
        params["id"] = id
        val request = ApiRequest()
        request.path = "worker_time_hastimecard_url"
        request.parameters = params
        // A null tag is sent as an empty string.
        request.tag = tag ?: ""
        request.maxRetries = 1
        request.requestCode = 1
        request.responseType = HasTimeCardResponse::class.java
        return request
    }
}
