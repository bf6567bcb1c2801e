/*
 * Describes one drill-down step for a custom field. The field ID, the level and the parent value
 * are all sent as request parameters, and there are no path arguments and no OS or density
 * parameters. The task provides no initial or cached result.
 */
package billing.network

import android.content.Context
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.engagements.telvaro.model.CFDrillDownResponse
import java.util.HashMap

class FetchCustomFieldDrillDownTask(private val context: Context, val cfId: String, val level : Int, val parent : String, private val tag: String) : DataResource(context) {

    override fun getRequest(): ApiRequest
        {
            val params = HashMap<String, String>()
            params["cfId"] = cfId
            // The Int level is sent in decimal text, so level 2 becomes "2".
            params["level"] = level.toString()
            params["parent"] = parent

            val request = ApiRequest()
            // One retry is allowed here, while the plain fetch tasks allow none.
            request.maxRetries = 1
            request.path = "project_billing_custom_field_drill_down"
            request.parameters = params
            request.tag = tag
            request.responseType = CFDrillDownResponse::class.java

            return request
        }

    override fun getInitialResponse(): ApiResult?
        = null

    override fun getCachedResponse(): ApiResult? {
        return null
    }
}
