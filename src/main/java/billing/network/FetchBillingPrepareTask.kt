/*
 * Describes the request that prepares billing for one engagement. The ApiRequest carries OS and
 * screen-density parameters and puts the engagement ID into the path arguments. The response is
 * typed as CreateTelvaRoPrepareResponse, and the task returns null for both the initial and the
 * cached result.
 */
package billing.network

import android.content.Context
import app.net.ApiRequest
import app.net.ApiResult
import app.util3.DeviceInfo
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoPrepareResponse
import java.util.HashMap

class FetchBillingPrepareTask(private val context: Context, val engagementId: String, private val tag: String) : DataResource(context) {

    override fun getRequest(): ApiRequest
        {

            val params = HashMap<String, String>()
            params["os"] = "Android"
            params["zoom"] = DeviceInfo.helper.getScreenDensity(context)

            val request = ApiRequest()
            // Zero retries, the same as the other engagement-level fetch tasks.
            request.maxRetries = 0
            request.path = "project_billing_prepare_url"
            request.pathArgs = arrayOf(engagementId.toString())
            request.tag = tag
            request.parameters = params

            request.responseType = CreateTelvaRoPrepareResponse::class.java



            return request
        }

    override fun getInitialResponse(): ApiResult?
        = null

    override fun getCachedResponse(): ApiResult? {
        return null
    }
}
