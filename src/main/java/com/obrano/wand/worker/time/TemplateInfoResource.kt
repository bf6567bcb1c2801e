/*
 * Builds the template-info request sent to worker_time_get_template_info_url, with reqId and date
 * as parameters and TemplateInfoResponse as the response class. It sets no body Type, offers no
 * cached or initial result, and leaves response handling to the base DataResource.
 */
package com.obrano.wand.worker.time

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.TemplateInfoResponse

class TemplateInfoResource(
    application: Application,
    private val reqId: String,
    private val date: String,
    private val tag: String?
) :
    DataResource(application) {

    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)

        val params: HashMap<String, String> = HashMap()

        params["reqId"] = reqId
        params["date"] = date


        val req: ApiRequest = ApiRequest()
        req.setPath("worker_time_get_template_info_url")
        req.setParameters(params)
        req.setTag(tag ?: "")
        // At most one retry and request code 1, the same settings as the other resources alongside
        // it apart from BillDetailResource, which uses code 5.
        req.setMaxRetries(1)
        req.setRequestCode(1)
        req.setResponseType(TemplateInfoResponse::class.java)

        return req
    }



    override fun getCachedResponse(): ApiResult? {
        return null
    }



    override fun getInitialResponse(): ApiResult? {
        return null
    }
}
