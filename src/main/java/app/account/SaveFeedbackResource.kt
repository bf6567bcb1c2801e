/*
 * Builds the save-feedback request for a DataResource. The feedback text, the rating, the OS
 * version and a fixed platform value go into the parameters, and the answer is read as
 * AppFeedbackResponse. No initial or cached response is supplied.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import app.util.DeviceUtils
import com.obrano.wand.account.dto.AppFeedbackResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class SaveFeedbackResource(
    application: Application,
    private val session: UserSession,
    private val feedback: String,
    private val rating: Int,

    private val tag: String?
) : DataResource(application) {
    public override fun getRequest(): ApiRequest {
        // The header map is built but never attached to the request
        val headers: HashMap<String, String?> = HashMap()
        headers["Cookie"] = session.cookie
        RetrofitHelper.setUseApiBaseUrl(true)
        val params: HashMap<String, String> = HashMap()
        params["feedback"] = feedback
        // The rating is sent as its decimal text, so 4 becomes "4". No range is checked here.
        params["userRating"] = rating.toString()
        params["operatingSystem"] = DeviceUtils.getOsVersion()
        // The platform value is fixed rather than read from the device.
        params["platform"] = "android"

        val request: ApiRequest = ApiRequest()
        request.path = "save_feedback_url"
        request.responseType = AppFeedbackResponse::class.java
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
