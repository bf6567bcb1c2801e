/*
 * Checks and requests Android runtime permissions, going through a Fragment when one is given and
 * otherwise through the Activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {
    /**
     * Returns true for a null context or a null or empty permission list, and false as soon as any
     * one permission is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void requestPermission(Context context, String permission, int permissionCode, Fragment fragment, PermissionCallback callback) {
        // When the permission is already granted, or the context is null, the callback runs at
        // once and must be non-null. Otherwise only the request starts, and its result goes to the
        // fragment's or activity's onRequestPermissionsResult, not to this callback.
        if (context != null && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            if (fragment != null) {
                fragment.requestPermissions(new String[]{permission}, permissionCode);
            } else {
                // Without a fragment the context must be an Activity, or the cast throws.
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, permissionCode);
            }
        } else {
            callback.onGranted();
        }
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
