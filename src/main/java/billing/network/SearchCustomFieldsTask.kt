/*
 * Describes a suggestive search inside one custom field. The field ID and the search key are sent
 * as plain parameters, with no path arguments. The response is read as SuggestiveSearchResponse,
 * and the task gives no initial or cached result.
 */
package billing.network

import android.content.Context
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.SuggestiveSearchResponse
import java.util.HashMap

class SearchCustomFieldsTask(private val context: Context, val cfId: String, val searchKey:String, private val tag: String) : DataResource(context) {

    override fun getRequest(): ApiRequest
        {
            val params = HashMap<String, String>()
            params["cfId"] = cfId
            // The key is passed as given, so an empty string is sent as an empty parameter.
            params["searchKey"] = searchKey

            val request = ApiRequest()
            request.maxRetries = 1
            request.path = "project_billing_custom_field_suggestive_search"
            request.parameters = params
            request.tag = tag
            request.responseType = SuggestiveSearchResponse::class.java

            return request
        }

    override fun getInitialResponse(): ApiResult?
        = null

    override fun getCachedResponse(): ApiResult? {
        return null
    }
}
