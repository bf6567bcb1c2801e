/*
 * Builds the request that sends a worker id and whether that worker's tax information is valid,
 * and parses the reply as ConfirmTaxInformationResponse. It sets the shared API-base-URL flag
 * first, allows a maxRetries of 1, and supplies no initial or cached result.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.dto.ConfirmTaxInformationResponse

class ConfirmTaxInfoResource(
        application: Application,
        private val workerId: String,
        private val validTaxInfo: Boolean,
        private val tag: String?

) : DataResource(application) {

    override fun getRequest(): ApiRequest {
        RetrofitHelper.useApiBaseUrl = true

        val parameters =  HashMap<String, String>().apply {
            put("workerId", workerId)
            // The parameter map holds only strings, so the boolean is sent as the text true or
            // false.
            put("validTaxInfo", validTaxInfo.toString())
        }


        return ApiRequest().apply {
            path = "worker_general_confirm_tax_information_url"
            responseType = ConfirmTaxInformationResponse::class.java
            maxRetries = 1
            // A null tag is sent as the empty string.
            this.tag = this@ConfirmTaxInfoResource.tag ?: ""
            this.parameters = parameters
            requestCode = 1
        }
    }
    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getCachedResponse(): ApiResult? {
        return null
    }
}
