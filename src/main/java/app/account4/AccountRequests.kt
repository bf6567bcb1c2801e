/*
 * Builds one-shot server calls for account flows: password authentication, password recovery,
 * registration code checks, email or mobile verification, phone number removal and the active
 * country list. Each public method wraps an anonymous DataResource whose cached and initial
 * responses are null, builds an ApiRequest in getRequest and returns that resource's
 * responseLiveData for the caller to observe. Values such as the user id, refresh token and last
 * stored location are read from the preference managers inside getRequest, not when the method is
 * called.
 */
package app.account4

import android.content.Context
import androidx.lifecycle.LiveData
import app.net.ApiRequest
import app.net.ApiResult
import app.util3.DeviceInfo
import com.obrano.wand.supplier.account.passwordrecovery.model.ActiveCountries
import com.obrano.wand.supplier.account.passwordrecovery.model.AuthenticateResponse
import com.obrano.wand.supplier.account.passwordrecovery.model.ForgotPasswordValidateResponse
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.net.DataResource
import java.util.HashMap

/**
 * Stateless holder of request builders, so one instance can serve any number of calls; each method
 * takes the Context its resource and preference lookups need.
 */
class AccountRequests {

    companion object {

    }

    fun authenticate(
        context: Context,
        password: String,
        tag: String
    ): LiveData<ApiResult> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult? = null

            override fun getInitialResponse(): ApiResult? = null

            /**
             * The refresh token is sent only when fingerprint login is enabled, otherwise the key
             * is present with an empty value; the map allows nulls because the stored token may be
             * null.
             */
            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String?>()
                params["refreshToken"] =
                    if (UserPreferenceManager(context).fingerPrintEnabled)
                        UserPreferenceManager(context).refreshToken
                    else ""
                params["password"] = password

                return ApiRequest().apply {
                    path = "authenticate_url"
                    responseType = AuthenticateResponse::class.java
                    // One retry here, against zero for the country list and five for phone number
                    // removal.
                    maxRetries = 1
                    this.tag = tag
                    parameters = params
                    requestCode = 0
                }
            }
        }.responseLiveData
    }

    /**
     * The recovery channel travels as a path argument while user name and code go in the
     * parameters, so the same endpoint key serves each channel.
     */
    fun validateRecoveryCode(
        context: Context,
        type: String,
        userName: String,
        verificationCode: String,
        tag: String
    ): LiveData<ApiResult> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult? = null

            override fun getInitialResponse(): ApiResult? = null

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String>()
                params["userName"] = userName
                params["code"] = verificationCode

                return ApiRequest().apply {
                    path = "password_recovery_forgot_password_validate_code_url"
                    responseType = ForgotPasswordValidateResponse::class.java
                    maxRetries = 1
                    this.tag = tag
                    pathArgs = arrayOf(type)
                    parameters = params
                    requestCode = 0
                }
            }
        }.responseLiveData
    }

    fun getActiveCountries(
        context: Context,
        tag: String
    ): LiveData<ApiResult> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult? = null

            override fun getInitialResponse(): ApiResult? = null

            /**
             * The parameter and header maps are sent empty; unlike the other builders no
             * requestCode is set, so ApiRequest keeps whatever default it has.
             */
            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String>()
                val headers = HashMap<String, String>()

                return ApiRequest().apply {
                    // Zero retries, so a single failure is what reaches the observer.
                    maxRetries = 0
                    path = "active_countries"
                    parameters = params
                    this.headers = headers
                    this.tag = tag
                    responseType = ActiveCountries::class.java
                }
            }
        }.responseLiveData
    }

    /**
     * The call carries no phone number; the server finds the user from the stored new user id in
     * the path plus the device location and type in the parameters.
     */
    fun removePhoneNumber(
        context: Context,
        tag: String
    ): LiveData<ApiResult> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult? = null

            override fun getInitialResponse(): ApiResult? = null

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String?>()
                // The stored latitude and longitude are sent as text from AppPreferenceManager,
                // for example 12.5 becomes "12.5", so a value never set is sent as whatever that
                // manager defaults to.
                params["latitude"] = AppPreferenceManager(context).latitude.toString()
                params["longitude"] = AppPreferenceManager(context).longitude.toString()
                params["deviceType"] = DeviceInfo.getDeviceType(context)

                return ApiRequest().apply {
                    path = "remove_phone_number_url"
                    responseType = BaseResponse::class.java
                    maxRetries = 5
                    this.tag = tag
                    // The user id comes from newUserId, read when getRequest runs, not when
                    // removePhoneNumber is called.
                    pathArgs = arrayOf(UserPreferenceManager(context).newUserId.toString())
                    parameters = params
                    // Request code 1, while every other builder here that sets one uses 0.
                    requestCode = 1
                }
            }
        }.responseLiveData
    }

    /**
     * The recovery channel is given as a path argument and the user name plus device location and
     * type as parameters, the same layout validateRecoveryCode uses for its code check.
     */
    fun forgotPasswordValidation(
        context: Context,
        type: String,
        userName: String,
        tag: String
    ): LiveData<ApiResult> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult? = null

            override fun getInitialResponse(): ApiResult? = null

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String>()
                params["userName"] = userName
                params["latitude"] = AppPreferenceManager(context).latitude.toString()
                params["longitude"] = AppPreferenceManager(context).longitude.toString()
                params["deviceType"] = DeviceInfo.getDeviceType(context)

                return ApiRequest().apply {
                    path = "password_recovery_forgot_password_validation_url"
                    pathArgs = arrayOf(type)
                    responseType = ForgotPasswordValidateResponse::class.java
                    maxRetries = 1
                    this.tag = tag
                    parameters = params
                    requestCode = 0
                }
            }
        }.responseLiveData
    }

    /**
     * The path holds only the new user id; the verification type is sent as a parameter beside the
     * code, unlike verifyEmailMobile where the type is a path argument.
     */
    fun validateRegistrationCode(
        context: Context,
        verificationType: String,
        verificationCode: String,
        tag: String
    ): LiveData<ApiResult> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult? = null

            override fun getInitialResponse(): ApiResult? = null

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String>()
                params["code"] = verificationCode
                params["type"] = verificationType

                return ApiRequest().apply {
                    path = "validate_registration_code"
                    responseType = BaseResponse::class.java
                    maxRetries = 1
                    this.tag = tag
                    pathArgs = arrayOf(UserPreferenceManager(context).newUserId.toString())
                    parameters = params
                    requestCode = 0
                }
            }
        }.responseLiveData
    }

    fun verifyEmailMobile(
        context: Context,
        verificationType: String,
        value: String,
        isEdit: Boolean,
        tag: String
    ): LiveData<ApiResult> {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult? = null

            override fun getInitialResponse(): ApiResult? = null

            override fun getRequest(): ApiRequest {
                val params = HashMap<String, String?>()
                params["value"] = value
                // The flag is sent as "true" or "false", since all parameters are strings.
                params["isEdit"] = isEdit.toString()
                params["latitude"] = AppPreferenceManager(context).latitude.toString()
                params["longitude"] = AppPreferenceManager(context).longitude.toString()
                params["deviceType"] = DeviceInfo.getDeviceType(context)

                return ApiRequest().apply {
                    path = "verify_email_mobile"
                    responseType = BaseResponse::class.java
                    maxRetries = 1
                    this.tag = tag
                    // Path arguments go in this order: stored new user id first, verification type
                    // second.
                    pathArgs = arrayOf(UserPreferenceManager(context).newUserId.toString(), verificationType)
                    parameters = params
                    requestCode = 0
                }
            }
        }.responseLiveData
    }
}
