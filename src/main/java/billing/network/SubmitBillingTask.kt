/*
 * Describes the submission of billing items for one engagement. Instead of a string parameter map,
 * the items are wrapped in a SubmitBillingModel and set as requestParameters, and the engagement
 * ID fills the path arguments. The request allows one retry and uses requestCode 2, and the task
 * returns no initial or cached result.
 */
package billing.network

import android.content.Context
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.engagements.telvaro.model.Items
import com.obrano.wand.supplier.engagements.telvaro.model.SubmitBillingModel
import com.obrano.wand.supplier.engagements.telvaro.model.SubmitBillingResponse

class SubmitBillingTask(private val context: Context, private val items: List<Items>, private val tag: String,  private val engagementId : String) : DataResource(context) {

    override fun getRequest(): ApiRequest
        {

            // The items list is wrapped as given; an empty list still produces a model and a
            // request.
            val params = SubmitBillingModel(items)

            val request = ApiRequest()
            request.maxRetries = 1
            request.path = "project_billing_submit_url"
            request.tag = tag
            request.pathArgs = arrayOf(engagementId)
            request.responseType = SubmitBillingResponse::class.java
            request.requestParameters = params
            request.requestCode = 2
            return request
        }

    override fun getInitialResponse(): ApiResult?
        = null

    override fun getCachedResponse(): ApiResult? {
        return null
    }
}
