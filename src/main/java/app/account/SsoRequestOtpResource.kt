/*
 * Builds the request for an SSO one-time password for the given email address and parses the reply
 * as SSORequestOTPResponse. It sets the shared API-base-URL flag, uses maxRetries of 1, and
 * supplies no initial or cached result.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.sso.dto.SSORequestOTPResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class SsoRequestOtpResource(
        application: Application,
        private val userSession: UserSession,
        private val email: String,
        private val tag: String?
) : DataResource(application) {
    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest {
        HashMap<String, String>().apply {
            put("Cookie", userSession.sessionCookie)
        }
        RetrofitHelper.useApiBaseUrl = true


        // The same map object becomes both parameters and requestParameters below.
        val parameters = HashMap<String, String>().apply {
            put("email", email)
        }

        return ApiRequest().apply {
            path = "sso_req_otp_url"
            this.parameters = parameters
            requestParameters = parameters
            // A null tag is sent as the empty string.
            this.tag = this@SsoRequestOtpResource.tag ?: ""
            maxRetries = 1
            requestCode = 1

            responseType = SSORequestOTPResponse::class.java
        }
    }

    override fun getCachedResponse(): ApiResult? { return null }
}
