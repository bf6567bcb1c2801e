/*
 * Logs in with an SSO value and sends device details along with it: model, platform, OS version,
 * push token, user agent, release version and device id. The reply is typed as LoginResponse.
 * transformResponse reads two values from the reply headers and stores one in the
 * AppPreferenceManager. It fills feedbackMessage, statusMessage and authToken on the
 * LoginResponse, then saves it through UserSession.saveLoginResponse. Cached and initial responses
 * are both null.
 */
package app.account

import android.app.Application
import android.text.TextUtils
import app.net.ApiRequest
import app.net.ApiResult
import app.util.AppVersion
import app.util.DeviceUtils
import com.obrano.wand.account.dto.LoginResponse
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class SsoLoginResource : DataResource {
    private val context: Application
    private val session: UserSession
    /**
     * The SSO value given to the constructor, sent unchanged as the sso parameter.
     */
    private var sso: String
    private val tag: String?

    constructor(context: Application, session: UserSession, sso: String, tag: String?) : super(context) {
        this.context = context
        this.session = session
        this.sso = sso
        this.tag = tag
    }

    override fun getRequest(): ApiRequest? {
        val headerParams = HashMap<String, String>()
        headerParams["Cookie"] = session.getSessionCookie()
        RetrofitHelper.setUseApiBaseUrl(true)
        val _params = HashMap<String, String>()
        _params["sso"] = sso
        _params["deviceMake"] = DeviceUtils.getDeviceModel()
        _params["deviceType"] = DeviceUtils.getPlatformName()
        _params["operatingSystem"] = DeviceUtils.getOsVersion()
        // The push registration id and device id are read from the PreferenceStore each time the
        // request is built.
        _params["deviceToken"] = PreferenceStore.getInstance(context).getGcmRegistrationId()
        _params["appVersion"] = DeviceUtils.getUserAgent(context)
        _params["releaseVersion"] = AppVersion.getVersionName(context)
        _params["deviceId"] = PreferenceStore.getInstance(context).getDeviceId()
        val r = ApiRequest()
        r.path = "sso_login_url"
        r.setResponseType(LoginResponse::class.java)
        r.maxRetries = 1
        r.tag = tag ?: ""
        r.parameters = _params
        r.requestCode = 1
        return r
    }

    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun transformResponse(d: ApiResult, req: ApiRequest?): ApiResult? {
        // sessionId is what UserSession.extractFeedbackMessage returns for the header multimap, or
        // null when the reply has no headers.
        val sessionId = d.headers?.toMultimap()?.let { UserSession.extractFeedbackMessage(it) }
        val pkey = d.headers?.toMultimap()?.let { UserSession.extractJSessionId(it) }
        // The value from extractJSessionId is stored with setJSessionId only when it is present,
        // so a missing header keeps the earlier stored value.
        if (pkey != null) {
            AppPreferenceManager.getInstance(context).setJSessionId(pkey)
        }
        val loginResponse: LoginResponse? = d.response as? LoginResponse
        // TextUtils.isEmpty is true for null and for "", so in both cases feedbackMessage falls
        // back to the session cookie.
        loginResponse?.feedbackMessage = if (TextUtils.isEmpty(sessionId)) session.getSessionCookie() else sessionId
        // statusMessage is overwritten only when a pKey header exists.
        val m = d.headers?.get("pKey")
        if (m != null) {
            (d.response as? LoginResponse)?.statusMessage = m
        }
        (d.response as? LoginResponse)?.authToken = this.session.toAuthToken(sessionId)
        // saveLoginResponse runs after every field above is set, so the stored login includes them; it
        // gets null when the response is not a LoginResponse.
        UserSession.saveLoginResponse(d.response as? LoginResponse, context)
        // The same ApiResult is returned, now carrying the changed LoginResponse.
        return d
    }


}
