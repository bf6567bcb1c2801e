/*
 * Builds the request that stores three security questions and their answers for a DataResource.
 * Each question label and its answer are sent as a numbered pair of parameters, and the answer is
 * parsed as SetSecurityQuestionsResponse. Neither an initial nor a cached response is offered.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.dto.SetSecurityQuestionsResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class SetSecurityQuestionsResource(
    application: Application,
    private val securityQuestion1: String,
    private val response1: String,
    private val securityQuestion2: String,
    private val response2: String,
    private val securityQuestion3: String,
    private val response3: String,
    private val tag: String?
) : DataResource(application) {
    public override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)
        val params: HashMap<String, String> = HashMap()
        // Keys pair by number: securityQuestion1Lbl goes with response1, and so on up to 3.
        // Swapping constructor arguments would swap which answer belongs to which question.
        params["securityQuestion1Lbl"] = securityQuestion1
        params["response1"] = response1
        params["securityQuestion2Lbl"] = securityQuestion2
        params["response2"] = response2
        params["securityQuestion3Lbl"] = securityQuestion3
        params["response3"] = response3
        val request: ApiRequest = ApiRequest()
        request.path = "set_security_questions_with_login_url"
        request.parameters = params
        // A null tag is sent as an empty string.
        request.tag = tag ?: ""
        request.maxRetries = 1
        request.requestCode = 1
        request.responseType = SetSecurityQuestionsResponse::class.java
        return request
    }

    public override fun getInitialResponse(): ApiResult? {
        return null;
    }

    public override fun getCachedResponse(): ApiResult? {
        return null;
    }
}
