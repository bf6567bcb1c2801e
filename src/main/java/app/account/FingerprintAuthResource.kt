/*
 * Performs a refresh-token login for fingerprint authentication and then turns a successful reply
 * into login state. getRequest collects the stored refresh token, device, user and person ids, a
 * client secret signed from the device id, and device details. It sends these with the current
 * session cookie as a header. When the reply holds a loginResponse, transformResponse saves any
 * session id from the headers and fills the login response with cookie, pKey and auth token
 * values. It then merges that login response through ServiceHolder before the base transform runs.
 */
package app.account

import android.app.Application
import android.text.TextUtils
import app.account.UserSession.ServiceHolder
import app.net.ApiRequest
import app.net.ApiResult
import app.util.DeviceUtils
import app.util.HmacSigner
import com.obrano.wand.account.fingerprint.FingerprintAuthResponse
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class FingerprintAuthResource(private val application: Application,
                              private val userSession: UserSession,
                              private val tag: String?) : DataResource(application) {

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest {
        // This header map is attached to the request below, so the current session cookie travels
        // with the refresh call.
        val headers = HashMap<String, String>().apply {
            put("Cookie", userSession.sessionCookie)
        }
        RetrofitHelper.useApiBaseUrl = true
        val sharedPrefs = PreferenceStore.getInstance(application)

        // The map is String to String, so the user and person ids from the store are sent as their
        // toString text.
        val parameters = HashMap<String, String>().apply {
            put("grant_type", "refresh_token")
            val refreshToken: String = sharedPrefs.getRefreshToken()
            put("refresh_token", refreshToken)
            val deviceId: String = sharedPrefs.getDeviceId()
            put("device_id", deviceId)
            put("user_id", sharedPrefs.getUserId().toString())
            put("person_id", sharedPrefs.getPersonId().toString())

            // The client secret is computed from the stored device id each time a request is
            // built. If the device id changes, the secret changes with it.
            val clientSecret: String = HmacSigner.sign(sharedPrefs.getDeviceId())
            put("client_secret", clientSecret)
            put("client_id", "YOUR_CLIENT_ID")
            val appVersion: String = DeviceUtils.getUserAgent(application)
            put("appVersion", appVersion)
            val deviceType: String = DeviceUtils.getPlatformName()
            put("deviceType", deviceType)
            val deviceMake: String = DeviceUtils.getDeviceModel()
            put("deviceMake", deviceMake)
            val operatingSystem: String = DeviceUtils.getOsVersion()
            put("operatingSystem", operatingSystem)
            val isTouchEnabled: Boolean = DeviceUtils.canUseBiometrics(application)
            // Sent as the text true or false, reflecting whether biometrics can be used at the
            // moment the request is built.
            put("touchEnabled", isTouchEnabled.toString())
            val deviceToken: String = sharedPrefs.getGcmRegistrationId()
            put("deviceToken", deviceToken)
        }


        return ApiRequest().apply {
            this.headers = headers
            path = "finegerprint_auth_url"
            this.parameters = parameters
            // The same map object is set as both parameters and requestParameters.
            requestParameters = parameters
            this.tag = this@FingerprintAuthResource.tag
            maxRetries = 1
            requestCode = 1
            responseType = FingerprintAuthResponse::class.java
        }
    }

    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
        val authResponse = response.response as? FingerprintAuthResponse
        // All post-processing is skipped when the reply is not a FingerprintAuthResponse or has no
        // loginResponse; the result then goes to the base transform unchanged.
        if (authResponse?.loginResponse != null) {
            // The auth cookie is read from the reply headers as a multimap. With no headers it
            // stays null.
            val cookies: String? = response.headers?.let{ ServiceHolder.extractAuthCookie(it.toMultimap()) }
            //extract the JSessionId if there is one.
            val sessionId: String? = response.headers?.let { ServiceHolder.extractJSessionId(it.toMultimap()) }
            // Only a non-null session id is saved, so a reply without one leaves the stored
            // JSessionId as it was.
            if (sessionId != null) {
                // We got a session Id so store it.
                AppPreferenceManager.getInstance(application).setJSessionId(sessionId)
            }

            (response.response as? FingerprintAuthResponse)?.loginResponse?.feedbackMessage =  if (TextUtils.isEmpty(cookies)) {
                // A null or empty extracted cookie falls back to the current session cookie, so
                // feedbackMessage holds a cookie string in either case.
                userSession.sessionCookie
            } else {
                cookies
            }

            // statusMessage is overwritten only when a pKey header is present. Otherwise it keeps
            // its parsed value.
            response.headers?.get("pKey")?.let { pKey ->
                (response.response as? FingerprintAuthResponse)?.loginResponse?.statusMessage = pKey
            }

            (response.response as? FingerprintAuthResponse)?.loginResponse?.authToken = userSession.buildAuthToken(cookies)

            // The authToken set just above is built from the extracted cookies, which may be null,
            // not from the fallback value. The filled-in login response is then read back and
            // replaced by mergeLoginResponse's result, so the merge sees all the values set above.
            val existingLoginResponse = (response.response as? FingerprintAuthResponse)?.loginResponse
            (response.response as? FingerprintAuthResponse)?.loginResponse = ServiceHolder.mergeLoginResponse(existingLoginResponse, application)

        }
        // The base transform runs in every case, after any of the changes above.
        return super.transformResponse(response, request)
    }
}
