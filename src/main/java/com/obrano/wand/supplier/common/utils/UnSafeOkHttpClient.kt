/*
 * Builds an OkHttpClient whose TLS connections use the app's SSLTrustManager and a custom host
 * check. The check takes the leaf certificate from the session. It accepts the host when
 * RetrofitHelper.matchesCertificateName matches it against the subject common name or against any
 * DNS subject alternative name. Any failure during setup surfaces as a RuntimeException.
 */
package com.obrano.wand.supplier.common.utils

import android.content.Context
import app.config.EncryptedConfig
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.supplier.common.net.SSLTrustManager
import okhttp3.OkHttpClient
import org.apache.http.conn.ssl.AbstractVerifier
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Locale

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.security.auth.x500.X500Principal

class UnSafeOkHttpClient(private val context: Context) {

    private fun getConfigValue(key: String): String {
        return EncryptedConfig.getInstance(context).resolveConfigValue(key)
    }

    fun buildClient(): OkHttpClient {
        try {
            val trustManager: SSLTrustManager = SSLTrustManager(context)

            val sslContext = SSLContext.getInstance("TLSv1.2")
            // The same SSLTrustManager backs the socket factory and is handed to OkHttp, which
            // needs the trust manager matching that factory; the null key managers mean no client
            // certificate is offered.
            sslContext.init(null, arrayOf<TrustManager?>(trustManager), SecureRandom())

            val sslSocketFactory = sslContext.socketFactory

            val builder = OkHttpClient.Builder()
            builder.sslSocketFactory(sslSocketFactory, trustManager)
            builder.hostnameVerifier{ s: String, sslSession: SSLSession ->
                matchesHost(s, sslSession)
            }

            return builder.build()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    private fun matchesHost(host: String, session: SSLSession): Boolean {

        val serverCertificates: Array<Certificate>
        try {
            // SSLPeerUnverifiedException is an SSLException, so a peer that was not verified
            // rejects the host.
            serverCertificates = session.peerCertificates
        } catch (e: SSLException) {
            return false
        }

        val serverCertificate: X509Certificate = serverCertificates[0] as X509Certificate
        val hostname: String = host.trim().lowercase(Locale.ENGLISH)

        val subject = extractCommonName(serverCertificate)

        // Matching is exact apart from case and surrounding spaces; a wildcard name covers one
        // label in front of its domain.
        if (RetrofitHelper.matchesCertificateName(hostname, subject)) {
            return true
        }

        // getDNSSubjectAlts returns null when the certificate lists no DNS names.
        val altNames: Array<String>? = AbstractVerifier.getDNSSubjectAlts(serverCertificate)

        if (altNames != null) {
            if (altNames.isNotEmpty()) {
                for (alternativeName in altNames)  {
                    if (RetrofitHelper.matchesCertificateName(hostname, alternativeName)) {
                        return true
                    }
                }
            }
        }

        return false
    }

    private fun extractCommonName(serverCertificate: X509Certificate): String? {

        val serverDnPrincipal: X500Principal = serverCertificate.getSubjectX500Principal()
        val serverDn: String = serverDnPrincipal.toString()

        // A subject "CN=api.example.com, O=Shop" splits into "CN=api.example.com" and " O=Shop",
        // and the first element holding CN= yields "api.example.com"; if no element has it, the
        // result is null.
        val elements: List<String> = Regex(",").split(serverDn, 0)
        val dnElements = elements.dropLastWhile { it.isEmpty() }.toTypedArray()

        for (string: String in dnElements) {
            val commonNameIndex: Int = string.indexOf("CN=")
            if (commonNameIndex >= 0)  {
                return string.substring(commonNameIndex + "CN=".length)
            }
        }

        return null
    }
}
