/*
 * Builds the hourly previous-week request for a date and the engagement id. The raw response class
 * is set, and the Type argument carries the generic entry type. When the reply is an
 * HourlyPrevWeekResponse, the manager applies it to the pending finish-save request under the
 * label before the base transform runs.
 */
package com.obrano.wand.worker.time

import android.app.Application
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.HourlyPrevWeekResponse
import app.net.ApiRequest
import app.net.ApiResult
import java.lang.reflect.Type
import java.util.HashMap

/**
 * request supplies the engagement id and later receives the merged reply, and type is given as
 * bodyType.
 */
class HourlyPrevWeekResource<T>(private val application: Application, private val date: String, private val request: HourlyFinishSaveRequest<T>, private val reqType: String?, private val type: Type?, private val manager: DailyTimecardManager, private val label: String) : DataResource(application) {

    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)
        val params = HashMap<String, String>()
        params["date"] = date
        params["id"] = request.engagementId
        val apiRequest = ApiRequest()
        apiRequest.path = "worker_time_previous_week"
        apiRequest.parameters = params
        apiRequest.tag = reqType ?: ""
        apiRequest.maxRetries = 1
        apiRequest.requestCode = 1
        // A class literal cannot hold T, so the generic detail travels separately in bodyType.
        apiRequest.responseType = HourlyPrevWeekResponse::class.java
        // A null type is passed through unchanged.
        apiRequest.bodyType = type
        return apiRequest
    }

    override fun transformResponse(result: ApiResult, apiRequest: ApiRequest): ApiResult {
        val response: Any? = result.getData()
        // Any other payload skips the manager and goes straight to the base transform.
        val prevWeekRecords = response as? HourlyPrevWeekResponse<T> ?: return super.transformResponse(result, apiRequest)

        // The same cast only checks the raw class, so entries of another T are not detected here.
        manager.applyPrevWeekResponse(request, prevWeekRecords, label, application)
        return super.transformResponse(result, apiRequest)
    }
}
