/*
 * Describes the request that loads all billing custom fields for one engagement. getRequest builds
 * an ApiRequest with OS and screen-density parameters and puts the engagement ID into the path
 * arguments. The initial and cached hooks return null, so this task offers no local result of its
 * own.
 */
package billing.network

import android.content.Context
import app.net.ApiRequest
import app.net.ApiResult
import app.util3.DeviceInfo
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.engagements.telvaro.model.GetAllCustomFieldsResponse
import java.util.HashMap

class FetchAllCustomFieldsTask(private val context: Context, val engagementId: String, private val tag: String) : DataResource(context) {

    override fun getRequest(): ApiRequest
        {
            val params = HashMap<String, String>()
            params["os"] = "Android"
            // Screen density from DeviceInfo is sent as the "zoom" parameter alongside the fixed
            // OS name.
            params["zoom"] = DeviceInfo.helper.getScreenDensity(context)

            val request = ApiRequest()
            // No retries are requested for this call, unlike the search tasks, which allow one.
            request.maxRetries = 0
            request.path = "project_billing_get_all_custom_fields"
            request.parameters = params
            request.pathArgs = arrayOf(engagementId.toString())
            request.tag = tag
            request.responseType = GetAllCustomFieldsResponse::class.java

            return request
        }

    override fun getInitialResponse(): ApiResult?
        = null

    override fun getCachedResponse(): ApiResult? {
        return null
    }
}
