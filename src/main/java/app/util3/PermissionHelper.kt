/*
 * Requests one runtime permission, through the fragment when one is given and otherwise by casting
 * the context to an Activity. The callback is stored in the shared companion field, and each later
 * request overwrites it. If the permission is already granted, no request is made and the callback
 * fires at once.
 */
package app.util3

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionHelper {

  interface PermissionCallback {
    fun onPermissionGranted()
    fun onPermissionDenied()
  }

  companion object {
    fun requestPermission(
      ctx: Context,
      requiredPermission: String,
      requestCode: Int,
      fragment: Fragment?,
      callback: PermissionCallback?,
    ) {

      if (ContextCompat.checkSelfPermission(ctx, requiredPermission) !=
        PackageManager.PERMISSION_GRANTED
      ) {
        // Precondition: callback must be non-null when the permission is missing, or this throws.
        permissionCallback = callback!!

        fragment?.run {
          requestPermissions(arrayOf(requiredPermission), requestCode)
        } ?: run {
          ActivityCompat.requestPermissions(
            ctx as Activity, arrayOf(requiredPermission),
            requestCode,
          )
        }
      } else {
        // Permission is already available
        callback?.onPermissionGranted()
      }
    }

    lateinit var permissionCallback: PermissionCallback
  }
}
