/*
 * Stand-in for the Pendo SDK entry point (sdk.pendo.io.Pendo), which no registry serves here. Only
 * the members the app calls; it records and sends nothing.
 */
package sdk.pendo.io

import android.content.Context

object Pendo {
    @JvmStatic
    fun setup(context: Context, appKey: String, options: Any?, callback: Any?) {
    }

    @JvmStatic
    fun startSession(
        visitorId: String?,
        accountId: String?,
        visitorData: Map<String, Any>?,
        accountData: Map<String, Any>?,
    ) {
    }

    @JvmStatic
    fun endSession() {
    }
}
