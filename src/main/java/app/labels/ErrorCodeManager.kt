/*
 * Keeps an in-memory map from numeric error code to message text, filled from a server response,
 * from a per-language JSON cache file, or left as it is when neither is available.
 * refreshErrorCodes drives loading: without a usable stored device id it first requests one
 * through DeviceIdentifierResource, then requests the codes through ErrorCodesResource. That
 * resource's transformResponse stores a non-empty list and writes it to the cache file, or
 * otherwise falls back through refreshCodes. The observers then set status and send a synchronous
 * local broadcast, so listeners can read the messages again. Lookups fall back to code 1000's
 * message, then to a fixed text.
 */
package app.labels

import android.app.Application
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account2.SessionManager
import app.config.EncryptedConfig
import app.util3.CryptoUtils
import app.net.ApiRequest
import app.net.ApiResult
import app.util.DateUtils2
import app.util.DeviceUtils
import app.util.Logger
import com.google.common.base.Charsets
import com.google.common.io.Files
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.common.dto.DeviceIdentifierContainer
import com.obrano.wand.common.dto.ErrorCodeContainer
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.net.QueryParams
import com.obrano.wand.supplier.common.net.DataResource
import java.io.File
import java.io.IOException
import java.text.MessageFormat
import java.util.regex.Pattern
import com.obrano.wand.common.utils.TextUtils as WandTextUtils

@Instrumented
class ErrorCodeManager {
    /**
     * Replaced as a whole by storeErrorCodes and read by getErrorMessage, findErrorMessage and
     * hasErrorCodes.
     */
    private val messages: MutableMap<Int, String> = HashMap()

    // 1 while loading, 2 once a response arrived, 3 when no device identifier could be fetched
    private var status = 0

    /**
     * Read only by getDefaultErrorMessage to pick the localized fallback text, and set through
     * setContext.
     */
    private var application: Application? = null

    /**
     * Returns the error message associated with the error code
     *
     * @param code The error code
     * @return the error message associated with the error code. If no error message is found for
     * the error code, the message of code 1000 will be returned.
     * In case that code has no message either, a generic fallback message will be
     * returned instead.
     */
    @Synchronized
    fun getErrorMessage(code: Int): String {

        var msg = messages[code]

        // TextUtils.isEmpty treats a missing entry and an empty string alike, so a code mapped to
        // "" also gets the default message.
        if (TextUtils.isEmpty(msg)) {
            msg = getDefaultErrorMessage()
        }

        // The assertion holds because getDefaultErrorMessage returns a non-null String.
        return msg!!
    }

    /**
     * Unlike getErrorMessage, there is no fallback here, so a null result tells the caller the
     * code is not in the loaded set.
     */
    fun findErrorMessage(code: Int): String? {
        return messages[code]
    }

    @Synchronized
    fun formatMessage(label: String?, messageParams: Array<String>): String {
        var i = 0
        val n = messageParams.size
        while (i < n) {
            val s = messageParams[i]
            // Any parameter shaped like a numeric date, with one- or two-digit first and second
            // parts and a four-digit year, is rewritten in the caller's array through DateUtils2
            // with the pattern "MMM dd, yyyy".
            if (Pattern.compile("\\d{1,2}/\\d{1,2}/\\d{4}").matcher(s).matches()) {
                messageParams[i] = DateUtils2.formatNumericDate(s, "MMM dd, yyyy")
            }
            i++
        }
        // The label passes through escapeSingleQuotes before MessageFormat, which treats single
        // quotes as quoting characters; placeholders such as {0} are then filled from
        // messageParams by index.
        val escapedLabel = WandTextUtils.escapeSingleQuotes(label)
        val mf = MessageFormat(escapedLabel)
        return mf.format(messageParams)
    }

    fun getDefaultErrorMessage(): String {
        val msg = messages[1000]
        // Code 1000 serves as the generic message from the loaded set; only when it is absent is
        // the application-based or fixed text used.
        return if (msg != null) msg else getFallbackMessage(application)
    }

    fun getFallbackMessage(application: Application?): String {
        // When setContext has not supplied an application, the fixed English sentence below is
        // returned instead.
        return if (application != null) {
            EnglishErrorText.unknownError(application)
        } else "An unknown error has occurred. Please contact the PRO HelpDesk or try again."
    }

    @Synchronized
    fun hasErrorCodes(): Boolean {
        // True only once a response has been handled (status 2) and at least one code is held;
        // loadIfNeeded pairs it with isLoading to decide whether to refresh.
        return (status == 2 && !messages.isEmpty())
    }


    @Synchronized
    fun refreshCodes(app: Application) {
        // The cache file name depends on the language resolved now, so a language change reads a
        // different file.
        val file = getCacheFile(app)
        if (file.exists()) {
            // Parsing happens on a background thread, so the map is filled after this method
            // returns. Without a file, the backup path only records the application for the
            // fallback text.
            loadCodesFromFile(file)
        } else {
            loadBackupCodes(app)
        }
    }

    fun setContext(app: Application?) {
        application = app
    }

    fun splitMessage(message: String): Array<String>? {
        val messageParams: List<String>
        if (!TextUtils.isEmpty(message)) {
            val splittedStr = Regex("\n")

            // Kotlin's Regex.split keeps trailing empty strings, which is why the last non-empty
            // line is located next.
            val messageLines = splittedStr.split(message, 0)
            // trailing empty lines are dropped
            val lastNonEmptyLine = messageLines.indexOfLast { it.isNotEmpty() }

            messageParams = when {
                lastNonEmptyLine < 0 -> emptyList()
                else -> messageLines.take(lastNonEmptyLine + 1)
            }

            val headerMessageParams = messageParams.toTypedArray()
            val messageParamSize = headerMessageParams.size

            // remove all the "." to simplify the param splitting
            if (messageParamSize > 0) {
                // Only the first line loses its dots; later lines keep theirs.
                headerMessageParams[0] = headerMessageParams[0].replace(".", "")
            }
            if (messageParamSize > 2) {
                for (i in 2 until messageParamSize) {
                    headerMessageParams[1] += headerMessageParams[i]
                }
            }
            return headerMessageParams
        }
        return null
    }

    /**
     * Sends the app version, platform name and device model, and passes the response through
     * unchanged; fetchDeviceIdentifier passes the same Application as both app and application.
     */
    private class DeviceIdentifierResource(
        private val app: Application,
        private val tag: String?,
        application: Application
    ) : DataResource(application) {
        public override fun getInitialResponse(): ApiResult? {
            return null
        }

        public override fun getCachedResponse(): ApiResult? {
            return null
        }

        public override fun getRequest(): ApiRequest {
            val headers = HashMap<String, String>()
            val appVersion = DeviceUtils.getUserAgent(app)
            headers["appVersion"] = appVersion
            val deviceType = DeviceUtils.getPlatformName()
            headers["deviceType"] = deviceType
            val deviceMake = DeviceUtils.getDeviceModel()
            headers["deviceMake"] = deviceMake
            val request = ApiRequest()
            request.setPath("device_identifier_url")
            // The tag must be non-null here; fetchDeviceIdentifier passes a class name.
            request.setTag(tag!!)
            request.setParameters(headers)
            // The same header map serves as both the parameters and the request parameters.
            request.setRequestParameters(headers)
            request.setMaxRetries(1)
            request.setRequestCode(1)
            request.setResponseType(DeviceIdentifierContainer::class.java)
            return request
        }

        public override fun transformResponse(
            response: ApiResult,
            request: ApiRequest
        ): ApiResult {
            return response
        }
    }

    private class ErrorCodesResource(
        private val app: Application,
        // "true" when no cached error codes file exists yet
        private val overrideCache: String,
        private val deviceId: String,
        private val tag: String?,
        private val manager: ErrorCodeManager,
        private val cacheFile: File
    ) : DataResource(app) {
        public override fun getInitialResponse(): ApiResult? {
            return null
        }

        public override fun getCachedResponse(): ApiResult? {
            return null
        }

        public override fun getRequest(): ApiRequest {
            val request = ApiRequest()
            val appVersion = DeviceUtils.getUserAgent(app)
            val appVersionParam = arrayOf("appVersion", appVersion)
            val headerMap = HashMap<String, String>()
            // The encoded query carries two locale entries, first the stored language code and
            // then the language of LabelStore.getLocale; the header map below holds only the
            // first.
            val params = QueryParams.encode(arrayOf(
                arrayOf(
                    "locale",
                    PreferenceStore.getInstance(app)
                        .resolveLocale(true).code
                ),
                appVersionParam,
                arrayOf("override", overrideCache),
                arrayOf("deviceId", deviceId),
                arrayOf("locale", LabelStore.getLocale(app).language)
            ))
            headerMap["locale"] = PreferenceStore.getInstance(app)
                .resolveLocale(true).code
            headerMap["deviceId"] = deviceId
            headerMap["appVersion"] = appVersion!!
            headerMap["override"] = overrideCache
            request.setPath("error_codes_url")
            request.setMaxRetries(1)
            request.setParameters(headerMap)
            request.setRequestParameters(params!!)
            request.setRequestCode(1)
            request.setTag(tag!!)
            request.setResponseType(ErrorCodeContainer::class.java)
            return request
        }

        public override fun transformResponse(
            response: ApiResult,
            request: ApiRequest
        ): ApiResult {
            // A null container, missing data or an empty list all count as not meaningful and take
            // the else branch.
            val container = response.data as ErrorCodeContainer?
            val errorCodes = container?.data?.errorCodes
            val isMeaningfulResponse = errorCodes != null && errorCodes.isNotEmpty()
            if (isMeaningfulResponse) {
                // The map is replaced first, then the same container is serialized into the
                // per-language cache file that refreshCodes reads later. A write failure is only
                // printed, and the in-memory codes stay.
                manager.storeErrorCodes(container)
                try {
                    Files.write(
                        GsonInstrumentation.toJson(Gson(), container),
                        cacheFile,
                        Charsets.UTF_8
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                // The cache or backup path runs on an empty answer too. A log entry with the code
                // 8008 is sent only when no cache file existed at request time (overrideCache
                // "true").
                manager.refreshCodes(app)
                val errorInfo = HashMap<String, Any>(2).apply {
                    put("status", 8008)
                    put("mesg", "Error code list is empty")
                }
                // The logged URL is the api_base_url config value followed by the config value
                // named by the request path, here error_codes_url.
                val basePath =
                    EncryptedConfig.getInstance(app).resolveConfigValue("api_base_url") +
                            EncryptedConfig.getInstance(app).resolveConfigValue(request.getPath())
                if (overrideCache == "true") {
                    LogManager.getOrCreate()?.log(
                        app, LogManager.LogItem.Builder(5000)
                            .setUrl(basePath, true)
                            .setRequest(request.getRequestParameters().toString())
                            .setResponse(
                                if (container != null) {
                                    GsonInstrumentation.toJson(Gson(), container)
                                } else {
                                    GsonInstrumentation.toJson(Gson(), errorInfo)
                                }
                            )
                            .setComment("Empty error codes")
                            .setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", basePath, 8008)))
                            .build()
                    )
                }
            }
            // Set for meaningful and empty answers alike, so hasErrorCodes then depends only on
            // whether the map has entries.
            manager.status = 2
            return response
        }
    }

    @Synchronized
    private fun storeErrorCodes(container: ErrorCodeContainer?) {
        // Clearing first means a container without data leaves an empty map rather than the
        // previous codes; for duplicate codes the later entry wins.
        if (!messages.isEmpty()) {
            messages.clear()
        }

        if (container?.data != null) {
            val errorCodes = container.data?.errorCodes
            if (errorCodes != null) {
                for (error in errorCodes) {
                    messages[error.code] = error.msg
                }
            }
        }
    }

    @Synchronized
    private fun applyJson(json: String) {
        // Gson returns null for empty input, in which case storeErrorCodes only clears the map;
        // malformed JSON throws JsonParseException, which CacheLoader catches.
        val container =
            GsonInstrumentation.fromJson(Gson(), json, ErrorCodeContainer::class.java)
        storeErrorCodes(container)
    }

    private fun fetchDeviceIdentifier(
        application: Application?,
        className: String?
    ): LiveData<ApiResult> {
        // Requires a non-null application; the same object is passed as both constructor
        // arguments.
        return DeviceIdentifierResource(application!!, className, application).responseLiveData
    }

    private fun isLoading(): Boolean {
        return (status == 1)
    }

    @Synchronized
    private fun loadBackupCodes(application: Application) {
        Logger.info(
            TAG,
            "Using backup error codes, as either no network or network request failed."
        )
        // ErrorCodesLoader only records the application, so later lookups can build the localized
        // fallback text.
        ErrorCodesLoader(application, this).execute()
    }

    @Synchronized
    private fun loadCodesFromFile(file: File) {
        CacheLoader(file, this).execute()
    }

    fun fetchErrorCodes(
        application: Application,
        className: String?,
        deviceId: String
    ): LiveData<ApiResult> {
        // Marking loading before the request keeps loadIfNeeded from starting a second one
        // meanwhile.
        status = 1
        val file = getCacheFile(application)
        // "true" when no cache file exists yet, sent as the override value in both query and
        // headers.
        val overrideCache = (!file.exists()).toString()
        val resource = ErrorCodesResource(application, overrideCache, deviceId, className, this, file)
        // Also passes the stored device id, under the ErrorMessages tag, to
        // ErrorMessages.updateDeviceId.
        ErrorMessages.updateDeviceId(
            application,
            ErrorMessages::class.java.simpleName,
            PreferenceStore.getInstance(application).deviceId
        )
        return resource.responseLiveData
    }

    fun refreshErrorCodes(app: Application) {
        status = 1
        val deviceId = PreferenceStore.getInstance(app).deviceId
        // A stored "-1" counts the same as no device id, so an identifier is requested first.
        if (TextUtils.isEmpty(deviceId) || deviceId == "-1") {
            fetchDeviceIdentifier(app, ErrorCodeManager::class.java.simpleName).observeForever(
                object : Observer<ApiResult?> {
                    override fun onChanged(apiResult: ApiResult?) {
                        // On error, status 3 and the broadcast tell listeners that no codes are
                        // coming. Otherwise a returned identifier is saved and given to
                        // SessionManager, and the codes are then fetched with the stored id.
                        if (apiResult?.isError() == true) {
                            status = 3
                            LocalBroadcastManager.getInstance(app)
                                .sendBroadcastSync(Intent("com.obrano.wand.errorcodes"))
                        } else {
                            val deviceIdentifierDataContainer = apiResult?.data as? DeviceIdentifierContainer
                            if (deviceIdentifierDataContainer != null) {
                                val container = deviceIdentifierDataContainer
                                SessionManager.updateRedirectUrl(container.deviceId)
                                PreferenceStore.getInstance(app).setDeviceId(container.deviceId)
                            }
                            fetchErrorCodes(
                                app,
                                javaClass.simpleName,
                                PreferenceStore.getInstance(app).deviceId
                            ).observeForever(
                                ErrorCodeObserver(this@ErrorCodeManager, app)
                            )
                        }
                    }
                })
            return
        }

        SessionManager.updateRedirectUrl(deviceId)
        fetchErrorCodes(
            app,
            ErrorCodeManager::class.java.simpleName,
            deviceId
        ).observeForever(object : Observer<ApiResult?> {
            override fun onChanged(apiResult: ApiResult?) {
                Logger.verbose("ErrorCodeResponse", apiResult?.data.toString())
                status = 2
                // On an error the cache or backup path fills or keeps the map. The broadcast is
                // sent in both cases, and sendBroadcastSync runs the receivers before returning.
                if (apiResult?.isError() == true) {
                    refreshCodes(app)
                }
                LocalBroadcastManager.getInstance(app)
                    .sendBroadcastSync(Intent("com.obrano.wand.errorcodes"))
            }
        })
    }

    /**
     * Does the same handling as the inline observer in refreshErrorCodes; the device-id path and
     * the companion fetchErrorCodes reuse it.
     */
    private class ErrorCodeObserver(
        private val manager: ErrorCodeManager,
        private val context: Application
    ) : Observer<ApiResult?> {
        override fun onChanged(apiResult: ApiResult?) {
            Logger.verbose("ErrorCodeResponse", apiResult?.data.toString())
            manager.status = 2
            if (apiResult?.isError() == true) {
                manager.refreshCodes(context)
            }
            LocalBroadcastManager.getInstance(context)
                .sendBroadcastSync(Intent("com.obrano.wand.errorcodes"))
        }

    }

    fun loadIfNeeded(app: Application) {
        // Both checks read status, so after a failure (3) or a response that left the map empty, a
        // new refresh can start.
        if (!hasErrorCodes() && !isLoading()) {
            refreshErrorCodes(app)
        }
    }

    /** Reads this language's cached error codes file off the main thread. */
    private class CacheLoader(private val file: File, private val manager: ErrorCodeManager) {
        fun execute() {
            // File reading and parsing run on a new thread; applyJson is synchronized, so the map
            // is replaced under the manager's lock.
            Thread {
                try {
                    manager.applyJson(file.readText(Charsets.UTF_8))
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: JsonParseException) {
                    e.printStackTrace()
                }
            }.start()
        }
    }

    /**
     * The backup set: the app carries no bundled error codes, so the map stays as it is and
     * getErrorMessage answers with the default message.
     */
    private class ErrorCodesLoader(private val application: Application, private val manager: ErrorCodeManager) {
        fun execute() {
            manager.setContext(application)
        }
    }

    companion object {
        private val TAG: String = ErrorCodeManager::class.java.simpleName

        private var _instance: ErrorCodeManager? = null

        /**
         * The language is resolved on each call, giving a name such as errorCodes_<code>.json in
         * the app's cache directory.
         */
        private fun getCacheFile(application: Application): File {
            val language = PreferenceStore.getInstance(application)
                .resolveLocale(true)
            val cacheFileName = String.format("errorCodes_%s.json", language.code)
            return File(application.cacheDir, cacheFileName)
        }

        @JvmStatic
        @Synchronized
        fun getSharedInstance(): ErrorCodeManager? {
            // Creates the manager lazily; @Synchronized makes concurrent first callers share one
            // instance.
            if (_instance == null) {
                _instance = ErrorCodeManager()
            }
            return _instance
        }

        /**
         * Fetches the error codes of the shared manager with the stored device id, tagged with
         * tag; onDone runs once, after the first result is stored (or the cache or backup codes
         * are used on an error).
         */
        @JvmStatic
        fun fetchErrorCodes(app: Application, onDone: () -> Unit, tag: String) {
            val manager = getSharedInstance()!!
            val source = manager.fetchErrorCodes(app, tag, PreferenceStore.getInstance(app).deviceId)
            source.observeForever(object : Observer<ApiResult?> {
                override fun onChanged(apiResult: ApiResult?) {
                    // The observer removes itself before handling, so onDone runs only for the
                    // first emitted result.
                    source.removeObserver(this)
                    // Delegating to ErrorCodeObserver keeps status, fallback and broadcast the
                    // same as in refreshErrorCodes.
                    ErrorCodeObserver(manager, app).onChanged(apiResult)
                    onDone()
                }
            })
        }
    }
}
