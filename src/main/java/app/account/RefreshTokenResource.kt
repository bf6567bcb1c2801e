/*
 * Builds the token-generation request for a DataResource from the user's credentials plus device
 * details. These are the device id, a signature of that id, app and OS information, biometric
 * capability and the stored push registration id. The same parameter map is set as both parameters
 * and requestParameters, and the answer is parsed as FingerprintAuthResponse. No initial or cached
 * response is offered.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import app.util.DeviceUtils
import app.util.HmacSigner
import com.obrano.wand.account.fingerprint.FingerprintAuthResponse
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class RefreshTokenResource(
    private val application: Application,
    private val session: UserSession,
    private val username: String,
    private val password: String,

    private val tag: String
) : DataResource(application) {
    override fun getRequest(): ApiRequest {
        // The header map is built but never attached to the request
        val headers: HashMap<String, String?> = HashMap()
        headers["Cookie"] = session.cookie

        RetrofitHelper.setUseApiBaseUrl(true)
        val params: HashMap<String, String> = HashMap()
        params["grant_type"] = "password"
        params["username"] = username
        params["password"] = password
        // The stored device id feeds device_id directly and, through HmacSigner.sign,
        // client_secret, so both values come from the same id.
        params["device_id"] = PreferenceStore.getInstance(application).deviceId
        params["client_secret"] = HmacSigner.sign(PreferenceStore.getInstance(application).deviceId)
        params["client_id"] = "YOUR_CLIENT_ID"
        params["appVersion"] = DeviceUtils.getUserAgent(application)
        params["deviceType"] = DeviceUtils.getPlatformName()
        params["deviceMake"] = DeviceUtils.getDeviceModel()
        params["operatingSystem"] = DeviceUtils.getOsVersion()
        // Sent as the text "true" or "false".
        params["touchEnabled"] = DeviceUtils.canUseBiometrics(application).toString()
        params["deviceToken"] = PreferenceStore.getInstance(application).getGcmRegistrationId()
        val request: ApiRequest = ApiRequest()
        request.path = "refresh_token_generation_url"
        request.parameters = params
        // The same map is assigned to both fields.
        request.requestParameters = params
        request.tag = tag
        request.maxRetries = 1
        request.requestCode = 1
        request.responseType = FingerprintAuthResponse::class.java
        return request
    }

    public override fun getInitialResponse(): ApiResult? {
        return null;
    }

    public override fun getCachedResponse(): ApiResult? {
        return null;
    }
}
