/*
 * Builds a request for one worker's tax information, keyed by the workerId given at construction,
 * with the reply typed as WorkerTaxInformationResponse. Cached and initial responses are both
 * null. No session or cookie is used here.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.dto.WorkerTaxInformationResponse

class WorkerTaxInformationResource
/**
 * Worker Tax Information:
 */
    (application: Application, private val workerId: String, private val tag: String?) :
    DataResource(application) {


    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)

        val parameters = HashMap<String, String>()
        // workerId is sent as given, with no check for blank values.
        parameters["workerId"] = workerId

        val r = ApiRequest()
        r.path = "worker_general_taxInformation_url"
        r.setResponseType(WorkerTaxInformationResponse::class.java)
        r.maxRetries = 1
        // A null tag is sent as an empty string.
        r.tag = tag ?: ""
        r.parameters = parameters
        r.requestCode = 1

        return r
    }

}
