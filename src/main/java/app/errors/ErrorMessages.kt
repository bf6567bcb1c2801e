package app.errors

import android.app.Application
import androidx.lifecycle.LiveData
import app.net.ApiRequest
import app.net.ApiResult
import app.util3.CryptoUtils
import app.util3.DeviceInfo
import app.labels.ErrorCodeManager
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.obrano.wand.supplier.common.model.ErrorCodeResponse
import com.obrano.wand.supplier.common.net.DataResource
import java.io.File
import java.io.IOException

object ErrorMessages {

    private const val errorCodeUrl = "error_codes_url"

    // The messages themselves are held by ErrorCodeManager; callers reach them under these names.
    private val codes: ErrorCodeManager
        get() = ErrorCodeManager.getSharedInstance()!!

    /** The message for the code, or the default message when the code has none. */
    fun getErrorMessage(code: Int): String = codes.getErrorMessage(code)

    fun getMessage(code: Int): String = getErrorMessage(code)

    fun errorMessageFor(code: Int): String = getErrorMessage(code)

    fun messageFor(code: Int): String = getErrorMessage(code)

    fun messageForStatus(code: Int): String = getErrorMessage(code)

    fun messageForStatusCode(code: Int): String = getErrorMessage(code)

    fun errorMessage(code: Int): String = getErrorMessage(code)

    fun getErrorText(code: Int): String = getErrorMessage(code)

    fun fromStatusCode(code: Int): String = getErrorMessage(code)

    /** The code's message, or defaultMessage when the code has none. */
    fun getMessage(code: Int, defaultMessage: String): String =
        codes.findErrorMessage(code)?.takeIf { it.isNotEmpty() } ?: defaultMessage

    /** The code's message with its {n} placeholders filled from params. */
    fun getMessage(code: Int, params: Array<String>): String = formatMessage(getErrorMessage(code), params)

    fun formatMessage(label: String?, params: Array<String>): String = codes.formatMessage(label, params)

    fun formatMessage(code: Int, vararg params: String): String = getMessage(code, arrayOf(*params))

    fun getFormattedMessage(code: Int, vararg params: String): String = getMessage(code, arrayOf(*params))

    val resource: ErrorMessages
        get() = this

    fun format(code: Int, vararg params: String): String = getMessage(code, arrayOf(*params))

    /** The message of code 1000, or the fallback text. */
    fun defaultMessage(): String = codes.getDefaultErrorMessage()

    fun getUnknownMessage(): String = defaultMessage()

    fun getErrorText(): String = defaultMessage()

    val errorMessage: String
        get() = defaultMessage()

    object genericError {
        val message: String
            get() = defaultMessage()
    }

    /** True while no error codes are loaded: the caller waits for the "com.obrano.wand.errorcodes" broadcast. */
    fun requiresErrorReceiver(): Boolean = !codes.hasErrorCodes()

    /** True once the codes arrived, so a request that waited for them may run again. */
    fun isRetryable(): Boolean = codes.hasErrorCodes()

    // 0 idle, 1 while the codes are requested, 2 once they are stored or cleared
    private var fetchState = 0

    // The codes of the last response that had any
    private var errorCodes: ErrorCodeResponse? = null

    /**
     * Requests the error codes. The override parameter is "true" when no encrypted copy is stored
     * yet; the copy is written to the app's files folder.
     */
    fun getErrorCodes(app: Application, tag: String, deviceId: String): LiveData<ApiResult> {
        fetchState = 1
        val file = File(app.filesDir, "error_codes")
        return ErrorCodeResource(app, deviceId, (!file.exists()).toString(), tag, file).getResponseLiveData()
    }

    fun setFetchState(state: Int) {
        fetchState = state
    }

    private fun finish(state: Int) {
        fetchState = state
    }

    private fun storeErrorCodes(response: ErrorCodeResponse) {
        errorCodes = response
    }

    private fun clearErrorCodes(app: Application) {
        errorCodes = null
        File(app.filesDir, "error_codes").delete()
    }

    private class ErrorCodeResource(
        private val app: Application,
        private val deviceId: String,
        private val overrideValue: String,
        private val tag: String,
        private val file: File
    ) : DataResource(app) {

        /**
         * With no initial or cached response, every load goes to the network.
         */
        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            val apiRequest = ApiRequest()
            val appVersion = DeviceInfo.getAppVersion(app)
            // Despite the name, this map is sent as request parameters.
            val headers = hashMapOf(
                "locale" to "en-US",
                "deviceId" to deviceId,
                "appVersion" to appVersion,
                "override" to overrideValue
            )
            apiRequest.path = errorCodeUrl
            // At most one retry.
            apiRequest.setMaxRetries(1)
            apiRequest.parameters = headers
            apiRequest.tag = tag
            apiRequest.setResponseType(ErrorCodeResponse::class.java)
            return apiRequest
        }

        override fun transformResponse(
            response: ApiResult,
            request: ApiRequest
        ): ApiResult {
            val codeResponse = response.response as ErrorCodeResponse

            // Only an empty list clears the stored codes; a null list falls through and is stored.
            // Both override branches finish with the same code.
            if (codeResponse.errorCodes != null && codeResponse.errorCodes!!.isEmpty()) {
                clearErrorCodes(app)
                if (java.lang.Boolean.valueOf(overrideValue)) {
                    finish(2)
                } else {
                    finish(2)
                }
                return response
            }

            storeErrorCodes(codeResponse)

            // A write failure is only logged. The codes were already stored and the response is
            // still returned.
            try {
                val codesString = GsonInstrumentation.toJson(Gson(), codeResponse)
                // The package name is passed as the second argument to encrypt.
                val encryptedData = CryptoUtils.encrypt(codesString, app.packageName)
                file.writeText(encryptedData, Charsets.UTF_8)
            } catch (e: IOException) {
                // log exception rather than throw
                e.printStackTrace()
            }
            finish(2)
            return response
        }
    }
}
