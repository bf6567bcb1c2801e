/*
 * Describes the request for the values of one custom field. The custom field ID goes into the path
 * arguments, and the OS and screen-density parameters are sent along with it. The task returns
 * null for both its initial and its cached result, so only the network response fills its
 * LiveData.
 */
package billing.network

import android.content.Context
import app.net.ApiRequest
import app.net.ApiResult
import app.util3.DeviceInfo
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldValueResponse
import java.util.HashMap

class FetchCustomFieldValuesTask(private val context: Context, val customFieldId: String, private val tag: String) : DataResource(context) {

    override fun getRequest(): ApiRequest
        {
            val params = HashMap<String, String>()
            params["os"] = "Android"
            params["zoom"] = DeviceInfo.helper.getScreenDensity(context)

            val request = ApiRequest()
            request.maxRetries = 0
            request.path = "project_billing_get_custom_field_values"
            request.parameters = params
            // The ID travels in the path rather than as a "cfId" parameter, unlike the drill-down
            // and search tasks.
            request.pathArgs = arrayOf(customFieldId.toString())
            request.tag = tag
            request.responseType = CustomFieldValueResponse::class.java

            return request
        }

    override fun getInitialResponse(): ApiResult?
        = null

    override fun getCachedResponse(): ApiResult? {
        return null
    }
}
