/*
 * Describes a search for workers of one position within an engagement. The position ID and the
 * search key are sent as parameters, and the engagement ID fills the path arguments. The request
 * allows one retry and sets requestCode 0, and the task supplies no initial or cached result.
 */
package billing.network

import android.content.Context
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.engagements.telvaro.model.PositionWorkersSearchResponse
import java.util.HashMap

internal class SearchPositionWorkersTask(private val context: Context, private val positionId: String, private val searchKey: String, private val tag: String, private val engagementId: String) : DataResource(context) {
    override fun getRequest(): ApiRequest
        {
            val params = HashMap<String, String>()
            params["positionId"] = positionId
            params["searchKey"] = searchKey
            val request = ApiRequest()
            request.maxRetries = 1
            request.path = "project_billing_position_workers_search"
            request.parameters = params
            request.tag = tag
            request.pathArgs = arrayOf(engagementId.toString())
            request.responseType = PositionWorkersSearchResponse::class.java
            // SubmitBillingTask uses requestCode 2, so the two requests carry different codes.
            request.requestCode = 0
            return request
        }

    override fun getInitialResponse(): ApiResult?
        = null

    override fun getCachedResponse(): ApiResult? {
        return null
    }

}
