/*
 * Builds the account and worker network calls and turns their results into callbacks. Each
 * DataResource subclass offers no initial or cached result, and its getRequest does the following:
 * sets the API base URL flag on RetrofitHelper, fills a string parameter map, and returns an
 * ApiRequest with a path key, a response type, one retry, a tag and a request code. The two login
 * resources also override transformResponse. It reads session values from the response headers,
 * stores them in preferences, and fills LoginResponse fields before UserSession.saveLoginResponse
 * persists the response. The handler classes check isError first, then isSuccess, and report
 * through the matching UserSession callback.
 */
package app.account

import android.app.Application
import android.text.TextUtils
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages.ResultCallback2
import app.net.ApiRequest
import app.net.ApiResult
import app.util.AppVersion
import app.util.DeviceUtils
import app.util.Logger
import com.obrano.wand.account.dto.GenericResponse
import com.obrano.wand.account.dto.LoginResponse
import com.obrano.wand.account.google.dto.GoogleAccountLinkResponse
import com.obrano.wand.account.sso.dto.SSOOTPVerificationResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.dto.ValidateWorkerResponse
import java.util.HashMap

/**
 * Password login resource; unlike GoogleLoginRequest it also stores a refresh token from the
 * response headers and sends the stored deviceId.
 */
class LoginRequest(
    private val app: Application,
    private val session: UserSession,
    private val username: String,
    private val password: String,
    private val tagFromIntent: String?
) : DataResource(app) {

    /**
     * Returns null, so this resource offers no result before the network call.
     */
    override fun getInitialResponse(): ApiResult? = null

    override fun getCachedResponse(): ApiResult? = null

    override fun getRequest(): ApiRequest {
        // Cookie header is built but not attached to this request
        val headers = HashMap<String, String>()
        headers["Cookie"] = session.getSessionCookie()

        // Called on RetrofitHelper rather than on req, so the setting is not carried inside the
        // ApiRequest returned below.
        RetrofitHelper.setUseApiBaseUrl(true)

        val params = HashMap<String, String>()
        params["unm"] = username
        params["pass"] = password
        params["deviceMake"] = DeviceUtils.getDeviceModel()
        params["deviceType"] = DeviceUtils.getPlatformName()
        params["operatingSystem"] = DeviceUtils.getOsVersion()
        // Read from PreferenceStore when the request is built, so a token or id saved later only
        // reaches a later request.
        params["deviceToken"] = PreferenceStore.getInstance(app).getGcmRegistrationId()
        params["appVersion"] = DeviceUtils.getUserAgent(app)
        params["deviceId"] = PreferenceStore.getInstance(app).getDeviceId()

        val req = ApiRequest()
        req.setPath("login_url")
        req.setResponseType(LoginResponse::class.java)
        req.setMaxRetries(1)
        // A null tag becomes the empty string.
        req.setTag(tagFromIntent.orEmpty())
        req.setParameters(params)
        // This is the only resource here that uses request code 0; the others use 1.
        req.setRequestCode(0)
        return req
    }

    /**
     * The order matters: header values are read first, then copied onto the LoginResponse, and
     * saveLoginResponse runs last so the saved object already holds feedbackMessage, statusMessage
     * and authToken.
     */
    override fun transformResponse(`in`: ApiResult, request: ApiRequest): ApiResult {
        // If the result has no headers, the safe calls make this null; then the feedbackMessage
        // fallback below applies.
        val kassSessionHeader = `in`.getHeaders()?.toMultimap()?.let { UserSession.extractFeedbackMessage(it) }
        val sessionId = `in`.getHeaders()?.toMultimap()?.let { UserSession.extractJSessionId(it) }
        // The JSESSIONID preference is only overwritten when a value was extracted, so a missing
        // header keeps the previous one.
        sessionId?.let {
            AppPreferenceManager.forApplication(app)
                .setJSessionId(it)
        }

        // Stored the same way as the session id: nothing is written when extraction yields null.
        val refreshToken = `in`.getHeaders()?.toMultimap()?.let { UserSession.extractRefreshToken(it) }
        refreshToken?.let {
            PreferenceStore.getInstance(app).setRefreshToken(it)
        }
        // The cast yields null for any other response type, and then every field assignment below
        // is skipped.
        val resp = `in`.getResponse() as? LoginResponse
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the session
        // cookie.
        resp?.feedbackMessage =
            if (TextUtils.isEmpty(kassSessionHeader)) session.getSessionCookie() else kassSessionHeader
        // Logs only "true" or "false" for whether a pKey header exists, never the header value.
        Logger.verbose(
            "Latest Pkey",
            (`in`.getHeaders()?.get("pKey") != null).toString()
        )
        // When present, the pKey header value replaces statusMessage.
        `in`.getHeaders()?.get("pKey")?.let {
            (`in`.getResponse() as? LoginResponse)?.statusMessage = it
        }
        (`in`.getResponse() as? LoginResponse)?.authToken =
            session.toAuthToken(kassSessionHeader)
        // A null LoginResponse is passed on as is when the cast fails.
        UserSession.saveLoginResponse(
            `in`.getResponse() as? LoginResponse,
            app
        )
        // Returns the same ApiResult instance, whose response object was changed in place above.
        return `in`
    }
}

/**
 * Google token login. It sends a timestamp and releaseVersion instead of credentials and deviceId,
 * and, unlike LoginRequest, it saves no refresh token.
 */
class GoogleLoginRequest(
    private val app: Application,
    private val session: UserSession,
    private val googleToken: String,
    private val tagFromIntent: String?
) : DataResource(app) {

    override fun getInitialResponse(): ApiResult? = null

    override fun getCachedResponse(): ApiResult? = null

    override fun getRequest(): ApiRequest {
        // Cookie header is built but not attached to this request
        val headers = HashMap<String, String>()
        headers["Cookie"] = session.getSessionCookie()

        RetrofitHelper.setUseApiBaseUrl(true)

        val params = HashMap<String, String>()
        // Current time in milliseconds as a decimal string, taken anew on each getRequest call.
        params["dtm"] = System.currentTimeMillis().toString()
        params["tokenId"] = googleToken
        params["deviceMake"] = DeviceUtils.getDeviceModel()
        params["deviceType"] = DeviceUtils.getPlatformName()
        params["operatingSystem"] = DeviceUtils.getOsVersion()
        params["deviceToken"] = PreferenceStore.getInstance(app).getGcmRegistrationId()
        params["appVersion"] = DeviceUtils.getUserAgent(app)
        params["releaseVersion"] = AppVersion.getVersionName(app)

        val req = ApiRequest()
        req.setPath("google_login_url")
        req.setResponseType(LoginResponse::class.java)
        req.setMaxRetries(1)
        req.setTag(tagFromIntent.orEmpty())
        req.setParameters(params)
        // The same map instance is given to both setParameters and setRequestParameters, so a
        // change to it shows up in both.
        req.setRequestParameters(params)
        req.setRequestCode(1)

        return req
    }

    /**
     * Same steps as LoginRequest.transformResponse, minus the refresh token and the pKey log line.
     */
    override fun transformResponse(`in`: ApiResult, request: ApiRequest): ApiResult {
        val kassSessionHeader = `in`.getHeaders()?.toMultimap()?.let { UserSession.extractFeedbackMessage(it) }
        val sessionId = `in`.getHeaders()?.toMultimap()?.let { UserSession.extractJSessionId(it) }
        sessionId?.let {
            AppPreferenceManager.forApplication(app)
                .setJSessionId(it)
        }
        val resp = `in`.getResponse() as? LoginResponse
        resp?.feedbackMessage =
            if (TextUtils.isEmpty(kassSessionHeader)) session.getSessionCookie() else kassSessionHeader
        `in`.getHeaders()?.get("pKey")?.let {
            (`in`.getResponse() as? LoginResponse)?.statusMessage = it
        }
        (`in`.getResponse() as? LoginResponse)?.authToken =
            session.toAuthToken(kassSessionHeader)
        UserSession.saveLoginResponse(
            `in`.getResponse() as? LoginResponse,
            app
        )
        return `in`
    }
}

/**
 * Sends the worker notification and language settings; the result is a GenericResponse with no
 * transformResponse override.
 */
class UpdateWorkerSettingsRequest(
    app: Application,
    private val session: UserSession,
    private val rejectedExpenseNotification: Boolean,
    private val rejectedTimeNotification: Boolean,
    private val timecardApprovedNotification: Boolean,
    private val outstandingTimecardNotification: Boolean,
    private val mspNotification: Boolean,
    private val receiveJobInvites: Boolean,
    private val receivePushNotifications: Boolean,
    private val language: String,
    private val tagFromIntent: String?
) : DataResource(app) {

    override fun getInitialResponse(): ApiResult? = null

    override fun getCachedResponse(): ApiResult? = null

    override fun getRequest(): ApiRequest {
        // Cookie header is built but not attached to this request
        val headers = HashMap<String, String>()
        headers["Cookie"] = session.getSessionCookie()

        RetrofitHelper.setUseApiBaseUrl(true)

        val params = HashMap<String, String>()
        // Booleans are sent as the strings "true" or "false".
        params["rej_exp"] = rejectedExpenseNotification.toString()
        params["rej_time"] = rejectedTimeNotification.toString()
        params["timecard_approved_not"] = timecardApprovedNotification.toString()
        params["outstanding_timecard_not"] = outstandingTimecardNotification.toString()
        params["msp_notification"] = mspNotification.toString()
        params["tn_receive_job_invites"] = receiveJobInvites.toString()
        params["tn_receive_push_notifications"] = receivePushNotifications.toString()
        params["language"] = language

        val req = ApiRequest()
        req.setPath("update_worker_settings_url")
        req.setResponseType(GenericResponse::class.java)
        req.setMaxRetries(1)
        req.setTag(tagFromIntent.orEmpty())
        req.setParameters(params)
        req.setRequestCode(1)
        return req
    }
}

/**
 * Session check with an empty parameter map; the tag is a non-null String, so no orEmpty default
 * is applied.
 */
class ValidateSessionRequest(
    context: Application,
    private val session: UserSession,
    private val fragmentTag: String
) : DataResource(context) {

    override fun getInitialResponse(): ApiResult? = null

    override fun getCachedResponse(): ApiResult? = null

    override fun getRequest(): ApiRequest {
        // Cookie header is built but not attached to this request
        val headers = HashMap<String, String>()
        headers["Cookie"] = session.getSessionCookie()

        RetrofitHelper.setUseApiBaseUrl(true)

        val params = HashMap<String, String>()

        val req = ApiRequest()
        req.setPath("validate_session_url")
        req.setResponseType(GenericResponse::class.java)
        req.setMaxRetries(1)
        req.setTag(fragmentTag)
        req.setParameters(params)
        req.setRequestCode(1)

        return req
    }
}

/**
 * Links a Google account to the person in the session. It is the one resource here whose Cookie
 * header is attached to the request.
 */
class GoogleLinkRequest(
    app: Application,
    private val session: UserSession,
    private val googleToken: String,
    private val tagFromIntent: String
) : DataResource(app) {

    override fun getInitialResponse(): ApiResult? = null

    override fun getCachedResponse(): ApiResult? = null

    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)

        val headers = HashMap<String, String>()
        headers["Cookie"] = session.getSessionCookie()

        val params = HashMap<String, String>()
        params["tokenId"] = googleToken
        // The value is converted with toString, so the person id is sent as text.
        params["personId"] = session.personId.toString()
        params["dtm"] = System.currentTimeMillis().toString()

        val req = ApiRequest()
        req.setPath("google_link_url")
        // Attaches the Cookie header built above from session.getSessionCookie().
        req.setHeaders(headers)
        req.setParameters(params)
        req.setRequestParameters(params)
        req.setTag(tagFromIntent)
        req.setMaxRetries(1)
        req.setRequestCode(1)
        req.setResponseType(GoogleAccountLinkResponse::class.java)
        return req
    }
}

/**
 * Takes no session and sends no headers or parameters; only the tag varies between calls.
 */
class ValidateWorkerRequest(app: Application, private val reqTag: String?) :
    DataResource(app) {

    override fun getInitialResponse(): ApiResult? = null

    override fun getCachedResponse(): ApiResult? = null

    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)
        val params = HashMap<String, String>()

        val req = ApiRequest()
        req.setPath("validate_worker_url")
        req.setResponseType(ValidateWorkerResponse::class.java)
        req.setMaxRetries(1)
        req.setTag(reqTag.orEmpty())
        req.setParameters(params)
        req.setRequestCode(1)
        return req
    }
}

/**
 * Implements Function1, so an instance can be passed wherever a (ApiResult) -> Unit function is
 * expected.
 */
internal class GenericResponseHandler(
    private val callback: ResultCallback2<GenericResponse>,
    private val session: UserSession,
    private val ctx: Application
) : Function1<ApiResult, Unit> {
    override operator fun invoke(p1: ApiResult): Unit = handleResult(p1)

    /**
     * If a result is neither an error nor a success, no callback is invoked.
     */
    fun handleResult(result: ApiResult) {
        // The error kind and message both come from the raw error body through UserSession.
        if (result.isError) {
            callback.onError(
                Error(
                    session.errorKind(result.getErrorBody()),
                    session.messageFor(ctx, result.getErrorBody())
                )
            )
        } else if (result.isSuccess) {
            // Null when the response is not a GenericResponse or has no data, and a null status
            // takes the error branch.
            val status = (result.getResponse() as? GenericResponse)?.data?.status
            // 502 is treated as a successful result as well
            if (status == 200 || status == 502) {
                callback.onSuccess(result.getResponse() as? GenericResponse)
            } else {
                // Uses error code 0. The message is looked up by the response's own getStatusCode,
                // not by data.status, and it is null when the response or the shared
                // ErrorCodeManager is null.
                callback.onError(
                    Error(
                        0, result.getResponse()?.let {
                            ErrorCodeManager.getSharedInstance()?.getErrorMessage(
                                it.getStatusCode()
                            )
                        }
                    )
                )
            }
        }
    }
}

/**
 * On success it saves both diversity flags before handleValidateWorker runs, so the callback can
 * see the new values.
 */
internal class ValidateWorkerHandler(
        private val callback: UserSession.ValidateWorkerCallback,
        private val session: UserSession,
        private val ctx: Application
) : Function1<ApiResult, Unit> {

    override operator fun invoke(p1: ApiResult): Unit = handleResult(p1)

    fun handleResult(result: ApiResult) {
        if (result.isError) {
            callback.onError(
                    Error(
                            session.errorKind(result.getErrorBody()),
                            session.messageFor(ctx, result.getErrorBody())
                    )
            )
        } else if (result.isSuccess) {
            val response = result.getResponse() as? ValidateWorkerResponse
            if (response != null) {
                // A missing data block or flag counts as false and is still saved.
                val isDiversityTracking = response.data?.isDiversityTrackingEnabled ?: false
                session.saveDiversityTracking(isDiversityTracking)

                val isShowDiversity = response.data?.isShowWorkerDiversityOnLogin ?: false
                session.saveShowDiversityOnLogin(isShowDiversity)

                UserSession.handleValidateWorker(response, callback)
            } else {
                // A response of another type or a null one becomes error code 1, with the message
                // built from a null error body.
                callback.onError(
                        Error(1,
                                session.messageFor(ctx, null))

                )
            }
        }
    }
}

/**
 * Every success result is passed on, even a null or mistyped response, since the cast result goes
 * straight to handleGoogleLinkResult.
 */
internal class GoogleLinkResponseHandler(
        private val callback: UserSession.GoogleLinkCallback,
        private val session: UserSession,
        private val ctx: Application
) : Function1<ApiResult, Unit> {
    override operator fun invoke(p1: ApiResult): Unit = handleResult(p1)

    fun handleResult(result: ApiResult) {
        if (result.isError) {
            callback.onError(
                    Error(
                            session.errorKind(result.getErrorBody()),
                            session.messageFor(ctx, result.getErrorBody())
                    )
            )
        } else if (result.isSuccess) {
            session.handleGoogleLinkResult(result.getResponse() as? GoogleAccountLinkResponse, callback, ctx)
        }
    }
}

/**
 * Checks the OTP verification result; the null check is made on the uncast response.
 */
internal class SsoOtpVerificationHandler(
        private val callback: UserSession.VerifyOtpCallback,
        private val session: UserSession,
        private val ctx: Application
) : Function1<ApiResult, Unit> {
    override operator fun invoke(p1: ApiResult): Unit = handleResult(p1)

    fun handleResult(result: ApiResult) {
        if (result.isError) {
            callback.onError(
                    Error(
                            session.errorKind(result.getErrorBody()),
                            session.messageFor(ctx, result.getErrorBody())
                    )
            )
        } else if (result.isSuccess) {
            val verifyrResponse = result.getResponse()
            // A non-null response of another type passes this check, and the cast below then gives
            // handleSsoOtpResult a null.
            if (verifyrResponse != null) {
                session.handleSsoOtpResult(verifyrResponse as? SSOOTPVerificationResponse, callback)
            } else {
                // A null response is reported as error code 1, as in ValidateWorkerHandler.
                callback.onError(
                        Error(
                                1,
                                session.messageFor(ctx, null)
                        )
                )
            }
        }
    }
}
