/*
 * Describes the approval-type request for a DataResource. getRequest builds an ApiRequest for the
 * approval_type path with the arid as its only parameter and reads the answer as
 * ApprovalTypeResponse. Both the initial and the cached response are null.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.manager.actionitems.dto.response.ApprovalTypeResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class ApprovalTypeResource(
    application: Application,
    private val arid: String,

    private val tag: String?
) :
    DataResource(application) {
    public override fun getRequest(): ApiRequest {
        // Called on every build, before the request object is created.
        RetrofitHelper.setUseApiBaseUrl(true)
        val params: HashMap<String, String?> = HashMap()
        params["arid"] = arid

        val request: ApiRequest = ApiRequest()
        request.path = "approval_type"
        request.responseType = ApprovalTypeResponse::class.java
        request.maxRetries = 1
        // A null tag is sent as an empty string.
        request.tag = tag ?: ""
        request.parameters = params
        request.requestCode = 1
        return request
    }

    public override fun getInitialResponse(): ApiResult? {
        return null;
    }

    public override fun getCachedResponse(): ApiResult? {
        return null;
    }
}
