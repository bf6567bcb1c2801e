/*
 * Runs the password recovery network calls: loading the country list, authenticating, sending a
 * code, validating a code and removing a number. It also sends local broadcasts carrying an email
 * or a phone number. Each public request method may stamp a dtm timestamp on its input, then
 * builds a new DataResource subclass and observes its LiveData with observeForever. Transport
 * errors go to the callback with errorKind and messageFor of the error body, and results flagged
 * isSuccess go to a matching process helper. That helper checks the response and calls onSuccess
 * or onError on the ResultCallback2.
 */
package app.passwordrecovery

import android.app.Application
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.net.ApiRequest
import app.net.ApiResult
import app.util.DeviceUtils
import com.obrano.wand.account.passwordrecoveryregistration.dto.CountriesResponse
import com.obrano.wand.account.passwordrecoveryregistration.dto.PassRecoveryAuthRequest
import com.obrano.wand.account.passwordrecoveryregistration.dto.PassRecoveryAuthResponse
import com.obrano.wand.account.passwordrecoveryregistration.dto.PassRecoveryRemoveNumResponse
import com.obrano.wand.account.passwordrecoveryregistration.dto.SendCodeRequest
import com.obrano.wand.account.passwordrecoveryregistration.dto.SendCodeResponse
import com.obrano.wand.account.passwordrecoveryregistration.dto.ValidateCodeRequest
import com.obrano.wand.account.passwordrecoveryregistration.dto.ValidateCodeResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

object PasswordRecoveryRepository : ErrorMessages() {


    /**
     * Only a non-null response whose statusCode equals exactly 200 reaches onSuccess. A null or
     * other status gives Error(0), and a null response gives Error(1), both with the message from
     * messageFor with a null body. The safe cast hands onSuccess null if the response is not a
     * CountriesResponse.
     */
    private fun processCountries(
        result: ApiResult, callback: ResultCallback2<CountriesResponse>, app: Application
    ) {
        if (result.response != null) {
            if (result.response?.statusCode != null && result.response?.statusCode == 200) {
                callback.onSuccess(result.response as? CountriesResponse)
            } else {
                val message = messageFor(app, null)
                callback.onError(Error(0, message))
            }
        } else {
            val message = messageFor(app, null)
            callback.onError(Error(1, message))
        }
    }

    /**
     * Unlike the other helpers, this one does no status check: any non-null response goes to
     * onSuccess, so the caller must inspect its statusCode. Only a null response becomes Error(1).
     */
    private fun processPassRecoveryAuth(
        result: ApiResult,
        callback: ResultCallback2<PassRecoveryAuthResponse>,
        app: Application
    ) {
        if (result.response != null) {
            callback.onSuccess(result.response as? PassRecoveryAuthResponse)
        } else {
            val message = messageFor(app, null)
            callback.onError(Error(1, message))
        }
    }

    private fun processRemoveNumber(
        result: ApiResult, callback: ResultCallback2<PassRecoveryRemoveNumResponse>,
        app: Application
    ) {
        if (result.response != null) {
            if (result.response?.statusCode != null && result.response?.statusCode == 200) {
                callback.onSuccess(result.response as? PassRecoveryRemoveNumResponse)
            } else {
                // For a non-200 status the message is looked up in ErrorCodeManager by the
                // result's error code, using 0 when errorCode is null. The message is null when
                // getSharedInstance returns null.
                callback.onError(
                    Error(
                        0,
                        ErrorCodeManager.getSharedInstance()?.getErrorMessage(result.errorCode?.code ?: 0)
                    )
                )
            }
        } else {
            // A null response builds its message from the result's errorBody, whereas
            // processCountries and processSendCode pass null here.
            val message = messageFor(app, result.errorBody)
            callback.onError(Error(1, message))
        }
    }

    /**
     * Same rules as processCountries: 200 goes to onSuccess, any other status gives Error(0), and
     * a null response gives Error(1), with messageFor(app, null) in both error cases.
     */
    private fun processSendCode(
        result: ApiResult, callback: ResultCallback2<SendCodeResponse>,
        app: Application
    ) {
        if (result.response != null) {
            if (result.response?.statusCode != null && result.response?.statusCode == 200) {
                callback.onSuccess(result.response as? SendCodeResponse)
            } else {
                val message = messageFor(app, null)
                callback.onError(Error(0, message))
            }
        } else {
            val message = messageFor(app, null)
            callback.onError(Error(1, message))
        }
    }

    private fun processValidateCode(
        result: ApiResult, callback: ResultCallback2<ValidateCodeResponse>,
        app: Application
    ) {
        if (result.response != null) {
            // The status is read only after casting to ValidateCodeResponse, so a response of
            // another type yields a null status and falls through to Error(0).
            val statusCode = (result.response as? ValidateCodeResponse)?.statusCode
            // Three status values count as success, so the caller receives them through onSuccess
            // and must tell them apart itself. For example, a status of 3602 reaches onSuccess,
            // while 401 becomes Error(0) with a message built from errorBody.
            if (statusCode == 200 || statusCode == 3602 || statusCode == 3603) {
                callback.onSuccess(result.response as? ValidateCodeResponse)
            } else {
                val message = messageFor(app, result.errorBody)
                callback.onError(Error(0, message))
            }
        } else {
            val message = messageFor(app, result.errorBody)
            callback.onError(Error(1, message))
        }
    }

    /**
     * Each fetch helper constructs a fresh resource, so every call issues its own request and
     * returns its own LiveData. Every resource here returns null from getCachedResponse.
     */
    private fun fetchCountries(app: Application, requestTag: String) =
        CountriesResource(app, requestTag).getResponseLiveData()

    private fun fetchPassRecoveryAuth(
        app: Application,
        requestTag: String,
        input: PassRecoveryAuthRequest
    ) =
        PassRecoveryAuthResource(app, input, requestTag).getResponseLiveData()

    private fun fetchRemoveNumber(
        app: Application,
        requestTag: String,
        userId: String,
        lat: Double,
        lng: Double
    ) =
        RemoveNumberResource(app, lat, lng, userId, requestTag).getResponseLiveData()

    private fun fetchSendCode(
        app: Application,
        requestTag: String,
        input: SendCodeRequest,
        userId: String,
        type: String
    ) =
        SendCodeResource(app, input, userId, type, requestTag).getResponseLiveData()

    private fun fetchValidateCode(
        app: Application,
        requestTag: String,
        input: ValidateCodeRequest,
        userId: String
    ) =
        ValidateCodeResource(app, input, userId, requestTag).getResponseLiveData()


    fun getCountries(
        app: Application,
        callback: ResultCallback2<CountriesResponse>,
        requestTag: String
    ) {
        // isError is checked before isSuccess, and an emission with neither flag set is ignored.
        // The observer is added with observeForever, so it needs no lifecycle owner.
        fetchCountries(app, requestTag).observeForever {
            if (it.isError)
                callback.onError(
                    Error(
                        errorKind(it.errorBody),
                        messageFor(app, it.errorBody)
                    )
                )
            else if (it.isSuccess)
                processCountries(it, callback, app)

        }
    }

    fun requestPassRecoveryAuth(
        app: Application,
        callback: ResultCallback2<PassRecoveryAuthResponse>,
        requestTag: String,
        passRecoveryAuthRequest: PassRecoveryAuthRequest
    ) {
        // The timestamp is written into the request object before the resource is built, because
        // PassRecoveryAuthResource.getRequest copies input.dtm into the dtm header. Without it the
        // header falls back to an empty string.
        passRecoveryAuthRequest.dtm = System.currentTimeMillis().toString()
        fetchPassRecoveryAuth(app, requestTag, passRecoveryAuthRequest).observeForever {
            if (it.isError)
                callback.onError(
                    Error(
                        errorKind(it.errorBody),
                        messageFor(app, it.errorBody)
                    )
                )
            else if (it.isSuccess)
                processPassRecoveryAuth(it, callback, app)

        }
    }

    fun requestRemoveNumber(
        app: Application,
        callback: ResultCallback2<PassRecoveryRemoveNumResponse>,
        requestTag: String,
        userId: String,
        lat: Double,
        lng: Double
    ) {
        // There is no input object to stamp here; RemoveNumberResource adds its own dtm form
        // parameter when the request is built.
        fetchRemoveNumber(app, requestTag, userId, lat, lng).observeForever {
            if (it.isError)
                callback.onError(
                    Error(
                        errorKind(it.errorBody),
                        messageFor(app, it.errorBody)
                    )
                )
            else if (it.isSuccess)
                processRemoveNumber(it, callback, app)

        }
    }

    /**
     * The intent's action is broadcastId, and the address travels in the "emailId" extra.
     * sendBroadcastSync runs the matching local receivers before it returns. A null app skips the
     * broadcast without any error.
     */
    fun sendEmailBroadcast(app: Application?, broadcastId: String?, email: String) {
        val intent = Intent(broadcastId)
        intent.putExtra("emailId", email)
        if (app != null) {
            LocalBroadcastManager.getInstance(app).sendBroadcastSync(intent)
        }
    }

    /*
    *
    * method to send phone number and country code as a local broadcast
    * */
    fun sendPhoneBroadcast(
        app: Application?,
        broadcastId: String?,
        phoneno: String?,
        countryCode: String?
    ) {
        val intent = Intent(broadcastId)
        intent.putExtra("phoneNumber", phoneno)
        intent.putExtra("countryCode", countryCode)
        // Unlike sendEmailBroadcast, a null app here throws a NullPointerException from the !!
        // operator instead of being skipped.
        LocalBroadcastManager.getInstance(app!!).sendBroadcastSync(intent)
    }

    fun requestSendCode(
        app: Application,
        callback: ResultCallback2<SendCodeResponse>,
        requestTag: String,
        sendCodeRequest: SendCodeRequest,
        userId: String,
        type: String
    ) {
        // The stamp must be set before fetchSendCode so that SendCodeResource can copy it into the
        // dtm header.
        sendCodeRequest.dtm = System.currentTimeMillis().toString()
        fetchSendCode(app, requestTag, sendCodeRequest, userId, type).observeForever {
            if (it.isError)
                callback.onError(
                    Error(
                        errorKind(it.errorBody),
                        messageFor(app, it.errorBody)
                    )
                )
            else if (it.isSuccess)
                processSendCode(it, callback, app)

        }
    }

    fun requestValidateCode(
        app: Application,
        callback: ResultCallback2<ValidateCodeResponse>,
        requestTag: String,
        validateCodeRequest: ValidateCodeRequest,
        userId: String
    ) {
        // The stamp must be set before fetchValidateCode, since ValidateCodeResource reads
        // input.dtm for its header.
        validateCodeRequest.dtm = System.currentTimeMillis().toString()
        fetchValidateCode(app, requestTag, validateCodeRequest, userId).observeForever {
            if (it.isError)
                callback.onError(
                    Error(
                        errorKind(it.errorBody),
                        messageFor(app, it.errorBody)
                    )
                )
            else if (it.isSuccess)
                processValidateCode(it, callback, app)

        }
    }


    /**
     * Builds a form-encoded request with userId as its path argument, and carries coordinates as
     * text in the parameters. It retries up to 5 times, the most of any resource in this object.
     */
    class RemoveNumberResource(
        app: Application,
        private val lat: Double,
        private val lng: Double,
        private val userId: String,
        private val requestTag: String?
    ) :
        DataResource(app) {

        /**
         * Each resource in this object returns null from both getInitialResponse and
         * getCachedResponse, so DataResource gets no initial result and no cached result from it.
         */
        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            // The base-URL flag is set on RetrofitHelper itself, not on this ApiRequest, so every
            // getRequest here sets it again before building its request.
            RetrofitHelper.setUseApiBaseUrl(true)
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"
            val params = HashMap<String, String>()
            // The timestamp is taken when the request is built, not when requestRemoveNumber is
            // called.
            params["dtm"] = System.currentTimeMillis().toString()
            // Coordinates are sent as Double.toString output; for example, 12.5 becomes "12.5".
            params["latitude"] = lat.toString()
            params["longitude"] = lng.toString()
            params["deviceType"] = DeviceUtils.getDeviceModel()

            return ApiRequest().also {
                it.headers = headers
                // The same params map is passed to setRequestParameters and also assigned to
                // parameters below.
                it.setRequestParameters(params)
                it.requestCode = 1
                it.path = "password_recovery_register_remove_number_url"
                it.pathArgs = arrayOf(userId)
                it.responseType = PassRecoveryRemoveNumResponse::class.java
                it.maxRetries = 5
                // A null tag becomes an empty string, since the other resources take a non-null
                // tag.
                it.tag = requestTag ?: ""
                it.parameters = params
            }
        }
    }

    /**
     * Sends the PassRecoveryAuthRequest object itself as the request parameters, with requestCode
     * 2 and the request's dtm as a header. It allows 1 retry.
     */
    class PassRecoveryAuthResource(
        app: Application,
        private val input: PassRecoveryAuthRequest,
        private val requestTag: String
    ) : DataResource(app) {


        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val headers = HashMap<String, String>()
            // An input whose dtm was never set sends an empty dtm header; requestPassRecoveryAuth
            // always sets it first.
            headers["dtm"] = input.dtm ?: ""
            return ApiRequest().also {
                it.headers = headers
                it.requestCode = 2
                it.path = "password_recovery_register_authentication_url"
                it.requestParameters = input
                it.responseType = PassRecoveryAuthResponse::class.java
                it.maxRetries = 1
                it.tag = requestTag
            }
        }
    }

    /**
     * Fetches the country list with no retries (maxRetries 0) and no requestCode set. Its header
     * map stays empty, and the timestamp travels only as the dtm parameter.
     */
    class CountriesResource(
        app: Application,
        private val tag: String
    ) : DataResource(app) {

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            val headers = HashMap<String, String>()
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["dtm"] = System.currentTimeMillis().toString()

            return ApiRequest().also {
                it.path = "active_countries_url"
                it.headers = headers
                it.responseType = CountriesResponse::class.java
                it.maxRetries = 0
                it.parameters = params
                it.tag = tag
            }
        }
    }

    /**
     * Requests a code using two path arguments, userId then type, in that order. The
     * SendCodeRequest object is the request parameters and the input's dtm is a header, with 1
     * retry.
     */
    class SendCodeResource(
        app: Application,
        private val input: SendCodeRequest, private val userId: String,
        private val type: String,
        private val requestTag: String
    ) : DataResource(app) {

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val headers = HashMap<String, String>()
            // This relies on requestSendCode having stamped input.dtm; otherwise the header is an
            // empty string.
            headers["dtm"] = input.dtm ?: ""
            return ApiRequest().also {
                it.path = "password_recovery_register_send_code_url"
                it.headers = headers
                it.requestCode = 2
                it.pathArgs = arrayOf(userId, type)
                it.requestParameters = input
                it.responseType = SendCodeResponse::class.java
                it.maxRetries = 1
                it.tag = requestTag
            }
        }
    }

    /**
     * Validates a code with userId as the only path argument and the ValidateCodeRequest as the
     * parameters. Like the other requestCode 2 resources, it sends the input's dtm as a header and
     * allows 1 retry.
     */
    class ValidateCodeResource(
        app: Application,
        private val input: ValidateCodeRequest,
        private val userId: String,
        private val requestTag: String
    ) : DataResource(app) {

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val headers = HashMap<String, String>()
            // This relies on requestValidateCode having stamped input.dtm; otherwise the header is
            // an empty string.
            headers["dtm"] = input.dtm ?: ""
            return ApiRequest().also {
                it.path = "password_recovery_register_validate_code_url"
                it.headers = headers
                it.requestCode = 2
                it.pathArgs = arrayOf(userId)
                it.requestParameters = input
                it.responseType = ValidateCodeResponse::class.java
                it.maxRetries = 1
                it.tag = requestTag
            }
        }
    }

}
