/*
 * Loads one day's timecard detail. getRequest turns the constructor values into query parameters.
 * Once the reply is parsed, transformResponse passes it to the manager's attachFinishSaveTime
 * before the base class transforms it. Some flags are only sent to the server
 * (willRefreshTAFWData). Others only reach the manager (isCopy, refreshTafw, useDefault).
 * fromHistory and billingItemId go to both.
 */
package com.obrano.wand.worker.time

import android.app.Application

import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse

import java.lang.reflect.Type
import java.text.ParseException
import java.util.HashMap

import app.net.ApiRequest
import app.net.ApiResult

class TimeDetailDailyResource<T>(
        private val application: Application,
        private val date: String,
        private val id: String,
        private val templateType: String,
        private val fromHistory: Boolean,
        private val billingItemId: String,
        private val willRefreshTAFWData: Boolean,
        private val tag: String?,
        private val type: Type,
        private val manager: DailyTimecardManager,
        private val isCopy: Boolean,
        private val refreshTafw: Boolean,
        private val useDefault: Boolean) : DataResource(application) {

    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest {

        RetrofitHelper.setUseApiBaseUrl(true)

        val parameters = HashMap<String, String>()
        parameters["date"] = date
        parameters["id"] = id
        parameters["templateType"] = templateType
        // The billing item is sent only for history loads. For example, fromHistory false with
        // billingItemId "57" sends "0", although the manager still receives "57".
        parameters["billingItemId"] = if (fromHistory) {
            billingItemId
        } else {
            "0"
        }
        // Booleans are sent as the strings "true" or "false".
        parameters["willRefreshTAFWData"] = willRefreshTAFWData.toString()
        parameters["fromHistory"] = fromHistory.toString()

        val request = ApiRequest()
        request.path = "worker_time_detail_daily_url"
        request.parameters = parameters
        request.tag = tag ?: ""
        request.maxRetries = 1
        request.requestCode = 1
        request.responseType = TimecardDetailDailyResponse::class.java
        // The body type carries the caller's generic Type, so the body can be parsed with the
        // right type argument instead of the raw response class alone.
        request.setBodyType(type)
        return request
    }

    @Throws(ParseException::class)
    override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {

        // The cast is unchecked for T because of erasure. A response of another class throws
        // ClassCastException here, before the base transform runs.
        manager.attachFinishSaveTime(response.response as TimecardDetailDailyResponse<T>, isCopy, templateType, id,
                billingItemId, refreshTafw, useDefault, application, fromHistory)
        return super.transformResponse(response, request)
    }
}
