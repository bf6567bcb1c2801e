/*
 * Builds the timecard detail request from a daily submit request, using its week-end date and
 * engagement id as the date and id parameters. A null request, null extra fields or null values
 * all send empty strings.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import com.obrano.wand.worker.time.dto.TimecardDetailResponse
import java.lang.reflect.Type

class TimecardDetailResource internal constructor(
    application: Application?,
    private val request: DailySubmitRequest?,
    private val tag: String?,
    private val type: Type
) : DataResource(application) {

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest? {
        // Sets a flag on RetrofitHelper itself, not on this request, each time getRequest runs.
        RetrofitHelper.useApiBaseUrl = true

        val pathParams = HashMap<String, String?>()
        pathParams["date"] = request?.extraFields?.weekEndDate ?: ""
        pathParams["id"] = request?.engagementId ?: ""

        val request = ApiRequest()
        request.path = "worker_time_detail_url"
        request.parameters = pathParams
        request.tag = tag ?: ""
        request.maxRetries = 1
        request.requestCode = 1
        // responseType names only the raw class, while bodyType carries the caller's full generic
        // Type, such as one obtained from a TypeToken.
        request.responseType = TimecardDetailResponse::class.java
        request.bodyType = type
        return request
    }

    override fun getCachedResponse(): ApiResult? {
        return null
    }
}
