/*
 * Collects records of network requests in a small in-memory queue and uploads them as a multipart
 * error log, with static helpers that turn errors and exceptions into JSON or hashed summaries.
 * Callers build a LogItem through its Builder and pass it to log() on the instance from
 * getOrCreate. log() filters the item, trims the queue to at most 10 entries and appends the item.
 * Once uploading is allowed, it masks passwords, builds metadata and the body text, and posts the
 * upload to the main thread. The upload's LiveData result feeds updateUploadState, which decides
 * whether the next log() call may upload again.
 */
package app.labels

import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import app.resources.BuildFlagResources
import app.util.DeviceUtils
import app.util.DurationUtils
import app.util.NumberUtils
import com.google.common.base.Joiner
import com.google.common.collect.Iterables
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.net.DataResource
import app.account.UserSession
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import app.net.ApiRequest
import app.net.ApiResult
import app.config2.AppConfig
import app.util3.CryptoUtils
import java.util.ArrayList
import java.util.HashMap

class LogManager private constructor() : ErrorMessages() {
    companion object {
        /**
         * Null until the first getOrCreate and again after clearInstance.
         */
        private var instance: LogManager? = null

        /**
         * Clears the singleton instance.
         */
        fun clearInstance() {
            // The next getOrCreate then builds a fresh manager with an empty queue and uploads
            // disabled.
            instance = null
        }

        /**
         * Nests both values under "data", e.g. (404, "Not found") gives
         * {"data":{"status":404,"mesg":"Not found"}}; a null message makes org.json's put remove
         * the key, leaving only status.
         */
        @JvmStatic
        fun formatErrorJson(statusCode: Int, errMessage: String?): String {
            val jsonObj = JSONObject()
            try {
                val dataObj = JSONObject()
                dataObj.put("status", statusCode)
                dataObj.put("mesg", errMessage) //status and message should be nested under data

                jsonObj.put("data", dataObj)

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return jsonObj.toString()
        }

        /**
         * Returns a Log Manager instance. The implementation ensures that only one instance is created.
         *
         * @return The singleton instance
         */
        @JvmStatic
        @Synchronized
        fun getOrCreate(): LogManager? {
            // The check-then-create is made atomic by @Synchronized on the companion, so
            // concurrent first calls cannot create two managers.
            if (instance == null) {
                instance = LogManager()
            }
            return instance
        }

        /**
         * Fingerprints the throw site: the top frame is formatted as "file class method line",
         * e.g. "Main.kt app.Main run 42", and its MD5 hex is returned, so exceptions from the same
         * line share a summary whatever their message; returns "" with no frames or a null hash.
         */
        @JvmStatic
        fun getStackSummary(ex: Throwable): String {
            var summary = ""
            if(ex.stackTrace != null && ex.stackTrace.isNotEmpty() && ex.stackTrace[0] != null) {
                val requestStackDetails = String.format(
                    "%s %s %s %s",
                    ex.stackTrace[0].fileName,
                    ex.stackTrace[0].className,
                    ex.stackTrace[0].methodName,
                    ex.stackTrace[0].lineNumber)
                val hashRequest = CryptoUtils.shared.md5Hex(requestStackDetails)
                if (hashRequest != null)
                    summary = hashRequest
            }
            return summary
        }

        /**
         * Puts the full stack trace under data.mesg plus the top frame's file, class, method and
         * line, then pretty-prints it; without frames only mesg is present.
         */
        @JvmStatic
        fun buildErrorDetails(ex: Throwable): String {
            val jsonObj = JsonObject()
            val dataObj = JsonObject()
            dataObj.addProperty("mesg", Log.getStackTraceString(ex))
            if(ex.stackTrace != null && ex.stackTrace.isNotEmpty() && ex.stackTrace[0] != null) {
                dataObj.addProperty("fileName", ex.stackTrace[0].fileName)
                dataObj.addProperty("className", ex.stackTrace[0].className)
                dataObj.addProperty("methodName", ex.stackTrace[0].methodName)
                dataObj.addProperty("lineNumber", ex.stackTrace[0].lineNumber)
            }
            jsonObj.add("data", dataObj)

            return prettyPrintJson(jsonObj.toString())
        }

        private fun formatOsVersion(): String {
            return "android-" + Build.VERSION.RELEASE
        }

        /**
         * Reparses and reprints with indentation; text that is not valid JSON raises
         * JsonSyntaxException, which is swallowed, so the input comes back unchanged.
         */
        private fun prettyPrintJson(json: String): String {
            var json: String? = json
            try {
                val gson = GsonBuilder()
                    .setPrettyPrinting()
                    .create()
                val je = JsonParser().parse(json)
                json = gson.toJson(je)
            } catch (ignored: JsonSyntaxException) {
            }

            return json ?: ""
        }

        /**
         * Only the newest queued item is tested against these codes, in hasLastServerError, where
         * a match forces an upload.
         */
        private fun isServerErrorCode(logItem: LogItem): Boolean {
            return logItem.getStatusCode() == 500
                    || logItem.getStatusCode() == 501
                    || logItem.getStatusCode() == 1000
                    || logItem.getStatusCode() == 5000
                    || logItem.getStatusCode() == 5001
                    || logItem.getStatusCode() == 5002
        }

        /**
         * Null items, logout requests and requests to the configured log-upload URL are never
         * queued; each URL test is a substring match against the configured value.
         */
        private fun isLoggable(app: Application, logItem: LogItem?): Boolean {
            return logItem != null
                    && !isLogoutRequest(app, logItem)
                    && !isErrorLogRequest(app, logItem)
        }

        /**
         * True when the item URL contains either configured login URL; a null or empty URL gives
         * false.
         */
        private fun matchesLoginUrl(app: Application, logItem: LogItem): Boolean {
            return (
                    !TextUtils.isEmpty(logItem.getUrl())
                    && (
                            (logItem.getUrl()?.contains(AppConfig.getInstance(app).getValue("login_url")) == true)
                                    || (logItem.getUrl()?.contains(AppConfig.getInstance(app).getValue("google_login_url")) == true)
                            )
                    )
        }

        private fun isLogoutRequest(app: Application, logItem: LogItem): Boolean {
            return (
                    !TextUtils.isEmpty(logItem.getUrl())
                            && (logItem.getUrl()?.contains(AppConfig.getInstance(app).getValue("logout_url")) == true)
                    )
        }

        private fun isErrorLogRequest(app: Application, logItem: LogItem): Boolean {
            return (
                    !TextUtils.isEmpty(logItem.getUrl())
                            && (logItem.getUrl()?.contains(AppConfig.getInstance(app).getValue("log_error_url")) == true)
                    )
        }
    }

    /**
     * Pending items in arrival order; only trimLogItems removes entries, so each upload sends
     * everything still queued.
     */
    private val logItems: MutableList<LogItem> = ArrayList(10)
    /**
     * Starts false, so the first upload happens only when a server-error item arrives; afterwards
     * updateUploadState sets it from each upload result.
     */
    private var uploadEnabled: Boolean = false


    /**
     * An item is evictable unless it is a login request with one of isIgnoredCode's codes: a login
     * item with 433 is kept, a login item with 500 or any non-login item can be removed.
     */
    private fun isRejected(app: Application, logItem: LogItem): Boolean {
        return !matchesLoginUrl(app, logItem)
                || !isIgnoredCode(logItem)
    }

    /**
     * Below 10 items it returns true at once; at 10 it removes the oldest evictable item and
     * reports whether there is room, returning false when every item is protected, in which case
     * log() drops the new item.
     */
    private fun trimLogItems(app: Application): Boolean {
        if (logItems.size < 10)
            return true


        val iter = logItems.iterator()
        while (iter.hasNext()) {
            val logItem: LogItem = iter.next()
            if (isRejected(app, logItem)) {
                // Removing through the list instead of the iterator works only because the loop
                // breaks right away; another iter.next() would throw
                // ConcurrentModificationException.
                logItems.remove(logItem)
                break
            }
        }
        return logItems.size < 10
    }

    /**
     * Snapshot of one request and response; only the request body can change afterwards, through
     * setRequest, which maskSensitiveFields uses.
     */
    class LogItem private constructor(builder: Builder) {
        private val statusCode = builder.getStatusCode()
        private val url = builder.getUrl()
        private var request = builder.getRequest()
        private var response = builder.getResponse()
        private var requestHeaders = builder.getRequestHeaders()
        private val responseHeaders = builder.getResponseHeaders()
        private val comment = builder.getComment()
        private val md5 = builder.getMd5()

        fun getRequest(): String? {
            return request
        }

        fun getStatusCode(): Int {
            return statusCode
        }

        fun getUrl(): String? {
            return url
        }

        fun setRequest(request: String?) {
            this.request = request
        }

        /**
         * The status code is required up front; every other field is optional and stays null
         * unless set.
         */
        class Builder(private val statusCode: Int) {

            private var url: String? = null
            private var response: String? = null
            private var requestHeaders: Map<String, String>? = null
            private var responseHeaders: Map<String, String>? = null
            private var comment: String? = null
            private var md5: String? = null
            private var request: String? = null

            fun setRequest(request: String?): Builder {
                this.request = request
                return this
            }

            fun setRequestHeaders(requestHeaders: Map<String, String>?): Builder {
                this.requestHeaders = requestHeaders
                return this
            }

            fun setResponse(response: String?): Builder {
                this.response = response
                return this
            }

            fun setComment(comment: String?): Builder {
                this.comment = comment
                return this
            }

            fun setMd5(md5: String?): Builder {
                this.md5 = md5
                return this
            }

            fun setUrl(url: String, urlStripping: Boolean): Builder {
                var url = url
                if (urlStripping && (url.startsWith("http://") || url.startsWith("https://"))) {
                    val urlParts = url.split("://".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (urlParts.size > 1)
                        url = urlParts[1]
                }
                this.url = url
                return this
            }

            fun build(): LogItem {
                return LogItem(this)
            }

            fun getComment(): String? {
                return comment
            }

            fun getMd5(): String? {
                return md5
            }

            fun getRequest(): String? {
                return request
            }

            fun getRequestHeaders(): Map<String, String>? {
                return requestHeaders
            }

            fun getResponse(): String? {
                return response
            }

            fun getResponseHeaders(): Map<String, String>? {
                return responseHeaders
            }

            fun getStatusCode(): Int {
                return statusCode
            }

            fun getUrl(): String? {
                return url
            }
        }

        /**
         * Used as one entry of the upload body: null header maps print as empty text, other null
         * fields as "null", and the blank line before the closing quotes survives trimIndent, so
         * each entry ends with a line break.
         */
        override fun toString(): String {
            return """
                Url:$url
                RequestHeaders:${if (requestHeaders?.toString() == null) "" else requestHeaders.toString()}
                Request:$request
                ResponseHeaders:${if (responseHeaders?.toString() == null) "" else responseHeaders.toString()}
                Response:$response
                Comment:$comment
                MD5:$md5
                
                """.trimIndent()
        }
    }

    /**
     * Status codes that, together with a login URL, protect an item from eviction in isRejected.
     */
    private fun isIgnoredCode(logItem: LogItem): Boolean {
        return logItem.getStatusCode() == 201
                || logItem.getStatusCode() == 202
                || logItem.getStatusCode() == 204
                || logItem.getStatusCode() == 205
                || logItem.getStatusCode() == 433
                || logItem.getStatusCode() == 418
                || logItem.getStatusCode() == 434
    }

    /**
     * Produces "File Header:" followed by key=value pairs joined with "&" and two newlines; the
     * map is a HashMap, so pair order is not fixed.
     */
    private fun buildFileHeader(app: Application): String {
        var header = "File Header:"
        // Any exception while filling or joining the map, such as a null current session hitting
        // !!, is printed and leaves just "File Header:\n\n".
        try {
            val headerItems: MutableMap<String, String?> = HashMap()
            headerItems["Version"] = "3.0"
            headerItems["DeviceMake"] = DeviceUtils.getDeviceModel()
            headerItems["OperatingSystem"] =  formatOsVersion()
            headerItems["AppVersion"] = DeviceUtils.getUserAgent(app)
            headerItems["DeviceID"] = PreferenceStore.getInstance(app).deviceId
            headerItems["UserID"] = UserSession.currentSession!!.userId.toString()
            headerItems["DateTime"] = System.currentTimeMillis().toString()
            headerItems["TimezoneID"] = DurationUtils.getTimeZoneId()
            headerItems["Platform"] = "Android"
            headerItems["AppName"] = "WandAndroid"
            headerItems["ErrorLogID"] = NumberUtils.randomPositiveLong().toString()
            // Staging only when both the production and wandeu flags are false; either flag true
            // gives Production.
            headerItems["Environment"] = if (!app.resources.getBoolean(BuildFlagResources.production)
                && !app.resources.getBoolean(BuildFlagResources.wandeu))
                    "Staging"
                else
                    "Production"
            header += Joiner.on("&").withKeyValueSeparator("=").join(headerItems)
        } catch (exc: Exception) {
            exc.printStackTrace()
        }

        header += "\n\n"
        return header
    }

    /**
     * Invoked on the main thread by the upload observer and synchronized with log(); success
     * re-enables uploads, an error keeps them off, and any other state leaves the flag alone.
     */
    @Synchronized
    private fun updateUploadState(response: ApiResult) {
        if (response.isSuccess) {
            uploadEnabled = true
        } else if (response.isError) {
            uploadEnabled = false
        }
    }

    /**
     * Older server errors deeper in the queue do not count; an empty queue gives false.
     */
    private fun hasLastServerError(): Boolean {
        if (logItems.isNotEmpty()) {
            val lastLogItem: LogItem = Iterables.getLast(logItems)
            if (isServerErrorCode(lastLogItem))
                return true
        }
        return false
    }

    /**
     * Runs over every queued item before each upload, and repeated passes leave masked values as
     * they are, since "***" masks to itself.
     */
    private fun maskSensitiveFields(app: Application) {
        for (logItem in logItems) {
            if (!TextUtils.isEmpty(logItem.getUrl()) && !TextUtils.isEmpty(logItem.getRequest()))
                // Login bodies are parsed as JSON and their "pass" key is set to "***", whether or
                // not it was present.
                if (logItem.getUrl()?.contains(AppConfig.getInstance(app).getValue("login_url")) == true)
                    try {
                        val request = JSONObject(logItem.getRequest())
                        request.put("pass", "***")
                        logItem.setRequest(request.toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                else if (
                    logItem.getUrl()?.contains(AppConfig.getInstance(app).getValue("set_password_url")) == true
                    || logItem.getUrl()?.contains(AppConfig.getInstance(app).getValue("set_password_with_login_url")) == true
                ) {
                    // Form-encoded values are masked up to the next "&": "oldPass=abc&newPass=xyz"
                    // becomes "oldPass=***&newPass=***".
                    logItem.setRequest(logItem.getRequest()?.replace(Regex("newPass=[^&]+"), "newPass=***"))
                    logItem.setRequest(logItem.getRequest()?.replace(Regex("verifyPass=[^&]+"), "verifyPass=***"))
                    logItem.setRequest(logItem.getRequest()?.replace(Regex("oldPass=[^&]+"), "oldPass=***"))
                }
        }
    }

    /**
     * Sends two multipart parts, "log" with the headers JSON as application/json and "file" with
     * the log text as text/plain, null inputs becoming empty bodies; DataResource runs the request
     * on the log_error_url path with up to 4 retries and no initial or cached response.
     */
    private fun uploadLog(
        app: Application,
        logData: String?,
        headers: String?
    ): LiveData<ApiResult> {
        val parts: HashMap<String, RequestBody> = HashMap()
        val params: HashMap<String, String> = HashMap()
        val headersBody =
            RequestBody.create(MediaType.parse("application/json"), if (headers != null) headers else "")
        parts.put("log", headersBody)
        val dataBody = RequestBody.create(MediaType.parse("text/plain"), if (logData != null) logData else "")
        parts.put("file", dataBody)
        // now upload the files async
        val dataSource = (object : DataResource(app) {
            override fun getRequest(): ApiRequest {
                val request: ApiRequest = ApiRequest()
                request.setMaxRetries(4)
                request.setPath("log_error_url")
                request.setParts(parts)
                request.setTag("")
                request.setParameters(params)
                request.setResponseType(BaseResponse::class.java)
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        })

        return dataSource.responseLiveData
    }

    /**
     * Entry point for recording one request; the whole method holds the instance lock, so queue
     * changes and the upload decision are never interleaved between threads.
     */
    @Synchronized
    fun log(app: Application?, logItem: LogItem){

        if (app == null || !isLoggable(app, logItem))
            return

        // If trimming cannot make room the item is discarded, but the upload check below still
        // runs.
        if (trimLogItems(app))
            logItems.add(logItem)

        // An upload runs when the last result re-enabled uploads or the newest queued item has a
        // server-error code, e.g. a queued 500 triggers one even while uploads are disabled.
        if (!uploadEnabled && !hasLastServerError())
            return
        maskSensitiveFields(app)
        // Cleared before sending, so later log() calls only queue items until a success response
        // sets it again.
        uploadEnabled = false

        // get the url
        AppConfig.getInstance(app).getValue("api_base_url")
        AppConfig.getInstance(app).getValue("log_error_url")

        // prepare headers string
        val headersToStringify: MutableMap<String, String> = HashMap(6)
        headersToStringify["devId"] = PreferenceStore.getInstance(app).deviceId
        headersToStringify["devMake"] = DeviceUtils.getDeviceModel()
        headersToStringify["devType"] = DeviceUtils.getPlatformName()
        headersToStringify["os"] = DeviceUtils.getOsVersion()
        headersToStringify["appVersion"] = DeviceUtils.getUserAgent(app)
        headersToStringify["userid"] = UserSession.currentSession!!.userId.toString()
        val headers = Gson().toJson(headersToStringify)

        // prepare body
        val logData = StringBuilder()
        logData.append(buildFileHeader(app))
        logData.append(Joiner.on("\n").skipNulls().join(logItems))
        val rm = this
        // Create the task on uihandler so it is executed on the main thread
        val uiHandler = Handler(Looper.getMainLooper())
        uiHandler.post( {
            val upload = rm.uploadLog(app, logData.toString(), headers)
            upload.observeForever { response -> rm.updateUploadState(response!!) }
        })
    }
}
