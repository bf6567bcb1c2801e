/*
 * Fetches the previous workday's daily detail for an id and the date in a FinishSaveTime, parsing
 * it as TimecardDetailDailyResponse with the given body Type. fromHistory and extra are not sent
 * to the server. They are held only so that transformResponse can pass them, with time and id, to
 * DailyTimecardManager.attachFinishSaveTime once the response arrives.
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
import java.text.ParseException

class PreviousWorkdayResource<T>(
    application: Application,
    private val time: FinishSaveTime<T>,
    private val id: String,
    private val tag: String?,
    private val type: Type,
    private val manager: DailyTimecardManager,
    private val fromHistory: Boolean,
    private val extra: String,
) :
    DataResource(application) {


    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)

        val params: HashMap<String, String> = HashMap()

        val timeDate: String = time.timeDate
        params["date"] = timeDate
        params["id"] = id

        val req: ApiRequest = ApiRequest()
        req.setPath("worker_time_previous_workday")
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

    @Throws(ParseException::class)
    override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
        val resp = response.response
        // The manager is skipped entirely when the body is some other type or null, yet the base
        // transformResponse still runs and its result is returned either way. The cast to T is
        // unchecked because of erasure.
        if (resp is TimecardDetailDailyResponse<*>) {
            manager.attachFinishSaveTime(fromHistory, resp as TimecardDetailDailyResponse<T>, time, id, extra)
        }
        return super.transformResponse(response, request)
    }
}
