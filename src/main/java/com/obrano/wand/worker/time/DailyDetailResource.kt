/*
 * Describes the daily timecard-detail GET for one id and the date held in a FinishSaveTime, with
 * the response parsed as TimecardDetailDailyResponse using the supplied body Type. No cache or
 * initial result is offered. Because transformResponse is not overridden, the base DataResource
 * handling applies unchanged.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.FinishSaveTime
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse
import java.lang.reflect.Type

class DailyDetailResource<T>(application: Application,
    private val time: FinishSaveTime<T>,
    private val id: String,
    private val tag: String?, private val type: Type
) :
    DataResource(application) {

    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)

        val params: HashMap<String, String> = HashMap()

        // Only timeDate is read from time; its other contents play no part in the request.
        val timeDate: String = time.timeDate
        params["date"] = timeDate
        params["id"] = id

        val req: ApiRequest = ApiRequest()
        req.setPath("worker_time_detail_daily_url")
        req.setParameters(params)
        req.setTag(tag ?: "")
        req.setMaxRetries(1)
        req.setRequestCode(1)
        req.setResponseType(TimecardDetailDailyResponse::class.java)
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
