/*
 * Wraps the platform's default X.509 trust manager, logging each call and passing certificate
 * checks through to it. The constructor looks up that default manager once, and the check methods
 * and getAcceptedIssuers all use the stored delegate.
 */
package com.obrano.wand.supplier.common.net

import android.content.Context
import app.util3.DebugLog
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SSLTrustManager(private val context: Context) :
    X509TrustManager {

    /**
     * Stays null if the factory throws or returns no X509TrustManager.
     */
    private var defaultTrustManager: X509TrustManager? = null

    init {
        DebugLog.logDebug("creating trust mgr ")
        var tmf: TrustManagerFactory? = null
        var tms: Array<TrustManager> = emptyArray()

        // get the default TrustManagerFactory on the default local keystore
        try {
            tmf = TrustManagerFactory.getInstance("X509")
            // The KeyStore? cast selects the init(KeyStore) overload, and a null store makes the
            // factory use the system default trust store.
            tmf!!.init(null as KeyStore?)
            tms = tmf.getTrustManagers()
        } catch (e: Exception) {
            DebugLog.logDebug("Exception while creating trust manager " + e.message)
        }

        // get the default system trustmanager
        for (tm in tms) {
            // Only the first X509TrustManager found is kept.
            if (tm is X509TrustManager) {
                defaultTrustManager = tm
                DebugLog.logDebug("default manager " + defaultTrustManager)
                break
            }
        }

    }

    @Throws(CertificateException::class)
    private fun throwCertificateException(x509Certificates: Array<out X509Certificate>?, e: CertificateException) {
        throw e
    }

    override fun checkClientTrusted(x509Certificates: Array<out X509Certificate>?, s: String?) {
        DebugLog.logDebug("checkClientTrusted")
        defaultTrustManager?.checkClientTrusted(x509Certificates, s)
    }

    /**
     * A CertificateException from the delegate is rethrown unchanged, so the handshake fails with
     * the same error.
     */
    override fun checkServerTrusted(x509Certificates: Array<out X509Certificate>?, s: String?) {
        DebugLog.logDebug("checkServerTrusted")
        try {
            defaultTrustManager?.checkServerTrusted(x509Certificates, s)
        } catch (e: CertificateException) {
            throwCertificateException(x509Certificates, e)
        }
    }

    /**
     * Requires the delegate to have been found; otherwise !! throws NullPointerException.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        DebugLog.logDebug("getAcceptedIssuers " + defaultTrustManager!!.getAcceptedIssuers())
        return defaultTrustManager!!.getAcceptedIssuers()
    }

}
