/*
 * Builds the save request for a did-not-work entry. The request's timeStamp is sent as the dtm
 * header and again as the dtm parameter. The request object is the body, and the reply is read as
 * a SaveDidNotWorkResponse. A null tag becomes an empty string, so the built request always
 * carries a non-null tag.
 */
package com.obrano.wand.worker.time

import android.app.Application
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.SaveDidNotWorkRequest
import com.obrano.wand.worker.time.dto.SaveDidNotWorkResponse
import app.net.ApiRequest
import app.net.ApiResult
import java.util.HashMap

class SaveDidNotWorkResource(application: Application, val request: SaveDidNotWorkRequest, val tag: String?) : DataResource(application) {

    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)
        val params = HashMap<String, String>()
        // A null timeStamp becomes an empty dtm value in both maps.
        params["dtm"] = request.timeStamp ?: ""

        val reqParams = HashMap<String, String>()
        reqParams["dtm"] = request.timeStamp ?: ""


        val apiRequestWithHeaders = ApiRequest()
        apiRequestWithHeaders.path = "worker_time_save_did_not_work"
        apiRequestWithHeaders.headers = params
        apiRequestWithHeaders.responseType = SaveDidNotWorkResponse::class.java
        apiRequestWithHeaders.maxRetries = 1
        apiRequestWithHeaders.tag = tag ?: ""
        apiRequestWithHeaders.parameters = reqParams
        // The body is the typed request, so its fields travel along with dtm.
        apiRequestWithHeaders.requestParameters = request
        apiRequestWithHeaders.requestCode = 2
        return apiRequestWithHeaders
    }

}
