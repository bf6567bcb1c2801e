/*
 * Attaches a suppressed exception to its cause with Throwable.addSuppressed when the SDK level is
 * 19 or above. Otherwise it hands both exceptions to the base class.
 */
package support.suppression

import app.util.ranges.SuppressionBase

open class ThrowableSuppression : SuppressionBase() {

    /**
     * An unknown level, such as when Build cannot be loaded, counts as new enough.
     */
    private fun isSdkAtLeast(level: Int): Boolean =
        SdkVersion.sdkInt?.let { it >= level } ?: true

    override fun reportSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.reportSuppressed(cause, exception)
        }
    }

    // Reads the Android SDK level once, by reflection, on first use
    private object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            val cls = Class.forName("android.os.Build\$VERSION")
            (cls.getField("SDK_INT")[null] as? Int)
                ?.takeIf { it > 0 }
        } catch (ex: Throwable) {
            null
        }
    }
}
