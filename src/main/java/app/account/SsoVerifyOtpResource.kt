/*
 * Sends an email address and one-time-password token for SSO verification. When the parsed reply
 * reports status 200, it writes the whole reply as JSON to the file that UserSession.getSsoFile
 * returns. getRequest sets the shared API-base-URL flag and builds the request with the same map
 * as parameters and requestParameters. transformResponse saves the reply and then returns the base
 * transform's result.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.google.common.base.Charsets
import com.google.common.io.Files
import com.google.gson.Gson
import com.obrano.wand.account.sso.dto.SSOOTPVerificationResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import java.io.File
import java.io.IOException

class SsoVerifyOtpResource(
        private val application: Application,
        private val userSession: UserSession,
        private val email: String,
        private val token: String,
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

        val parameters = HashMap<String, String>().apply {
            put("email", email)
            put("token", token)
        }

        return ApiRequest().apply {
            path = "sso_verify_otp_url"
            this.parameters = parameters
            requestParameters = parameters
            this.tag = this@SsoVerifyOtpResource.tag ?: ""
            maxRetries = 1
            requestCode = 1
            responseType = SSOOTPVerificationResponse::class.java
        }
    }

    override fun getCachedResponse(): ApiResult? { return null }

    override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
        val vr = response.response as? SSOOTPVerificationResponse
        // The status is read from the parsed body, not the HTTP response. A non-matching reply
        // type, null data or any other status skips the file write.
        if (vr?.data?.status == 200) {
            val file: File = userSession.getSsoFile(application)
            // A new Gson instance serializes the whole parsed reply object, so the file holds
            // every field Gson writes from it.
            val json: String = Gson().toJson(response.response)
            try {
                // The sink replaces any earlier contents of the file. An IOException is printed
                // and swallowed, so a failed write does not stop the response from being returned.
                Files.asCharSink(file, Charsets.UTF_8).write(json)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // The base transform runs whether or not the file was written.
        return super.transformResponse(response, request)
    }



}
