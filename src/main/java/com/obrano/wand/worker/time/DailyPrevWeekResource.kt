/*
 * Builds the previous-week request for a daily time card, keyed by a date and the engagement id.
 * It reads the reply as a DailyPrevWeekResponse. Before the base class transforms the result, the
 * manager merges that reply into the pending DailySubmitRequest under the given label.
 */
package com.obrano.wand.worker.time

import android.app.Application
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.DailyPrevWeekResponse
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import app.net.ApiRequest
import app.net.ApiResult
import java.util.HashMap

/**
 * The manager and label are used only in transformResponse, not in building the request.
 */
class DailyPrevWeekResource(
        private val application: Application,
        private val date: String,
        private val request: DailySubmitRequest,
        private val reqType: String?,
        private val manager: DailyTimecardManager,
        private val label: String) : DataResource(application) {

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
        // Taken from the submit request, so the same request must be the one that later receives
        // the merged data.
        params["id"] = request.engagementId
        val apiRequest = ApiRequest()
        apiRequest.path = "worker_time_previous_week"
        apiRequest.parameters = params
        apiRequest.tag = reqType ?: ""
        apiRequest.maxRetries = 1
        // Resources here that send only parameters use request code 1, and those that also send a
        // body use 2.
        apiRequest.requestCode = 1
        apiRequest.responseType = DailyPrevWeekResponse::class.java
        return apiRequest
    }

    /**
     * This runs before super.transformResponse, so the request is already updated when later
     * handling sees the result.
     */
    override fun transformResponse(result: ApiResult, apiRequest: ApiRequest): ApiResult {
        val response: Any? = result.getData()
        // A reply of another type reaches the manager as null instead of being skipped.
        manager.attachPrevWeekData(response as? DailyPrevWeekResponse, request, label, application)
        return super.transformResponse(result, apiRequest)
    }
}
