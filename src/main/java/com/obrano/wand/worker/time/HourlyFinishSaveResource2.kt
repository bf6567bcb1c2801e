/*
 * Builds the network request for the hourly finish-save call. There is no cached or initial
 * response, so each load goes through getRequest. That method copies the request's dtm into both a
 * header and a query parameter and attaches the whole request object as the request parameters.
 */
package com.obrano.wand.worker.time

import android.app.Application

import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.HourlyFinishSaveResponse

import java.util.HashMap

import app.net.ApiRequest
import app.net.ApiResult

class HourlyFinishSaveResource2<T>(application: Application, private val request: HourlyFinishSaveRequest<T>, private val tag: String?):
    DataResource(application) {

    override fun getCachedResponse(): ApiResult? = null

    override fun getInitialResponse(): ApiResult? = null

    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)

        val headers = HashMap<String, String>()
        // A null dtm is sent as an empty string, in the header and in the parameter alike.
        headers["dtm"] = request.dtm ?: ""

        val parameters = HashMap<String, String>()
        parameters["dtm"] = request.dtm ?: ""

        // This local shadows the constructor property of the same name, which is why the qualified
        // this is used below to reach the property.
        val request = ApiRequest().apply {
            path = "worker_time_finish_save"
            setHeaders(headers)
            responseType = HourlyFinishSaveResponse::class.java
            // One retry at most.
            maxRetries = 1
            this.tag = this@HourlyFinishSaveResource2.tag ?: ""
            setParameters(parameters)
            requestParameters = this@HourlyFinishSaveResource2.request
            requestCode = 2
        }

        return request
    }

}
