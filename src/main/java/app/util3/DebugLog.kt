/*
 * Sends debug and error messages to the instrumented logger behind one private flag; while that
 * flag is false, neither method writes anything.
 */
package app.util3

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

class DebugLog {

  @Instrumented
  companion object {
    // Activate internal debug logging
    private val isDebugEnabled = false

    fun logDebug(
      message: String,
      tag: String = "Contoso Vendor Hub",
      throwable: Throwable? = null,
    ) {
      if (isDebugEnabled) {
        // The throwable is passed on as given and may be null.
        LogInstrumentation.d(tag, message, throwable)
      }
    }

    fun logError(
      message: String,
      tag: String = "Contoso Vendor Hub",
      throwable: Throwable? = null,
    ) {
      if (isDebugEnabled) {
        LogInstrumentation.e(tag, message, throwable)
      }
    }
  }
}
