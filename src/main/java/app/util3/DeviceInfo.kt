/*
 * Reports device and app facts as strings and booleans: app version, phone or tablet, OS release,
 * model, screen size and density, and whether strong biometrics or a ready SIM are present. Each
 * member reads the platform again on every call and keeps no state. Several members are aliases
 * that delegate to a single check, with canUseBiometrics, isSimReady, getScreenDensity and
 * isApi34OrLater doing the work for the others.
 */
package app.util3

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.telephony.TelephonyManager
import android.view.WindowManager
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.biometric.BiometricManager
import app.util.AppVersion

class DeviceInfo {
    companion object DeviceInfoHelper {

        // Callers reach these members as DeviceInfo.helper.x as well as DeviceInfo.x.
        val helper: DeviceInfoHelper
            get() = this

        fun getAppVersion(context: Context): String = AppVersion.getVersionName(context)
        /**
         * Gives "androidTablet" when isTabletLayout holds and "androidPhone" otherwise.
         */
        fun getDeviceType(context: Context): String = "android" + ("Tablet".takeIf { isTabletLayout(context) } ?: "Phone")
        fun getOsVersion(): String = "os${Build.VERSION.RELEASE}"
        fun getDeviceModel(): String = "${Build.MANUFACTURER}-${Build.MODEL}"
        fun getScreenHeight(context: Context): Int {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            // getSize reports the size in the current orientation, so height and width swap on
            // rotation.
            display.getSize(size)
            return size.y
        }
        fun getScreenWidth(context: Context): Int {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            return size.x
        }

        /**
         * Returns true only for BIOMETRIC_SUCCESS, so any other status, such as no enrolment or no
         * hardware, yields false. A device credential also counts, so a screen lock can pass with
         * no biometrics enrolled.
         */
        fun canUseBiometrics(app: Application) = BiometricManager.from(app).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG or
                BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS

        fun isFingerprintSupported(app: Application) = canUseBiometrics(app)

        fun isBiometricAvailable(app: Application) = canUseBiometrics(app)

        fun isSimAvailable(app: Application) = isSimReady(app)

        fun isSmsAvailable(app: Application) = isSimReady(app)

        /**
         * Only SIM_STATE_READY counts, so an absent, locked or unknown SIM gives false.
         */
        fun isSimReady(app: Application) = (app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).run {
            this.simState == TelephonyManager.SIM_STATE_READY
        }

        /**
         * The density is truncated, not rounded: 2.75 gives "2" and 1.5 gives "1".
         */
        fun getScreenDensity(context: Context): String = Integer.toString(context.resources.displayMetrics.density.toInt())
        /** The zoom the server is told: the screen density. */
        fun getZoomLevel(context: Context): String = getScreenDensity(context)

        fun getZoom(context: Context): String = getScreenDensity(context)

        @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        fun isApi34OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

        // From API 34 a receiver registered at run time must say whether it is exported.
        @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        fun requiresReceiverExportFlag(): Boolean = isApi34OrLater()

        private fun isTabletLayout(context: Context): Boolean {
            // The large and xlarge size classes both pass the >= test.
            return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }
    }
}
