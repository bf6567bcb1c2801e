package app.account2

import android.content.Context
import androidx.lifecycle.LiveData
import app.errors.AppDefaults
import app.errors.ErrorMessages
import app.login.LoginResponseListener
import app.net.ApiRequest
import app.net.ApiResult
import app.response.wrapper.DefaultResponse
import app.settings.NotificationHeaderViewModel
import app.util.AppVersion.VersionNumber
import app.util3.AppVersion
import app.util3.DeviceInfo
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.supplier.account.login.model.LoginResponse
import com.obrano.wand.supplier.account.login.model.OauthResponse
import com.obrano.wand.supplier.account.model.ResetPasswordResponse
import com.obrano.wand.supplier.account.settings.model.SettingsResponse
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.model.WebOnlyClientsListResponse
import com.obrano.wand.supplier.common.net.DataResource

/**
 * Every method builds a one-off DataResource whose cachedResponse and initialResponse are both
 * null, and returns that resource's responseLiveData. The request getter builds a new ApiRequest
 * each time it is read, and the path is a key name such as "login_url_supplier".
 */
@Instrumented
class AccountRepository : AppDefaults() {
    /**
     * Do a session login.
     *
     * @param context Context Class
     * @param tag tag to be used for identifying our REST calls
     * @return the response as a LiveData object that you need to observe
     */

    fun loginWithPassword(context: Context, tag: String): LiveData<ApiResult?> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult?
                {
                    return null
                }
            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }
            override fun getRequest(): ApiRequest
                    {
                        val parameters = HashMap<String, String?>()
                        parameters["authCode"] = SessionManager.token
                        parameters["deviceId"] = AppPreferenceManager.getInstance(
                            context
                        ).deviceIdentifier
                        parameters["deviceMake"] = DeviceInfo.getDeviceModel()
                        parameters["deviceType"] = DeviceInfo.getDeviceType(
                            context
                        )
                        parameters["operatingSystem"] = DeviceInfo.getOsVersion()
                        // The device token is only sent when one is stored and the fingerprint password has not expired
                        val registrationToken = AppPreferenceManager.getInstance(context).deviceToken
                        // The device token is added only when the fingerprint password is not
                        // expired and the stored token is non-null and non-empty. If any of these
                        // fails, the deviceToken key is left out completely.
                        if (!AppPreferenceManager.getInstance(context).fingerPrintPasswordExpired && registrationToken != null && registrationToken.length != 0){
                            parameters["deviceToken"] = registrationToken
                            // The flag is set while the request is being built, not when the
                            // response arrives. Nothing in this class sets it back to false.
                            setShouldRefresh(true)
                        }
                        parameters["appVersion"] =
                            DeviceInfo.getAppVersion(context)
                        parameters["loginType"] =
                            "Password"
                        val request = ApiRequest()
                        request.path = "login_url_supplier"
                        request.setResponseType(LoginResponse::class.java)
                        request.maxRetries = 1
                        request.tag = tag
                        request.parameters = parameters
                        // This class uses requestCode 0 for password login and 1 for oauth login.
                        request.requestCode = 0
                        return request
                    }

            override fun transformResponse(
                response: ApiResult,
                request: ApiRequest
            ): ApiResult? {
                val userPreferenceManager = UserPreferenceManager.getInstance(
                    context
                )
                // The login type is written for every response passed here, whatever its content.
                userPreferenceManager.setLoginType("Password")
                return response
            }
        }.responseLiveData
    }

    /**
     * Do oauth login.
     *
     * @param context Context Class
     * @param tag tag to be used for identifying our REST calls
     * @param username the username supplied by the user
     * @param password the password supplied by the user
     * @return the response as a LiveData object that you need to observe
     */

    fun oauthLogin(
        context: Context,
        tag: String,
        username: String,
        password: String
    ): LiveData<ApiResult?> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult?
                {
                    return null
                }
            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }
            override fun getRequest(): ApiRequest
                {
                    val parameters = HashMap<String, String?>()
                    parameters["response_type"] = "code"
                    parameters["username"] = username
                    parameters["password"] = password
                    parameters["client_id"] = "YOUR_CLIENT_ID"
                    parameters["scope"] = "API"
                    parameters["client_secret"] = "YOUR_CLIENT_SECRET"
                    val preferenceManager = AppPreferenceManager.getInstance(
                        context
                    )
                    parameters["device_id"] = preferenceManager.deviceIdentifier
                    parameters["state"] = "restful"
                    parameters["appVersion"] =
                        DeviceInfo.getAppVersion(context)
                    parameters["deviceType"] = DeviceInfo.getDeviceType(
                        context
                    )
                    val request = ApiRequest()
                    request.path = "oauth_url"
                    request.setResponseType(OauthResponse::class.java)
                    request.maxRetries = 1
                    request.tag = tag
                    request.parameters = parameters
                    // Value 1 separates the oauth request from the password login, which uses 0.
                    request.requestCode = 1
                    return request
                }

            override fun transformResponse(
                response: ApiResult,
                request: ApiRequest
            ): ApiResult? {
                // Each header value is stored only when present. When a header is absent, the
                // value saved earlier in preferences is kept.
                val pKey =
                    response.headers?.get("pKey")
                val wand2Key =
                    response.headers?.get(
                        "wand2_access_token"
                    )
                if (pKey != null) AppPreferenceManager.getInstance(
                    context
                ).setPKey(pKey)
                if (wand2Key != null) AppPreferenceManager(
                    context
                ).wand2AccessToken = wand2Key
                return response
            }
        }.responseLiveData
    }

    /* Handle error code on response failure and change UI appropriately
    */
    fun handleLoginError(
        errorCode: Int,
        loginResponseListener: LoginResponseListener,
        hasBiometrics: Boolean
    ) {
        val errorMessage = ErrorMessages.getErrorMessage(errorCode)
        loginResponseListener.setProgressVisible(false)
        // For every recognized code, progress stays hidden and input stays disabled after the
        // handler returns.
        loginResponseListener.setInputEnabled(false)
        when (errorCode) {
            3001 ->               // Locked account error
                loginResponseListener.showLockedAccount(errorMessage)
            3007 -> loginResponseListener.showForceUpdate()
            3004 -> loginResponseListener.showFieldError(errorMessage)
            3005 -> loginResponseListener.showMessage(errorMessage)
            3462 -> loginResponseListener.showSessionExpired()
            3207 -> loginResponseListener.showErrorWithFlag(
                errorMessage, hasBiometrics
            )
            else -> {
                // Other types of errors
                loginResponseListener.showError(errorMessage)
                // Only the fallback branch turns input back on, and it does so after
                // the error has been shown.
                loginResponseListener.setProgressVisible(false)
                loginResponseListener.setInputEnabled(true)
            }
        }
    }

    /**
     * Apply kill switch logic based on current software version and mobileConfig
     * forced.
     *
     * @param context Context Class
     * @param loginResponse LoginResponse to check the mobileConfig param
     */
    fun applyMobileConfig(
        context: Context,
        loginResponse: LoginResponse?
    ) {
        // A null response or null mobileConfig returns without touching either update flag. An
        // empty list does the same. Only the first entry of the list is used.
        val mobileConfigList = loginResponse?.mobileConfig ?: return
        if (mobileConfigList.isEmpty()) return
        val mobileConfig = mobileConfigList[0]

        // When the update is forced, flag a forced update if the app version is lower than the required one;
        // otherwise clear the forced update and flag a soft update instead.
        if (mobileConfig?.shouldForceUpdateMobile!!) {
            val currentVersion = AppVersion.getAppVersionName(context)
            val requiredMobileVersion = mobileConfig?.mobileVersion
            // Forced update is set only when a required version exists and the current version
            // compares below it. A null mobileVersion falls through and clears the flag. The
            // soft-update flag is left as it was in this branch.
            if (requiredMobileVersion != null && VersionNumber.parse(currentVersion) < VersionNumber.parse(requiredMobileVersion)) {
                val appPreferenceManager = AppPreferenceManager.getInstance(context)
                appPreferenceManager.setForcedUpdate(true)
                return
            }
            val appPreferenceManager = AppPreferenceManager.getInstance(context)
            appPreferenceManager.setForcedUpdate(false)
        } else {
            val appPreferenceManager = AppPreferenceManager.getInstance(context)
            appPreferenceManager.setForcedUpdate(false)
            val currentVersion = AppVersion.getAppVersionName(context)
            val requiredMobileVersion = mobileConfig?.mobileVersion
            if (requiredMobileVersion != null && VersionNumber.parse(currentVersion) < VersionNumber.parse(requiredMobileVersion)) {
                val appPreferenceManager2 = AppPreferenceManager.getInstance(context)
                appPreferenceManager2.setSoftUpdate(true)
                return
            }
            val appPreferenceManager2 = AppPreferenceManager.getInstance(context)
            appPreferenceManager2.setSoftUpdate(false)
        }
    }

    /**
     * Register device token with the backend.
     *
     * @param context Context Class
     * @param tag tag to be used for identifying our REST calls
     * @param registrationToken the device token
     * @return the response as a LiveData object that you need to observe
     */

    fun registerDeviceToken(
        context: Context,
        tag: String,
        registrationToken: String
    ): LiveData<ApiResult?> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult?
                {
                    return null
                }
            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }
            override fun getRequest(): ApiRequest
                {
                    val parameters = HashMap<String, String>()
                    parameters["deviceToken"] = registrationToken
                    parameters["appVersion"] =
                        DeviceInfo.getAppVersion(context)
                    parameters["deviceType"] = DeviceInfo.getDeviceType(
                        context
                    )
                    parameters["deviceMake"] = DeviceInfo.getDeviceModel()
                    parameters["operatingSystem"] = DeviceInfo.getOsVersion()
                    val headers = HashMap<String, String>()
                    val request = ApiRequest()
                    request.maxRetries = 1
                    request.path = "device_token_url"
                    // The path argument is the stored newUserId turned into a string.
                    request.pathArgs = arrayOf(
                        UserPreferenceManager(
                            context
                        ).newUserId.toString())
                    request.parameters = parameters
                    request.headers = headers
                    request.tag = tag
                    request.setResponseType(BaseResponse::class.java)
                    return request
                }
        }.responseLiveData
    }

    /**
     * Send the user's acceptance of the EUA.
     *
     * @param context Context Class
     * @param tag tag to be used for identifying our REST calls
     * @return the response as a LiveData object that you need to observe
     */

    fun acceptEua(context: Context, tag: String): LiveData<ApiResult?> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult?
                {
                    return null
                }
            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }
            override fun getRequest(): ApiRequest
                {
                    val parameters = HashMap<String, String>()
                    val headers = HashMap<String, String>()
                    val request = ApiRequest()
                    request.maxRetries = 1
                    request.path = "accept_eua_url"
                    request.pathArgs = arrayOf(
                        UserPreferenceManager(
                            context
                        ).newUserId.toString())
                    request.parameters = parameters
                    request.headers = headers
                    request.tag = tag
                    request.setResponseType(LoginResponse::class.java)
                    return request
                }
        }.responseLiveData
    }

    /**
     * Change password handling.
     *
     * @param context Context Class
     * @param tag tag to be used for identifying our REST calls
     * @param currentPassword the current password  (plain text)
     * @param newPassword the new password (plain text)
     * @param confirmNewPassword confirmed new password (plain text)
     * @param isFirstTimeLogin (boolean) denoting if this is done by user that first time logged in or not (used by API)
     * @return the response as a LiveData object that you need to observe
     */

    fun changePassword(
        context: Context,
        tag: String,
        currentPassword: String,
        newPassword: String,
        confirmNewPassword: String,
        isFirstTimeLogin: Boolean
    ): LiveData<ApiResult?> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult?
                {
                    return null
                }
            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }
            override fun getRequest(): ApiRequest
                {
                    val parameters = HashMap<String, String>()
                    parameters["currPass"] = currentPassword
                    parameters["newPass"] = newPassword
                    parameters["verifyPass"] = confirmNewPassword
                    // The boolean is sent as the text "true" or "false".
                    parameters["firstTimeLogin"] = isFirstTimeLogin.toString()
                    val request = ApiRequest()
                    request.maxRetries = 1
                    request.path = "change_password_url"
                    // The user id goes into the path, and the three password fields go in the
                    // parameters.
                    request.pathArgs = arrayOf(UserPreferenceManager(context).newUserId.toString()
                    )
                    request.parameters = parameters
                    request.tag = tag
                    request.setResponseType(DefaultResponse::class.java)
                    return request
                }
        }.responseLiveData
    }

    /**
     * Log out the current user.
     *
     * @param context Context Class
     * @param requestTag tag to be used for identifying our REST calls
     */

    fun logout(context: Context, requestTag: String): LiveData<ApiResult?> {
        return object : DataResource(context) {

            override fun getCachedResponse(): ApiResult?
                {
                    return null
                }
            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }
            override fun getRequest(): ApiRequest
                {
                    val request = ApiRequest()
                    val parameters = HashMap<String, String>()
                    request.path = "logout_url_supplier"
                    request.pathArgs = arrayOf(
                        UserPreferenceManager(
                            context
                        ).newUserId.toString())
                    request.maxRetries = 1
                    request.parameters = parameters
                    request.tag = requestTag
                    request.setResponseType(BaseResponse::class.java)
                    return request
                }
        }.responseLiveData
    }

    /**
     * Get the settings of the user.
     *
     * @param context Context Class
     * @param tag tag to be used for identifying our REST calls
     * @return the response as a LiveData object that you need to observe
     */

    fun getSettings(context: Context, tag: String): LiveData<ApiResult?> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult?
                {
                    return null
                }
            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }
            override fun getRequest(): ApiRequest
                {
                    val request = ApiRequest()
                    val parameters = HashMap<String, String>()
                    // This read is not retried. Most calls here use 1, and the notification update
                    // uses 2.
                    request.maxRetries = 0
                    request.path = "get_settings_url"
                    // Settings read and update use personId as the path argument, while the other
                    // user-scoped calls here use newUserId.
                    request.pathArgs = arrayOf(UserPreferenceManager(context).personId.toString()
                    )
                    request.tag = tag
                    request.parameters = parameters
                    request.setResponseType(SettingsResponse::class.java)
                    return request
                }
        }.responseLiveData
    }

    /**
     * Get list of web-only clients.
     *
     * @param context Context Class
     * @param tag tag to be used for identifying our REST calls
     * @return the response as a LiveData object that you need to observe
     */

    fun getWebOnlyClientsList(context: Context, tag: String): LiveData<ApiResult?> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult?
                {
                    return null
                }
            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }
            override fun getRequest(): ApiRequest
                {
                    val parameters = HashMap<String, String>()
                    val headers = HashMap<String, String>()
                    val request = ApiRequest()
                    request.maxRetries = 0
                    request.path = "web_only_clients_list_url"
                    request.parameters = parameters
                    request.pathArgs = arrayOf(UserPreferenceManager(context).newUserId.toString()
                    )
                    request.headers = headers
                    request.tag = tag
                    request.setResponseType(WebOnlyClientsListResponse::class.java)
                    return request
                }
        }.responseLiveData
    }

    /**
     * Submit user feedback to backend.
     *
     * @param context Context Class
     * @param tag tag to be used for identifying our REST calls
     * @param feedback the feedback from the user
     * @param userRating constant denoting user rating
     * @return the response as a LiveData object that you need to observe
     */

    fun sendFeedback(
        context: Context,
        tag: String,
        feedback: String,
        userRating: String
    ): LiveData<ApiResult?> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult?
                {
                    return null
                }
            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }
            override fun getRequest(): ApiRequest
                {
                    val parameters = HashMap<String, String>()
                    parameters["feedback"] = feedback
                    parameters["userRating"] = userRating
                    parameters["os"] = DeviceInfo.getOsVersion()
                    parameters["platform"] = "Android"
                    val headers = HashMap<String, String>()
                    // dtm is the wall-clock time in milliseconds at the moment the request is
                    // built.
                    headers["dtm"] = System.currentTimeMillis().toString()
                    val request = ApiRequest()
                    request.maxRetries = 1
                    request.path = "feedback_url"
                    request.parameters = parameters
                    request.headers = headers
                    request.tag = tag
                    request.setResponseType(BaseResponse::class.java)
                    return request
                }
        }.responseLiveData
    }

    /**
     * Send opt-in/opt-out preference to the back end.
     * @param context Context Class
     * @param requestTag tag to be used for identifying our REST calls
     * @param notificationList the notification settings of the user
     * @return the response as a LiveData object that you need to observe
     */

    fun updateNotificationSettings(
        context: Context,
        requestTag: String,
        notificationList: ArrayList<NotificationHeaderViewModel>
    ): LiveData<ApiResult?> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult?
                {
                    return null
                }
            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }
            override fun getRequest(): ApiRequest
                {
                    val request = ApiRequest()
                    val headers = HashMap<String, String>()
                    // This is the only request here that sets a JSON content type explicitly.
                    headers["Content-Type"] = "application/json"

                    val parameters = HashMap<String, String>()
                    // Reads indices 1 through 10, and index 0 is never sent. The list must hold at
                    // least 11 entries or get() throws IndexOutOfBoundsException. The server key
                    // for each flag is fixed by its position, so reordering the list changes which
                    // setting each key carries.
                    parameters["newInterviewRequestNotif"] = notificationList[1].checked.get().toString()
                    parameters["confirmedInterviewNotif"] = notificationList[2].checked.get().toString()
                    parameters["canceledInterviewNotif"] = notificationList[3].checked.get().toString()
                    parameters["interviewUpdatedNotif"] = notificationList[4].checked.get().toString()
                    parameters["candidateRejectedNotif"] = notificationList[5].checked.get().toString()
                    parameters["newRequisitionNotif"] = notificationList[6].checked.get().toString()
                    parameters["candidateAssignedNotif"] = notificationList[7].checked.get().toString()
                    parameters["expenseApprovalNotif"] = notificationList[8].checked.get().toString()
                    parameters["optInNotif"] = notificationList[9].checked.get().toString()
                    parameters["upcomingMilestoneDueNotif"] = notificationList[10].checked.get().toString()

                    request.path = "settings_url_supplier"
                    // The path is keyed by personId, the same as getSettings.
                    request.pathArgs = arrayOf(UserPreferenceManager(context).personId.toString()
                    )
                    request.maxRetries = 2
                    request.headers = headers
                    request.parameters = parameters
                    request.tag = requestTag
                    request.setResponseType(BaseResponse::class.java)
                    return request
                }
        }.responseLiveData
    }

    /**
     * Reset password.
     *
     * @param context Context Class
     * @param newPass the new password (plain text)
     * @param verifyPass confirmed new password (plain text)
     * @param tag tag to be used for identifying our REST calls
     * @return the response as a LiveData object that you need to observe
     */
    fun resetPassword(
        context: Context,
        newPass: String,
        verifyPass: String,
        tag: String
    ): LiveData<ApiResult?> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult?
                {
                    return null
                }
            override fun getInitialResponse(): ApiResult?
                {
                    return null
                }
            override fun getRequest(): ApiRequest
                {
                    val parameters = HashMap<String, String>()
                    // When SessionManager has no session key, fpToken is still sent, as an empty
                    // value rather than omitted.
                    var fpToken = ""
                    if (SessionManager.sessionKey != null) fpToken =
                        SessionManager.sessionKey!!
                    parameters["fpToken"] = fpToken
                    parameters["newPass"] = newPass
                    parameters["verifyPass"] = verifyPass
                    val request = ApiRequest()
                    request.path = "reset_password_url"
                    request.parameters = parameters
                    request.tag = tag
                    request.maxRetries = 1
                    request.setResponseType(ResetPasswordResponse::class.java)
                    return request
                }
        }.responseLiveData
    }

    /**
     * Because this lives in the companion object, the flag is one value per process, shared by
     * every AccountRepository instance.
     */
    companion object {
        /**
         * Set to true when the password login sends a device token.
         */
        private var shouldRefresh = false

        fun isShouldRefresh():Boolean{
            return shouldRefresh
        }

        fun setShouldRefresh(value:Boolean){
            shouldRefresh = value
        }
    }

}
