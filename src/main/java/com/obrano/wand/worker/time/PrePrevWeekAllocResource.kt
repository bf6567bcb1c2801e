/*
 * Builds the request for the prePrevWeekAlloc call from a date and an id. It has no cached or
 * initial response, sends one retry at most, and reads the reply as a GenericResponse.
 */
package com.obrano.wand.worker.time

import android.app.Application

import com.obrano.wand.account.dto.GenericResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

import java.util.HashMap

import app.net.ApiRequest
import app.net.ApiResult

class PrePrevWeekAllocResource(application: Application, private val date: String, private val id: String, private val tag: String?) : DataResource(application) {

    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest {

        RetrofitHelper.setUseApiBaseUrl(true)

        val parameters = HashMap<String, String>()
        // Both values go out exactly as given, with no format check here.
        parameters["date"] = date
        parameters["id"] = id

        val request = ApiRequest()
        request.path = "worker_time_prePrevWeekAlloc"
        request.parameters = parameters
        // A null tag is sent as an empty string.
        request.tag = tag ?: ""
        request.maxRetries = 1
        request.requestCode = 1
        request.responseType = GenericResponse::class.java
        return request
    }
}
