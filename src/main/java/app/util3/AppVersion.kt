/*
 * Reads the installed package's version name, returning an empty string when none is set and
 * rethrowing a lookup failure as a RuntimeException.
 */
package app.util3

import android.content.Context
import android.content.pm.PackageManager

class AppVersion {
  companion object {
    /**
     * Returns the current version name of the app.
     */
    fun getAppVersionName(context: Context): String {
      return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
      } catch (e: PackageManager.NameNotFoundException) {
        throw RuntimeException("Could not get package name: $e")
      }
    }

  }
}
