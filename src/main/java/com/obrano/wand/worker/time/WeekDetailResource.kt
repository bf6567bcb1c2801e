/*
 * Describes the weekly timecard-detail request on the same path as BillDetailResource. It takes
 * its date from the save request's weekEndDate and its id from engagementId, and adds prevDate. It
 * sends no fromHistory flag or billId extra, uses request code 1, and relies on the base
 * DataResource for response handling.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.TimecardDetailResponse
import java.lang.reflect.Type

class WeekDetailResource<T>(application: Application, private val request: HourlyFinishSaveRequest<T>,
                         private val prevDate: String,
                         private val tag: String?, private val type: Type) :
    DataResource(application) {

    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)
        val params = HashMap<String, String>()

        // extraFields and engagementId are read when getRequest runs, not when the resource is
        // constructed, so the request reflects their values at that moment.
        val weekEndDate: String = request.extraFields.weekEndDate
        params["date"] = weekEndDate
        val engagementId: String = request.engagementId
        params["id"] = engagementId

        params["prevDate"] = prevDate
        val req = ApiRequest()
        req.setPath("worker_time_detail_url")
        req.setParameters(params)
        req.setTag(tag ?: "")
        req.setMaxRetries(1)
        req.setRequestCode(1)
        req.setResponseType(TimecardDetailResponse::class.java)
        req.setBodyType(type)
        return req
    }

    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }
}
