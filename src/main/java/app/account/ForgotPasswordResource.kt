/*
 * Builds the forgot-password request for a DataResource. The username is the only entry in the
 * parameter map for the forgot_password_url path, and the answer is read as
 * ForgotPasswordResponse. No initial or cached response is supplied.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.dto.ForgotPasswordResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class ForgotPasswordResource(
    application: Application,
    private val username: String?,
    private val password: String?
) : DataResource(application) {
    public override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)
        val params: HashMap<String, String?> = HashMap()
        // A null username is kept as a key with a null value rather than being left out of the
        // map.
        params["username"] = username
        val request: ApiRequest = ApiRequest()
        request.path = "forgot_password_url"
        request.parameters = params
        request.tag = password ?: ""
        request.maxRetries = 1
        request.requestCode = 1
        request.responseType = ForgotPasswordResponse::class.java
        return request
    }

    public override fun getInitialResponse(): ApiResult? {
        return null;
    }

    public override fun getCachedResponse(): ApiResult? {
        return null;
    }
}
