/*
 * Stand-in for the Pendo SDK's logger (sdk.pendo.io.logging.PendoLogger): writes to android.util.Log.
 */
package sdk.pendo.io.logging

import android.util.Log

object PendoLogger {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
