/*
 * Builds the detail request for a daily time card. The parameters are the week-end date from the
 * request's extra fields, the engagement id, and a previous date. The response class is
 * TimecardDetailResponse, and the optional Type supplies its generic entry type. A type token such
 * as DailyCommonAllocationTypeToken can provide that Type.
 */
package com.obrano.wand.worker.time

import android.app.Application
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import com.obrano.wand.worker.time.dto.TimecardDetailResponse
import app.net.ApiRequest
import app.net.ApiResult
import java.lang.reflect.Type
import java.util.HashMap

class TimecardDetailResource2(application: Application, val request: DailySubmitRequest, val prevDate: String, val tag: String?, val type: Type?) : DataResource(application) {

    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)

        val params = HashMap<String, String>()
        // Both extraFields and weekEndDate are read without a null check, so they must be set
        // before the request is built.
        params["date"] = request.extraFields.weekEndDate
        params["id"] = request.engagementId
        // The same map carries both date and prevDate, so the reply is tied to both.
        params["prevDate"] = prevDate

        val getRequest = ApiRequest()
        getRequest.path = "worker_time_detail_url"
        getRequest.parameters = params
        getRequest.tag = tag ?: ""
        getRequest.maxRetries = 1
        getRequest.requestCode = 1

        getRequest.responseType = TimecardDetailResponse::class.java
        // A null type is passed as given.
        getRequest.bodyType = type


        return getRequest
    }
}
