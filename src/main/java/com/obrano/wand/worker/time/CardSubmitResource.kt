/*
 * Builds the time-card submit request from a request object of one of two accepted types. The dtm
 * value is read from either a SubmitRequest or an HourlyFinishSaveRequest and sent twice, once as
 * a header and once as a parameter. The whole request object also travels as the body. Whichever
 * request type comes in, the reply is read as an HourlyFinishSaveResponse.
 */
package com.obrano.wand.worker.time

import android.app.Application
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.HourlyFinishSaveResponse
import app.net.ApiRequest
import app.net.ApiResult
import java.util.HashMap

/**
 * The request is typed Any?, so the type checks in getRequest decide what dtm holds.
 */
class CardSubmitResource(application: Application, private val request: Any?, val tag: String?) : DataResource(application) {
    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)
        var dtm = ""

        // Any other type, or a null request, leaves dtm as the empty string rather than failing.
        if (request is SubmitRequest) {
            dtm = request.dtm ?: ""
        } else if (request is HourlyFinishSaveRequest<*>) {
            dtm = request.dtm ?: ""
        }


        // Headers and parameters are separate maps, so changing one later does not alter the
        // other.
        val params = HashMap<String, String>()
        params["dtm"] = dtm



        val reqParams = HashMap<String, String>()
        reqParams["dtm"] = dtm


        val apiRequestWithHeaders = ApiRequest()
        apiRequestWithHeaders.path = "worker_time_card_submit"
        apiRequestWithHeaders.headers = params
        apiRequestWithHeaders.responseType = HourlyFinishSaveResponse::class.java
        apiRequestWithHeaders.maxRetries = 1
        apiRequestWithHeaders.tag = tag ?: ""
        apiRequestWithHeaders.parameters = reqParams
        // The raw request object is attached whatever its type, including null.
        apiRequestWithHeaders.requestParameters = request
        apiRequestWithHeaders.requestCode = 2
        return apiRequestWithHeaders
    }
}
