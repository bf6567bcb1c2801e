/*
 * Sends HTTP requests through a Retrofit ApiService and keeps each in-flight Call in a tag-keyed
 * map so it can be canceled, then turns each outcome into a success or error callback. Most
 * request methods resolve the URL from encrypted config and merge cached identity values, a dtm
 * timestamp and session data through buildParams; enqueueCall then records the call and attaches a
 * RequestCallback. RequestCallback forwards failures to handleFailure and responses to
 * handleResponse, which each work on a new thread and end in dispatchError, a broadcast, or
 * deliverResponse. The request map is shared by callers and those threads, and every access inside
 * this class locks on the map itself. Device id, user id and access token are cached for five
 * minutes under one timestamp and dropped by clearCache or reset.
 */
package com.obrano.wand.supplier.common.net

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account.UserSession
import app.config.EncryptedConfig
import app.config2.AppConfig
import app.core.common.ErrorResult
import app.labels.ErrorCodeManager
import app.net.ApiResult
import app.net.RetryingCallback
import app.resources.StringResourceIds
import app.util.Logger
import app.util3.DebugLog
import app.util3.NetworkUtils
import com.google.gson.Gson
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.model.BaseResponse
import java.io.IOException
import java.security.cert.CertificateException
import java.security.cert.CertificateExpiredException
import kotlin.concurrent.thread
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * requestsMap maps a tag to its in-flight call; the same map object is also the lock used by every
 * synchronized block below.
 */
class ApiServiceManager(
    private var requestsMap: HashMap<String, Call<ResponseBody>>
) {

    companion object {

        private var instance: com.obrano.wand.supplier.common.net.ApiServiceManager? = null

        /**
         * Lazily creates the shared instance with an empty map; after reset the next call builds a
         * fresh one.
         */
        fun getInstance(): com.obrano.wand.supplier.common.net.ApiServiceManager {
            if (instance == null) {
                instance = com.obrano.wand.supplier.common.net.ApiServiceManager(HashMap())
            }
            return instance!!
        }

        /**
         * Tracked calls are canceled and cached credentials cleared before the instance is
         * dropped. The next getInstance starts with an empty request map. This always returns
         * null.
         */
        fun reset(): com.obrano.wand.supplier.common.net.ApiServiceManager? {
            instance?.cancelAll()
            instance?.clearCache()
            instance = null
            return instance
        }

        /**
         * Toast needs a looper thread, so handleSessionExpiry posts this call to the main looper
         * instead of calling it from its worker thread.
         */
        private fun showToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    private val cacheTimeoutMs = 300000L // 5 minutes cache timeout

    /**
     * Only errorType 2, the transport-failure path, has its message rewritten; types 0 and 1 pass
     * errorMessage through. When the device is connected, the exception's cause chooses the text,
     * and CertificateExpiredException is tested first because it is a subclass of
     * CertificateException and would otherwise get the trust-anchor message.
     */
    private fun dispatchError(context: Context, errorType: Int, errorMessage: String?, e: Exception?, callback: DataResource.ResponseListener?) {
        var msg = errorMessage
        if (errorType == 2) {
            if (NetworkUtils.isNetworkConnected(context)) {
                val cause = e?.cause
                msg = when (cause) {
                    is CertificateExpiredException -> context.getString(StringResourceIds.ssl_expired_certificate)
                    is CertificateException -> context.getString(StringResourceIds.ssl_no_trust_anchor)
                    else -> ErrorCodeManager.getSharedInstance()!!.getDefaultErrorMessage()
                }
            } else if (!NetworkUtils.isNetworkConnected(context) || isNetworkException(e)) {
                msg = context.getString(StringResourceIds.no_internet_message)
            }
        }
        val result = ErrorResult(errorType, msg, e)
        callback?.onError(result)
    }

    /**
     * Decides on a worker thread whether to report a failure. A tracked call that is not canceled,
     * or a tag that is no longer tracked (for example after clearRequests), produces an errorType
     * 2 error; a tracked but canceled call is removed silently, without any callback.
     */
    private fun handleFailure(context: Context, tag: String, callback: DataResource.ResponseListener?, throwable: Throwable?) {
        thread {
            val request = synchronized(requestsMap) { getRequests()[tag] }
            val isRequestActive = request != null && !request.isCanceled
            if (isRequestActive || request == null) {
                dispatchError(context, 2, throwable?.message, throwable as Exception, callback)
                removeRequest(tag)
            } else {
                removeRequest(tag)
            }
        }
    }

    /**
     * The flag passed to setSessionExpired is false only when the URL equals the configured base
     * URL plus validate_session_url, and true for any other URL. On this path no callback is
     * invoked.
     */
    private fun handleSessionExpiry(context: Context, url: String?) {
        val appContext = context.applicationContext
        val appInst = appContext as? Application
        val defaultMessage = context.getString(StringResourceIds.user_session_has_expired)
        if (url == AppConfig.getInstance(context).getValue("api_base_url") + AppConfig.getInstance(context).getValue("validate_session_url")) {
            if (appInst != null) UserSession.getSession()?.setSessionExpired(appInst, false)
        } else {
            if (appInst != null) UserSession.getSession()?.setSessionExpired(appInst, true)
        }
        // Show toast on main thread
        Handler(Looper.getMainLooper()).post { showToast(context, defaultMessage) }
    }

    /**
     * Runs on a new thread and checks responses in a fixed order: parse, downtime, statusCode
     * 3463, body status 502, error codes 501 and "500", then success. Each exit except the session
     * paths removes the tag from the map.
     */
    private fun handleResponse(context: Context, tag: String, responseType: Class<out BaseResponse>, callback: DataResource.ResponseListener?, response: Response<ResponseBody>?, typeToken: java.lang.reflect.Type?, isEmptyRequest: Boolean, url: String?) {
        thread {
            // Responses of canceled requests that are still tracked are dropped
            val request = synchronized(requestsMap) { getRequests()[tag] }
            val isRequestCanceled = request != null && request.isCanceled
            if (isRequestCanceled) return@thread

            var responseString: String? = null
            var baseResponse: BaseResponse? = null
            try {
                // The body is read once into a string, so the same text serves Gson parsing, the
                // raw stringResponse and parseStatus below.
                responseString = response?.body()?.string()
                // isEmptyRequest receives the enableSplitParams flag from the request methods.
                // When it is set the JSON is not parsed; the raw text is stored and status is
                // forced to "200". A non-null typeToken allows generic response types, and
                // otherwise the plain class is used.
                baseResponse = when {
                    isEmptyRequest -> BaseResponse()
                    typeToken != null -> Gson().fromJson<BaseResponse>(responseString, typeToken)
                    else -> Gson().fromJson<BaseResponse>(responseString, responseType as java.lang.reflect.Type)
                }
                if (isEmptyRequest) {
                    baseResponse?.stringResponse = responseString
                    baseResponse?.status = "200"
                }
            } catch (e: Exception) {
                // Any parse exception becomes errorType 1 with the message mapped from code 0.
                dispatchError(context, 1, ErrorCodeManager.getSharedInstance()!!.getErrorMessage(0), null, callback)
                removeRequest(tag)
                return@thread
            }

            var status = 0
            try {
                try {
                    // A status that cannot be parsed is ignored and leaves status at 0, so the 502
                    // branch below is skipped.
                    status = app.account.NetworkUtils.parseStatus(responseString)
                } catch (ignored: Exception) {
                }

                // For this type the HTTP code replaces the body status, e.g. an HTTP 200 reply
                // gets status "200".
                if (baseResponse is com.obrano.wand.supplier.common.model.GeoLocationResponse) {
                    baseResponse.status = response?.code().toString()
                }

                // Gson returns null for a null or empty body, which lands here. An HTTP 503 or 504
                // only sends the downtime broadcast and never calls the callback; any other code
                // reports errorType 0 with the raw body as the message.
                if (baseResponse == null) {
                    val isDowntime = response?.raw()?.code() == 503 || response?.raw()?.code() == 504
                    if (isDowntime) {
                        val intent = Intent("com.obrano.wand.showserverdowntimedialog")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        removeRequest(tag)
                        return@thread
                    }
                    dispatchError(context, 0, responseString, null, callback)
                    removeRequest(tag)
                    return@thread
                }

                // Body statusCode 3463 broadcasts session expiry using the message mapped from
                // 3462 and clears every tracked request; the callback is not called.
                if (baseResponse.statusCode == 3463) {
                    broadcastSessionExpiry(context, 3462)
                    return@thread
                }

                if (status == 502) {
                    handleSessionExpiry(context, url)
                    return@thread
                }

                // Either a numeric statusCode of 501 or a string status of "500" counts as a
                // server error, and its message is looked up by statusCode.
                if (baseResponse.statusCode == 501 || "500" == baseResponse.status) {
                    dispatchError(context, 0, ErrorCodeManager.getSharedInstance()!!.getErrorMessage(baseResponse.statusCode), null, callback)
                    removeRequest(tag)
                    return@thread
                }

                deliverResponse(tag, baseResponse, response?.headers(), callback)
                removeRequest(tag)
            } catch (e: Exception) {
                dispatchError(context, 1, ErrorCodeManager.getSharedInstance()!!.getErrorMessage(0), null, callback)
                removeRequest(tag)
            }
        }
    }

    /**
     * A positive errorCode selects a mapped message; zero or less falls back to the local
     * session-expired string. Clearing the map means handlers of other in-flight calls find no
     * entry afterwards and so still report their outcomes.
     */
    private fun broadcastSessionExpiry(context: Context, errorCode: Int) {
        DebugLog.logDebug("User Session has expired")
        val intent = Intent("sessionExpiry")
        val defaultMessage = context.getString(StringResourceIds.user_session_has_expired)
        intent.putExtra("message", if (errorCode > 0) ErrorCodeManager.getSharedInstance()!!.getErrorMessage(errorCode) else defaultMessage)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        clearRequests()
    }

    /**
     * Wraps the parsed response with its HTTP headers and the tracked tag so one listener can tell
     * concurrent requests apart.
     */
    private fun deliverResponse(tag: String, baseResponse: BaseResponse, headers: Headers?, callback: DataResource.ResponseListener?) {
        val data = ApiResult()
        data.response = baseResponse
        data.headers = headers
        data.tag = tag
        callback?.onSuccess(data)
    }

    private fun clearRequests() {
        synchronized(requestsMap) { getRequests().clear() }
    }

    private fun removeRequest(tag: String) {
        synchronized(requestsMap) { getRequests().remove(tag) }
    }

    /**
     * With lastUpdated at 0, as after clearCache, this is false, so all three identity values
     * reload on next use.
     */
    private fun isCacheValid(): Boolean {
        return System.currentTimeMillis() - lastUpdated < cacheTimeoutMs
    }

    private fun isNetworkException(e: Exception?): Boolean {
        return e is IOException || e is javax.net.ssl.SSLException || e is javax.net.ssl.SSLHandshakeException
    }

    private fun createCallback(
        context: Context,
        call: Call<ResponseBody>,
        tag: String,
        responseType: Class<out BaseResponse>,
        callback: DataResource.ResponseListener?,
        typeToken: java.lang.reflect.Type?,
        isEmptyRequest: Boolean
    ): RetryingCallback<ResponseBody> {
        return RequestCallback(call, this, context, tag, callback, responseType, typeToken, isEmptyRequest)
    }
    /**
     * Carries each request's context, tag, listener and parse settings so the shared manager can
     * handle any number of concurrent calls.
     */
    class RequestCallback(
        call: Call<ResponseBody>,
        private val manager: com.obrano.wand.supplier.common.net.ApiServiceManager,
        private val context: Context,
        private val tag: String,
        private val callback: DataResource.ResponseListener?,
        private val responseType: Class<out BaseResponse>,
        private val typeToken: java.lang.reflect.Type?,
        private val isEmptyRequest: Boolean
    ) : RetryingCallback<ResponseBody>(call) {
        override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
            DebugLog.logDebug("onFailure ")
            manager.handleFailure(context, tag, callback, t)
        }
        /**
         * The request URL is passed on so handleResponse can test it against the validate-session
         * endpoint when the body reports status 502.
         */
        override fun handleErrorResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            DebugLog.logDebug("onSuccess ")
            val url = call.request().url().toString()
            manager.handleResponse(context, tag, responseType, callback, response, typeToken, isEmptyRequest, url)
        }
    }


    /**
     * These three cached values share the single lastUpdated timestamp and its five-minute window.
     */
    private var deviceId: String? = null
    private var userId: String? = null
    private var accessToken: String? = null
    private var lastUpdated: Long = 0

    fun getRequests(): HashMap<String, Call<ResponseBody>> {
        return requestsMap
    }

    /**
     * A reload here also nulls userId and accessToken and restamps the time, so all three refresh
     * together. buildParams calls this getter first; e.g. six minutes after the last load, the
     * device id reloads and the next two getters see null and reload as well.
     */
    private fun getDeviceId(context: Context): String {
        if (deviceId == null || !isCacheValid()) {
            deviceId = PreferenceStore.getInstance(context).deviceId
            userId = null
            accessToken = null
            lastUpdated = System.currentTimeMillis()
        }
        return deviceId ?: ""
    }

    private fun getUserId(context: Context): String {
        if (userId == null || !isCacheValid()) {
            userId = UserPreferenceManager(context).newUserId.toString()
            // The time is stamped here only when no device id is cached, so a user id reload
            // cannot extend the window the device id started.
            if (deviceId == null) {
                lastUpdated = System.currentTimeMillis()
            }
        }
        return userId ?: ""
    }

    private fun getAccessToken(context: Context): String {
        if (this.accessToken == null || !isCacheValid()) {
            accessToken = AppPreferenceManager(context).wand2AccessToken
            // Stamps the time only when neither of the other values is cached, for the same reason
            // as in getUserId.
            if (deviceId == null && userId == null) {
                lastUpdated = System.currentTimeMillis()
            }
        }
        return this.accessToken ?: ""
    }

    private fun getApiService(context: Context): ApiService {
        return ApiService.createService(context)
    }

    /**
     * Builds the map sent to the service next to the body, starting with the three identity
     * values. It can also write dtm and fpToken into the caller's params map, so those keys travel
     * in the request fields as well.
     */
    private fun buildParams(context: Context, baseParams: HashMap<String, String>?, isGetLikeRequest: Boolean, params: HashMap<String, String>?, url: String): HashMap<String, String> {
        val finalParams = HashMap<String, String>()
        var dtm: String? = null
        finalParams["device_id"] = getDeviceId(context)
        finalParams["user_id"] = getUserId(context)
        finalParams["wand2_access_token"] = getAccessToken(context)

        // For URLs starting with supplier_mobile/, a fresh dtm is added only for get-like
        // requests, and the cookie and fingerprint steps below are skipped.
        if (url.startsWith("supplier_mobile/")) {
            if (isGetLikeRequest) {
                dtm = System.currentTimeMillis().toString()
                finalParams["dtm"] = dtm
            }
        } else {
            // A dtm already in params is reused so both maps carry the same value; otherwise a
            // fresh millisecond timestamp is written to both.
            if (params != null && params["dtm"] != null) {
                dtm = params["dtm"].toString()
                finalParams["dtm"] = dtm
                params["dtm"] = dtm
            }

            if (params == null || dtm == null) {
                dtm = System.currentTimeMillis().toString()
                if (params != null) {
                    params["dtm"] = dtm
                }
                finalParams["dtm"] = dtm
            }

            // Login, password reset, Google and fingerprint login, and error-code URLs get neither
            // a cookie nor a fingerprint token; the test is a substring match on the configured
            // paths.
            if (!url.contains(AppConfig.getInstance(context).getValue("error_codes_url"))
                && !url.contains(AppConfig.getInstance(context).getValue("login_url"))
                && !url.contains(AppConfig.getInstance(context).getValue("forgot_password_url")) && !url.contains(
                    AppConfig.getInstance(
                        context
                    ).getValue("google_login_url")
                )
                && !url.contains(AppConfig.getInstance(context).getValue("finegerprint_auth_url"))
            ) {
                val session = UserSession.getSession()
                // A logged-in session adds its cookie when one is present; a session that is not
                // logged in adds its fingerprint token to params only if it is non-empty and
                // params exists.
                if (session != null && session.isLoggedIn()) {
                    UserSession.getSession()?.getCookie()?.let {
                        finalParams["Cookie"] = it
                    }
                } else {
                    if (UserSession.getSession() != null && !UserSession.getSession()!!.isLoggedIn()) {
                        val hasFP =
                            !UserSession.getSession()?.getFingerPrintToken().isNullOrEmpty()
                        if (hasFP && params != null) {
                            params["fpToken"] = UserSession.getSession()?.getFingerPrintToken() ?: ""
                        }
                    }
                }
            }
            Logger.verbose("DTM_Pkey", "DTM: " + finalParams["dtm"] + "\nPhash: " + finalParams["pHash"])
        }
        // The caller's entries are applied last, so they override generated keys such as device_id
        // or dtm.
        if (baseParams != null) {
            finalParams.putAll(baseParams)
        }
        return finalParams
    }

    /**
     * Only an empty HashMap counts as empty, so a non-map body, such as a postJson object, is
     * never treated as get-like.
     */
    private fun isEmptyBody(body: Any?): Boolean = body is HashMap<*, *> && body.isEmpty()

    /**
     * Each replacement fills the next literal %s in order, e.g. "orders/%s/items/%s" with ["7",
     * "9"] gives "orders/7/items/9"; replacements beyond the number of placeholders change
     * nothing.
     */
    private fun resolveUrl(context: Context, key: String, replacements: Array<String>?): String {
        var url = EncryptedConfig.getInstance(context).resolveConfigValue(key)
        replacements?.forEach { r ->
            url = url.replaceFirst("%s", r)
        }
        return url
    }

    private fun enqueueCall(context: Context, tag: String, key: String, call: Call<ResponseBody>, responseType: Class<out BaseResponse>, callback: DataResource.ResponseListener?, typeToken: java.lang.reflect.Type?, isEmptyRequest: Boolean) {
        // Calls with an empty tag are tracked under their config key. The entry is added before
        // enqueue and removed by the response or failure handler.
        val trackedTag = if (tag.isEmpty()) key else tag
        // Reusing a tag that is still tracked replaces the earlier call in the map, so
        // cancelRequest can then reach only the newer one.
        synchronized(requestsMap) { getRequests()[trackedTag] = call }
        val cb = createCallback(context, call, trackedTag, responseType, callback, typeToken, isEmptyRequest)
        call.enqueue(cb)
    }

    /**
     * Passes null params, so for non-supplier_mobile URLs buildParams always creates a fresh dtm;
     * the parts go through putMultipart.
     */
    fun postMultipart(context: Context, tag: String, key: String, parts: HashMap<String, RequestBody>, filePart: MultipartBody.Part?, responseType: Class<out BaseResponse>, callback: DataResource.ResponseListener, headers: HashMap<String, String>?, urlReplacements: Array<String>?) {
        val url = resolveUrl(context, key, urlReplacements)
        val allParams = buildParams(context, headers, isEmptyBody(parts), null, resolveUrl(context, key, urlReplacements))
        val call = getApiService(context).putMultipart(url, allParams, parts, filePart)
        enqueueCall(context, tag, key, call, responseType, callback, null, false)
    }

    /**
     * fields is passed as params, so buildParams may add dtm and fpToken to it before it is sent
     * with the file and keyed parts.
     */
    fun postMultipartFields(context: Context, tag: String, key: String, fields: HashMap<String, String>, filePart: MultipartBody.Part?, responseType: Class<out BaseResponse>, callback: DataResource.ResponseListener, headers: HashMap<String, String>?, urlReplacements: Array<String>?, keyedParts: HashMap<String, RequestBody>?) {
        val url = resolveUrl(context, key, urlReplacements)
        val allParams = buildParams(context, headers, isEmptyBody(fields), fields, resolveUrl(context, key, urlReplacements))
        val call = getApiService(context).uploadMultipart(url, allParams, filePart, keyedParts)
        enqueueCall(context, tag, key, call, responseType, callback, null, false)
    }

    /**
     * Method codes: 0 GET, 1 DELETE, 3 putMap, 5 POST form with query params. Code 3 sends the
     * caller's headers unchanged, without identity params. Any other code enqueues nothing, so the
     * callback never fires and nothing is tracked.
     */
    fun requestByMethod(context: Context, tag: String, key: String, fields: HashMap<String, String>, responseType: Class<out BaseResponse>, callback: DataResource.ResponseListener, headers: HashMap<String, String>?, method: Int, urlReplacements: Array<String>?, typeToken: java.lang.reflect.Type?, queryParams: HashMap<String, String>?, enableSplitParams: Boolean) {
        val api = getApiService(context)
        val call = when (method) {
            0 -> api.getRequest(resolveUrl(context, key, urlReplacements), buildParams(context, headers, isEmptyBody(fields), fields, resolveUrl(context, key, urlReplacements)), fields)
            1 -> api.deleteRequest(resolveUrl(context, key, urlReplacements), buildParams(context, headers, isEmptyBody(fields), fields, resolveUrl(context, key, urlReplacements)), fields)
            3 -> api.putMap(resolveUrl(context, key, urlReplacements), headers, fields)
            5 -> api.postForm(resolveUrl(context, key, urlReplacements), buildParams(context, headers, isEmptyBody(fields), fields, resolveUrl(context, key, urlReplacements)), fields, queryParams)
            else -> null
        }
        call?.let { enqueueCall(context, tag, key, it, responseType, callback, typeToken, enableSplitParams) }
    }

    /**
     * The body object is sent as is; since it is rarely an empty map, dtm follows the non-get rule
     * for supplier_mobile URLs.
     */
    fun postJson(context: Context, tag: String, key: String, body: Any, responseType: Class<out BaseResponse>, callback: DataResource.ResponseListener, headers: HashMap<String, String>?, method: Int, urlReplacements: Array<String>?) {
        val url = resolveUrl(context, key, urlReplacements)
        val allParams = buildParams(context, headers, isEmptyBody(body), null, resolveUrl(context, key, urlReplacements))
        val call = getApiService(context).postObject(url, allParams, body)
        enqueueCall(context, tag, key, call, responseType, callback, null, false)
    }

    /**
     * Code 0 sends a form PUT and code 1 a form POST; any other code enqueues nothing and never
     * calls back.
     */
    fun putOrPostFields(context: Context, tag: String, key: String, fields: HashMap<String, String>, responseType: Class<out BaseResponse>, callback: DataResource.ResponseListener, headers: HashMap<String, String>?, method: Int, urlReplacements: Array<String>?) {
        val api = getApiService(context)
        val call = when (method) {
            0 -> api.putForm(resolveUrl(context, key, urlReplacements), buildParams(context, headers, isEmptyBody(fields), fields, resolveUrl(context, key, urlReplacements)), fields)
            1 -> api.postFormFields(resolveUrl(context, key, urlReplacements), buildParams(context, headers, isEmptyBody(fields), fields, resolveUrl(context, key, urlReplacements)), fields)
            else -> null
        }
        call?.let { enqueueCall(context, tag, key, it, responseType, callback, null, false) }
    }

    /**
     * Cancels but keeps the entry; the handlers later see the canceled call, drop its response or
     * failure without a callback, and remove the tag. An unknown tag does nothing.
     */
    fun cancelRequest(tag: String) {
        synchronized(requestsMap) { getRequests()[tag]?.cancel() }
    }

    /**
     * Entries stay in the map until each call's handler removes them.
     */
    fun cancelAll() {
        synchronized(requestsMap) {
            for ((_, call) in getRequests()) {
                call.cancel()
            }
        }
    }

    /**
     * Zeroing lastUpdated makes isCacheValid false, so the next request reloads all identity
     * values from preferences.
     */
    fun clearCache() {
        deviceId = null
        userId = null
        accessToken = null
        lastUpdated = 0
    }

    /**
     * Always treated as get-like, so supplier_mobile URLs get a fresh dtm too.
     */
    fun getRequest(context: Context, tag: String, key: String, parameters: HashMap<String, String>, responseType: Class<out BaseResponse>, callback: DataResource.ResponseListener, headers: HashMap<String, String>?, urlReplacements: Array<String>?) {
        val url = resolveUrl(context, key, urlReplacements)
        val allParams = buildParams(context, headers, true, parameters, resolveUrl(context, key, urlReplacements))
        val call = getApiService(context).getRequest(url, allParams, parameters)
        enqueueCall(context, tag, key, call, responseType, callback, null, false)
    }

    /**
     * Same as getRequest, but enableSplitParams makes handleResponse keep the raw body text
     * instead of parsing JSON.
     */
    fun getRequestWithFlag(context: Context, tag: String, key: String, parameters: HashMap<String, String>, responseType: Class<out BaseResponse>, callback: DataResource.ResponseListener, headers: HashMap<String, String>?, urlReplacements: Array<String>?, enableSplitParams: Boolean) {
        val url = resolveUrl(context, key, urlReplacements)
        val allParams = buildParams(context, headers, true, parameters, resolveUrl(context, key, urlReplacements))
        val call = getApiService(context).getRequest(url, allParams, parameters)
        enqueueCall(context, tag, key, call, responseType, callback, null, enableSplitParams)
    }

}
