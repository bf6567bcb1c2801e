/*
 * Builds the logout request: an empty parameter map sent to the logout path, with the reply parsed
 * as LogoutResponse and maxRetries of 1. The shared API-base-URL flag is set first, and no initial
 * or cached result is supplied.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.dto.LogoutResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class LogoutResource(
        application: Application,
        private val userSession: UserSession,
        private val tag: String?

) : DataResource(application) {

    override fun getRequest(): ApiRequest {
        HashMap<String, String>().apply {
            put("Cookie", userSession.sessionCookie)
        }
        RetrofitHelper.useApiBaseUrl = true

        // The map stays empty, so the call carries no parameters.
        val parameters =  HashMap<String, String>().apply {
        }


        return ApiRequest().apply {
            path = "logout_url"
            responseType = LogoutResponse::class.java
            maxRetries = 1
            // A null tag is sent as the empty string.
            this.tag = this@LogoutResource.tag ?: ""
            this.parameters = parameters
            requestCode = 1
        }
    }
    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getCachedResponse(): ApiResult? {
        return null
    }
}
