/*
 * Runs the forgot-password flow and a startup configuration load against the network layer, and
 * reports the outcomes through callbacks or preference writes. Each private fetch method wraps one
 * request in an anonymous DataResource that supplies no cached or initial response, and returns
 * that resource's LiveData. The public methods observe that LiveData and send transport errors
 * straight to the callback. Successful results go to a matching handler that picks onSuccess or
 * onError from the response type and status code. PreferenceStore holds the shared state: the
 * options request saves the user name that getUserName2 reads, and loadConfigurations saves
 * feature flags and coordinates.
 */
package passwordreset

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.passwordreset.dto.ConfigurationsResponse
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordRequest
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordSendCodeRequest
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordSendCodeResponse
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordSubmitNewPwdRequest
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordValidateAndResetResponse
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordValidateCodeRequest
import com.obrano.wand.supplier.common.model.GeoLocationResponse
import com.obrano.wand.account.passwordreset.dto.PasswordResetOptionsResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.supplier.common.net.DataResource

object PasswordResetManager : ErrorMessages() {
    private var cachedValue: String = ""

    private fun fetchConfigurations(context: Context, requestTag: String): LiveData<ApiResult> {
        // Builds a one-shot configuration request whose result is consumed only by
        // loadConfigurations; no parameters or headers are sent.
        val req: DataResource =
            object : DataResource(context) {

                override fun getCachedResponse(): ApiResult? = null

                override fun getInitialResponse(): ApiResult? = null

                override fun getRequest(): ApiRequest {
                    val req: ApiRequest = ApiRequest()
                    val params: HashMap<String, String> = hashMapOf()
                    val headers: HashMap<String, String> = hashMapOf()

                    // This request gets no retry, while every other request built here allows one
                    // retry.
                    req.maxRetries = 0
                    req.path = "configurations_url"
                    req.parameters = params
                    req.headers = headers
                    req.tag = requestTag
                    // loadConfigurations reads the response with a safe cast, so a response of any
                    // other type turns both preference flags off.
                    req.responseType = ConfigurationsResponse::class.java

                    return req
                }
            }
        return req.responseLiveData
    }

    /**
     * Builds the coordinates request; loadConfigurations starts it only after a successful
     * configuration fetch and passes the key taken from that configuration.
     */
    private fun fetchGeoLocation(
        context: Context,
        requestTag: String,
        key: String
    ): LiveData<ApiResult> {
        val req: DataResource =
            object : DataResource(context) {

                override fun getCachedResponse(): ApiResult? = null

                override fun getInitialResponse(): ApiResult? = null

                override fun getRequest(): ApiRequest {
                    val params = hashMapOf<String, String>().apply {
                        put("key", key)
                    }

                    val headers = hashMapOf<String, String>().apply {
                        put("considerIp", "true")
                    }

                    return ApiRequest().apply {
                        maxRetries = 1
                        path = "geo_location_url"
                        this.headers = headers
                        this.parameters = params
                        tag = requestTag
                        responseType = GeoLocationResponse::class.java
                        // Request code 3 is used only here; every password-reset request in this
                        // object sets 2.
                        requestCode = 3
                    }
                }
            }
        return req.responseLiveData
    }

    /**
     * Sends the ForgotPasswordRequest object as the request body through requestParameters; the
     * query parameter map stays empty.
     */
    private fun fetchPasswordResetOptions(
        application: Application,
        requestTag: String,
        request: ForgotPasswordRequest
    ): LiveData<ApiResult> {
        val req: DataResource =
            object : DataResource(application) {

                override fun getCachedResponse(): ApiResult? = null

                override fun getInitialResponse(): ApiResult? = null

                override fun getRequest(): ApiRequest {
                    val params: HashMap<String, String> = hashMapOf()
                    return ApiRequest().apply {
                        maxRetries = 1
                        path = "pwd_recovery_forgot_password_url"
                        parameters = params
                        requestParameters = request
                        requestCode = 2
                        tag = requestTag
                        responseType = PasswordResetOptionsResponse::class.java
                    }
                }
            }
        return req.responseLiveData
    }

    /**
     * Called only for results that reported isSuccess. The user name is saved before the status
     * check, so it is stored even when the callback ends up in onError; a null uname is stored as
     * an empty string. A null result produces no callback at all. Example: statusCode 451 goes to
     * onSuccess like 200, while statusCode 500 goes to onError.
     */
    private fun handlePasswordResetOptionsResult(
        app: Application,
        request: ForgotPasswordRequest,
        result: ApiResult?,
        callback: ResultCallback2<PasswordResetOptionsResponse?>
    ) {
        PreferenceStore.getInstance(app).userName = request.uname ?: ""

        if (result != null) {
            // Status 451 is passed to onSuccess just like 200
            if (!((result.response is PasswordResetOptionsResponse) &&
                        (result.response as PasswordResetOptionsResponse).statusCode == 200)
                && !((result.response is PasswordResetOptionsResponse) &&
                        (result.response as PasswordResetOptionsResponse).statusCode == 451)
            ) {
                // Unlike the other handlers, the message here is looked up from the result's
                // errorCode (0 when absent), not from the response statusCode. The error kind is
                // always 0, and the message is null when no shared ErrorCodeManager instance
                // exists.
                callback.onError(
                    Error(
                        0,
                        ErrorCodeManager.getSharedInstance()
                            ?.getErrorMessage(result.errorCode?.code ?: 0)
                    )
                )
            } else {
                callback.onSuccess(result.response as PasswordResetOptionsResponse?)
            }
        }
    }

    /**
     * Only statusCode 200 counts as success. Example: a ForgotPasswordSendCodeResponse with
     * statusCode 404 yields the message for 404, and a response of any other type yields the
     * message for 0.
     */
    private fun handleSendCodeResultInternal(
        result: ApiResult,
        callback: ResultCallback2<ForgotPasswordSendCodeResponse?>
    ) {
        if ((result.response is ForgotPasswordSendCodeResponse) &&
            (result.response as ForgotPasswordSendCodeResponse).statusCode == 200
        ) {
            callback.onSuccess(result.response as ForgotPasswordSendCodeResponse?)
        } else {
            callback.onError(
                Error(
                    0,
                    ErrorCodeManager.getSharedInstance()?.getErrorMessage(
                        if (result.response is ForgotPasswordSendCodeResponse) (result.response as ForgotPasswordSendCodeResponse).statusCode else 0
                    )
                )
            )
        }
    }

    /**
     * Both 200 and 3612 reach onSuccess, so the caller must read statusCode to tell them apart.
     * Any other code, or a response of another type (looked up as 0), becomes an onError with
     * error kind 0.
     */
    private fun handleSubmitNewPasswordResultInternal(
        result: ApiResult,
        callback: ResultCallback2<ForgotPasswordValidateAndResetResponse?>
    ) {
        if ((result.response is ForgotPasswordValidateAndResetResponse) &&
            ((result.response as ForgotPasswordValidateAndResetResponse).statusCode == 200 ||
                    (result.response as ForgotPasswordValidateAndResetResponse).statusCode == 3612)
        ) {
            callback.onSuccess(result.response as ForgotPasswordValidateAndResetResponse?)
        } else {
            callback.onError(
                Error(
                    0,
                    ErrorCodeManager.getSharedInstance()?.getErrorMessage(
                        if (result.response is ForgotPasswordValidateAndResetResponse) (result.response as ForgotPasswordValidateAndResetResponse).statusCode else 0
                    )
                )
            )
        }
    }

    /**
     * Because && binds tighter than ||, each clause pairs the type check with one code, so 200,
     * 3602, 3603, 3608 and 3609 all reach onSuccess. When the response is not a
     * ForgotPasswordValidateAndResetResponse, the error message is null instead of the message for
     * 0 used by the sibling handlers.
     */
    private fun handleValidateCodeResultInternal(
        result: ApiResult,
        callback: ResultCallback2<ForgotPasswordValidateAndResetResponse?>
    ) {
        // These status codes are passed to onSuccess for the caller to handle
        if ((result.response is ForgotPasswordValidateAndResetResponse) &&
                (result.response as ForgotPasswordValidateAndResetResponse).statusCode == 200
                || ((result.response is ForgotPasswordValidateAndResetResponse) &&
                (result.response as ForgotPasswordValidateAndResetResponse).statusCode == 3602)
                || ((result.response is ForgotPasswordValidateAndResetResponse) &&
                (result.response as ForgotPasswordValidateAndResetResponse).statusCode == 3603)
                || ((result.response is ForgotPasswordValidateAndResetResponse) &&
                (result.response as ForgotPasswordValidateAndResetResponse).statusCode == 3608)
                || ((result.response is ForgotPasswordValidateAndResetResponse) &&
                (result.response as ForgotPasswordValidateAndResetResponse).statusCode == 3609)
        ) {
            callback.onSuccess(result.response as ForgotPasswordValidateAndResetResponse?)
        } else {
            callback.onError(
                Error(
                    0,
                    if (result.response is ForgotPasswordValidateAndResetResponse) ErrorCodeManager.getSharedInstance()?.getErrorMessage(
                        (result.response as ForgotPasswordValidateAndResetResponse).statusCode
                    ) else null
                )
            )
        }
    }

    /**
     * The type string fills the path's argument slot; validateCode takes a type argument the same
     * way, so callers pass matching values through both steps.
     */
    private fun fetchSendCode(
        application: Application,
        requestTag: String,
        request: ForgotPasswordSendCodeRequest,
        type: String
    ): LiveData<ApiResult> {
        val req: DataResource =
            object : DataResource(application) {

                override fun getCachedResponse(): ApiResult? = null

                override fun getInitialResponse(): ApiResult? = null

                override fun getRequest(): ApiRequest {
                    val params: HashMap<String, String> = hashMapOf()
                    return ApiRequest().apply {
                        maxRetries = 1
                        path = "forgot_password_send_code_url"
                        pathArgs = arrayOf(type)
                        parameters = params
                        requestParameters = request
                        requestCode = 2
                        tag = requestTag
                        responseType = ForgotPasswordSendCodeResponse::class.java
                    }
                }
            }
        return req.responseLiveData
    }

    /**
     * Unlike the send and validate requests, this path takes no arguments. It shares its response
     * type with validation, so both go through the same status-code checks.
     */
    private fun fetchSubmitNewPassword(
        application: Application,
        requestTag: String,
        request: ForgotPasswordSubmitNewPwdRequest
    ): LiveData<ApiResult> {
        val req: DataResource =
            object : DataResource(application) {

                override fun getCachedResponse(): ApiResult? = null

                override fun getInitialResponse(): ApiResult? = null

                override fun getRequest(): ApiRequest {
                    val params: HashMap<String, String> = hashMapOf()
                    return ApiRequest().apply {
                        maxRetries = 1
                        path = "forgot_password_submit_new_password_url"
                        parameters = params
                        requestParameters = request
                        requestCode = 2
                        tag = requestTag
                        responseType = ForgotPasswordValidateAndResetResponse::class.java
                    }
                }
            }
        return req.responseLiveData
    }

    /**
     * Builds the code-check request; its result is classified by handleValidateCodeResultInternal,
     * which treats several non-200 codes as success.
     */
    private fun fetchValidateCode(
        application: Application,
        requestTag: String,
        request: ForgotPasswordValidateCodeRequest,
        type: String
    ): LiveData<ApiResult> {
        val req: DataResource =
            object : DataResource(application) {

                override fun getCachedResponse(): ApiResult? = null

                override fun getInitialResponse(): ApiResult? = null

                override fun getRequest(): ApiRequest {
                    val params: HashMap<String, String> = hashMapOf()
                    return ApiRequest().apply {
                        maxRetries = 1
                        path = "forgot_password_validate_code_url"
                        pathArgs = arrayOf(type)
                        parameters = params
                        requestParameters = request
                        requestCode = 2
                        tag = requestTag
                        responseType = ForgotPasswordValidateAndResetResponse::class.java
                    }
                }
            }
        return req.responseLiveData
    }

    /**
     * Chains two requests: the geolocation request is started only from inside the configuration
     * observer, and only when the configuration request did not fail. Neither observer reports
     * back to the caller; all outcomes end up in PreferenceStore.
     */
    fun loadConfigurations(app: Application) {
        fetchConfigurations(app, PasswordResetManager.javaClass.simpleName).observeForever {
            // A failed configuration request only clears the password-reset flag; the EU privacy
            // flag and any stored coordinates keep their previous values, and no geolocation
            // request is made.
            if (it.isError) {
                PreferenceStore.getInstance(app)
                    .setPasswordReset2022(false)
            } else {
                // The safe cast gives null for an unexpected response type, and then both flags
                // are written as false.
                val response = it.response as? ConfigurationsResponse
                PreferenceStore.getInstance(app)
                    .setPasswordReset2022(response != null && response.passwordReset2022)
                PreferenceStore.getInstance(app)
                    .setShowEuPrivacyPolicy(response != null && response.showEUPrivacy)

                // The geolocation request still runs when the cast above gave null; it then sends
                // an empty string as its key.
                fetchGeoLocation(
                    app,
                    this.javaClass.simpleName,
                    response?.googleApiKey ?: ""
                ).observeForever {
                    // Geolocation errors are dropped without any callback or flag change.
                    if (!it.isError) {
                        val response = it.response as? GeoLocationResponse
                        // Coordinates are overwritten only when a location is present, so earlier
                        // values survive a response that has none.
                        if (response?.location != null) {
                            PreferenceStore.getInstance(app)
                                .setGeoLocationLatitude(response.location.latitude)
                            PreferenceStore.getInstance(app)
                                .setGeoLocationLongitude(response.location.longitude)
                        }
                    }
                }
            }
        }
    }

    /**
     * A transport error becomes an Error built from the inherited errorKind and messageFor. A
     * successful result goes to the handler, which also saves the user name. A result that reports
     * neither flag is ignored, so the callback may never fire.
     */
    fun requestPasswordResetOptions(
        app: Application,
        callback: ResultCallback2<PasswordResetOptionsResponse?>,
        requestTag: String,
        request: ForgotPasswordRequest
    ) {
        fetchPasswordResetOptions(app, requestTag, request).observeForever {
            if (it.isError) callback.onError(
                Error(
                    this.errorKind(it.error),
                    this.messageFor(app, it.error)
                )
            ) else if (it.isSuccess)
                handlePasswordResetOptionsResult(app, request, it, callback)
        }
    }


    /**
     * Returns the name saved by the last options request that reached the success handler; it is
     * an empty string if that request had no uname.
     */
    fun getUserName2(ctx: Context): String {
        return PreferenceStore.getInstance(ctx).userName
    }

    /**
     * Transport errors are mapped through errorKind and messageFor; only results flagged as
     * success are checked for statusCode 200 by the handler.
     */
    fun requestSendCode(
        app: Application,
        callback: ResultCallback2<ForgotPasswordSendCodeResponse?>,
        requestTag: String,
        request: ForgotPasswordSendCodeRequest,
        type: String
    ) {
        fetchSendCode(app, requestTag, request, type).observeForever {
            if (it.isError) {
                callback.onError(
                    Error(
                        this.errorKind(it.error),
                        this.messageFor(app, it.error)
                    )
                )
            } else if (it.isSuccess) {
                handleSendCodeResultInternal(it, callback)
            }
        }
    }

    fun isLoggedIn(context: Context?): Boolean {
        return PreferenceStore.getInstance(context).isPasswordReset2022
    }

    /**
     * Follows the same error routing as the other requests; the handler also accepts statusCode
     * 3612 as success, and the caller's onSuccess must check the code.
     */
    fun submitNewPassword(
        app: Application,
        callback: ResultCallback2<ForgotPasswordValidateAndResetResponse?>,
        requestTag: String,
        request: ForgotPasswordSubmitNewPwdRequest
    ) {
        fetchSubmitNewPassword(app, requestTag, request).observeForever {
            if (it.isError) {
                callback.onError(
                    Error(
                        this.errorKind(it.error),
                        this.messageFor(app, it.error)
                    )
                )
            } else if (it.isSuccess) {
                handleSubmitNewPasswordResultInternal(it, callback)
            }
        }
    }

    /**
     * The type should match the one used for requestSendCode. On success the callback can receive
     * any of five status codes and must branch on statusCode itself.
     */
    fun validateCode(
        app: Application,
        callback: ResultCallback2<ForgotPasswordValidateAndResetResponse?>,
        requestTag: String,
        request: ForgotPasswordValidateCodeRequest,
        type: String
    ) {
        fetchValidateCode(app, requestTag, request, type).observeForever {
            if (it.isError) {
                callback.onError(
                    Error(
                        this.errorKind(it.error),
                        this.messageFor(app, it.error))
                )
            } else if (it.isSuccess) {
                handleValidateCodeResultInternal(it, callback)
            }
        }
    }
}
