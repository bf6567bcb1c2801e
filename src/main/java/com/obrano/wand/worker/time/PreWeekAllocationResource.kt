/*
 * Requests the previous week's allocation for a date and id from the path
 * worker_time_showPreWeekAlloc. On response it gives the parsed body to
 * DailyTimecardManager.applyCopyPrevAllocation before deferring to the base transform. Unlike the
 * detail resources, it sets no body Type; only the response class CopyPrevAllocationResponse is
 * given.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.CopyPrevAllocationResponse
import java.text.ParseException

class PreWeekAllocationResource(application: Application,
    private val date: String,
    private val id: String,
    private val tag: String?,
    private val manager: DailyTimecardManager
) :
    DataResource(application) {


    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)
        val params = HashMap<String, String>()

        params["date"] = date
        params["id"] = id

        val req = ApiRequest()
        req.setPath("worker_time_showPreWeekAlloc")
        req.setParameters(params)
        req.setTag(if (tag == null) "" else tag)
        req.setMaxRetries(1)
        req.setRequestCode(1)
        req.setResponseType(CopyPrevAllocationResponse::class.java)
        return req
    }



    override fun getCachedResponse(): ApiResult? {
        return null
    }



    override fun getInitialResponse(): ApiResult? {
        return null
    }

    @Throws(ParseException::class)
    override fun transformResponse(result: ApiResult, request: ApiRequest): ApiResult {
        // The manager is called first, with null when the body is not a
        // CopyPrevAllocationResponse. What is returned is the base class's transformResponse
        // result.
        val resp = result.response
        manager.applyCopyPrevAllocation(
            if (resp is CopyPrevAllocationResponse) resp else null)
        return super.transformResponse(result, request)
    }


}
