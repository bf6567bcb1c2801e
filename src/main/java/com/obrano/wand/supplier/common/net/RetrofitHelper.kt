/*
 * Builds the OkHttpClient and Retrofit instance for API calls. The client uses a TLSv1.2 context
 * backed by SSLTrustManager, checks host names against the leaf certificate's common name and DNS
 * alternative names, waits up to 60 seconds to connect or read, and keeps no HTTP cache.
 * interceptRequest runs on every call made through this client: it adds access_token and an
 * HMAC-SHA1 pHash header, adds no-cache once after setForceRefresh(true), logs both directions and
 * rebuilds the consumed response body. The companion holds process-wide switches for the base URL
 * and the one-shot refresh.
 */
package com.obrano.wand.supplier.common.net

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import app.config.EncryptedConfig
import app.util.HmacSigner
import app.util3.DebugLog
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.apache.http.conn.ssl.AbstractVerifier
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitHelper(private val context: Context) {

    /**
     * Declared before retrofit because properties initialize in declaration order; moved below it,
     * the Retrofit builder would receive a null client.
     */
    private val httpClient: OkHttpClient = createHttpClient()

    private fun createHttpClient(): OkHttpClient {
        val trustManager = SSLTrustManager(context)
        val trustManagers = arrayOf<TrustManager>(trustManager)
        val sslContext = SSLContext.getInstance("TLSv1.2")
        sslContext.init(null, trustManagers, null)
        val sslSocketFactory = sslContext.socketFactory
        val hostnameVerifier = HostnameVerifier { hostname, session ->
            val verified = verifyCertificate(hostname, session)
            verified
        }
        val builder = OkHttpClient.Builder()
            .addInterceptor { chain: Interceptor.Chain -> interceptRequest(chain) }
            .sslSocketFactory(sslSocketFactory, trustManager)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .hostnameVerifier(hostnameVerifier)
            .cache(null)
        return builder.build()
    }

    /**
     * baseUrl is read once here, so isApiBaseUrlEnabled must be set before this helper is
     * constructed; later changes affect only new instances.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .client(httpClient)
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val baseUrl: String
        get() =
            if (isApiBaseUrlEnabled) {
                getSetting("api_base_url")
            } else {
                getSetting("base_url")
            }

    /**
     * Returns false when the session has no verified peer, since SSLPeerUnverifiedException is an
     * SSLException. Only the first (leaf) certificate is checked: its common name first, then each
     * DNS subject alternative name, against the trimmed, lower-case host.
     */
    private fun verifyCertificate(hostname: String, session: SSLSession): Boolean {
        var hostname = hostname
        DebugLog.logDebug("verify host name")
        val certificates: Array<Certificate>
        certificates = try {
            session.peerCertificates
        } catch (sslPeerUnverifiedException: SSLException) {
            return false
        }
        val certificate = certificates[0] as X509Certificate
        hostname = hostname.trim().lowercase(Locale.ENGLISH)
        // The certificate names are matched against the host name
        if (matchesCertificateName(hostname, extractCommonName(certificate))) return true
        val dnsSubjectAlts = AbstractVerifier.getDNSSubjectAlts(certificate)
        if (dnsSubjectAlts != null && dnsSubjectAlts.isNotEmpty()) {
            for (altName in dnsSubjectAlts) {
                if (matchesCertificateName(hostname, altName)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Splits the subject string on commas and returns the text after CN= in the first segment
     * containing it, so "CN=a.x.y, O=Org" gives "a.x.y"; returns null when no segment has CN=.
     */
    private fun extractCommonName(certificate: X509Certificate): String? {
        val subjectPrincipal = certificate.subjectX500Principal
        val subjectString = subjectPrincipal.toString()
        // Get segments of subjectString
        val segments = subjectString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        for (element in segments) {
            val index = element.indexOf("CN=")
            // If the element contains CN=, return what follows it
            if (index >= 0) {
                return element.substring(index + 3)
            }
        }
        return null
    }

    /**
     * Looks the key up in EncryptedConfig; baseUrl uses it for api_base_url or base_url.
     */
    fun getSetting(key: String): String {
        val config = EncryptedConfig.getInstance(context)
        return config.resolveConfigValue(key)
    }

    private fun interceptRequest(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The body is read before the headers are added because pHash may be computed from it.
        val requestBody = readRequestBody(request)
        val authenticatedRequest = request.newBuilder()
            .header("access_token", AppPreferenceManager(context).wand2AccessToken)
            .header("pHash", computePHash(requestBody, request.header("dtm")))
        // consumeForceRefresh clears the flag, so only one request gets the no-cache header per
        // setForceRefresh(true).
        if (consumeForceRefresh()) {
            authenticatedRequest.header("Cache-Control", "no-cache")
        }
        val builtRequest = authenticatedRequest.build()
        logRequest(builtRequest, requestBody)
        val response = chain.proceed(builtRequest)
        // string() consumes the body stream, so a new ResponseBody with the same text and content
        // type is built below for the caller to read.
        val responseBody = response.body()!!.string()
        logResponse(response, responseBody)
        val responseBuilder = response.newBuilder()
        val updatedContentType: MediaType? = response.body()?.contentType()
        val updatedResponseBody = ResponseBody.create(updatedContentType, responseBody)
        responseBuilder.body(updatedResponseBody)
        return responseBuilder.build()
    }

    /**
     * Signs the dtm header when it is present and non-empty, otherwise the request body text, with
     * HMAC-SHA1 keyed by the stored pKey; the result is trimmed.
     */
    private fun computePHash(requestBody: String, dtm: String?): String {
        return if (dtm == null || dtm.isEmpty()) {
            val hmacSha1 = HmacSigner.hmacSha1(
                AppPreferenceManager.getInstance(context).pKey,
                requestBody
            )
            val phash = hmacSha1.trim()
            DebugLog.logDebug("REQUEST BODY BASED PHASH : $phash")
            phash
        } else {
            val hmacSha1 = HmacSigner.hmacSha1(
                AppPreferenceManager.getInstance(context).pKey,
                dtm
            )
            val phash = hmacSha1.trim()
            DebugLog.logDebug("DTM BASED PHASH : $phash")
            phash
        }
    }

    /**
     * Input that is not valid JSON comes back unchanged.
     */
    private fun prettyPrint(json: String): String {
        return try {
            val gson = GsonBuilder().setPrettyPrinting().create()
            val je = JsonParser().parse(json)
            gson.toJson(je)
        } catch (e: JsonSyntaxException) {
            json
        }
    }

    /**
     * A request without a body yields empty text.
     */
    private fun readRequestBody(request: Request): String {
        val buffer = Buffer()
        val requestBody = request.body()
        requestBody?.writeTo(buffer)
        return buffer.readUtf8()
    }

    private fun logRequest(request: Request, requestBody: String) {
        DebugLog.logDebug("REQUEST URL : ${request.url()}")
        DebugLog.logDebug("REQUEST METHOD : ${request.method()}")
        // Only access_token is removed, and only from the logged copy; the headers actually sent
        // stay as built.
        DebugLog.logDebug("REQUEST HEADER : ${request.headers().newBuilder().removeAll("access_token").build()}")
        DebugLog.logDebug("REQUEST BODY : $requestBody")
    }

    private fun logResponse(response: Response, responseBody: String) {
        DebugLog.logDebug("RESPONSE URL : ${response.request().url()}")
        DebugLog.logDebug("RESPONSE HEADER : ${response.headers()}")
        DebugLog.logDebug("RESPONSE BODY : ${prettyPrint(responseBody)}")
    }

    companion object {

        /**
         * true selects api_base_url; false selects base_url.
         */
        @JvmStatic
        var isApiBaseUrlEnabled: Boolean = true

        /** The same switch under the names the request builders use. */
        var useApiBaseUrl: Boolean
            @JvmName("readUseApiBaseUrl") get() = isApiBaseUrlEnabled
            @JvmName("writeUseApiBaseUrl") set(value) { isApiBaseUrlEnabled = value }

        @JvmStatic
        fun setUseApiBaseUrl(use: Boolean) { isApiBaseUrlEnabled = use }

        @JvmStatic
        fun useApiBaseUrl(): Boolean = isApiBaseUrlEnabled

        // The next request asks for a fresh answer rather than a cached one.
        private var forceRefresh = false

        /**
         * This setter and consumeForceRefresh both lock the companion object, so reading and
         * clearing the flag cannot interleave with a set, and two requests cannot both take a
         * single true.
         */
        @JvmStatic
        fun setForceRefresh(refresh: Boolean) { synchronized(this) { forceRefresh = refresh } }

        private fun consumeForceRefresh(): Boolean {
            synchronized(this) {
                val refresh = forceRefresh
                forceRefresh = false
                return refresh
            }
        }

        /**
         * A name starting with *. matches exactly one extra leftmost label: for *.x.y, a.x.y
         * matches (prefix a), a.b.x.y fails (the prefix contains a dot) and x.y fails (it lacks
         * the .x.y suffix). Other names must equal the host exactly after trimming and
         * lower-casing, and null never matches.
         */
        internal fun matchesCertificateName(hostname: String, certName: String?): Boolean {
            if (certName == null) return false
            val name = certName.trim().lowercase(Locale.ENGLISH)
            if (name.startsWith("*.")) {
                val suffix = name.substring(1)
                val prefix = hostname.removeSuffix(suffix)
                return hostname.endsWith(suffix) && prefix.isNotEmpty() && !prefix.contains('.')
            }
            return hostname == name
        }
    }
}
