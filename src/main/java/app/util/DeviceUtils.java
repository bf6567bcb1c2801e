/*
 * Device and app-environment helpers: a one-time wipe of stored preferences, caches and cookies
 * guarded by a persisted flag, user-agent and platform strings, screen size, SDK-level checks, and
 * lock-screen and biometric availability. Apart from clearAppData, which deletes data and writes
 * its flag, the methods only read system state.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.biometric.BiometricManager;

import app.account.NetworkUtils;
import app.account.UserSession;

import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.supplier.common.net.ApiServiceManager;

import java.io.File;
import java.util.Locale;

public class DeviceUtils {

    /**
     * Runs its body only while PreferenceStore reports the flag unset. The flag is set only once
     * every step in the outer try has been reached, so an exception before that point leaves it
     * unset and the wipe runs again on the next call.
     */
    public static void clearAppData(Activity activity) {
        final PreferenceStore instance = PreferenceStore.getInstance(activity);

        //If the users prefs Data have not been cleared
        if (!instance.isPersistedItemsWithOldCryptographyCleared()) {

            UserSession.ApiClient.getClient().clearSession(activity.getApplication(), false);
            SharedPreferences wandPrefs = null;
            SharedPreferences userPrefs = null;
            SharedPreferences appPrefs = null;
            try {
                wandPrefs = activity.getSharedPreferences("wand_prefs", Activity.MODE_PRIVATE);
                // apply() writes to disk in the background, but the in-memory store is emptied at
                // once, so later reads already see no values.
                wandPrefs.edit().clear().apply();

                userPrefs = activity.getSharedPreferences("userPreference", Activity.MODE_PRIVATE);
                userPrefs.edit().clear().apply();

                appPrefs = activity.getSharedPreferences("appPreference", Activity.MODE_PRIVATE);
                appPrefs.edit().clear().apply();

                ApiServiceManager.Companion.getInstance().clearCache();

                // Cache failures are caught here so they cannot stop cookie clearing or the flag
                // from being set.
                try {
                    // The callback is null because nothing waits for the task to finish.
                    FileUtils.clearCacheAsync(activity.getApplication(), null);
                    // Clear the files in the cache directory
                    File cacheDir = activity.getCacheDir();
                    if (cacheDir != null && cacheDir.exists()) {
                        deleteRecursively(cacheDir);
                    }

                    File externalCacheDir = activity.getExternalCacheDir();
                    if (externalCacheDir != null && externalCacheDir.exists()) {
                        deleteRecursively(externalCacheDir);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                NetworkUtils.clearCookies(activity.getApplication());

                // Written after the preference files are cleared, so none of those clear calls can
                // remove it.
                PreferenceStore.getInstance(activity).setPersistedItemsWithOldCryptographyCleared(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // recursively delete all files and directories
    private static void deleteRecursively(File fileOrDirectory) {
        // Children are deleted first because File.delete removes only empty directories. This also
        // deletes fileOrDirectory itself, so the cache folders themselves are removed. A null
        // listFiles result, from an I/O error, is skipped.
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Builds "android", then Tablet or Phone chosen by UiUtils.isFlagDisabled(), then a hyphen and
     * the version name, as in androidPhone-<versionName>.
     */
    public static String getUserAgent(Application application) {
        String clientPlatform = "android";
        String versionName = AppVersion.getVersionName(application);
        return  clientPlatform + (UiUtils.isFlagDisabled()? "Tablet" : "Phone") + '-' + versionName;
    }

    public static Locale getDefaultLocale() {
      // Resources.getSystem() reflects the device settings, not any locale the app applies, and
      // index 0 is the user's first-choice locale.
      return  Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + '-' + Build.MODEL;
    }

    public static String getPlatformName() {
        return "android" + (UiUtils.isFlagDisabled() ? "Tablet" : "Phone");
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static String getOsVersion() {
        // There is no separator between the prefix and the release, so Android 14 gives
        // "android14".
        return  "android" + Build.VERSION.RELEASE;
    }

    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
    public static boolean isAndroid13OrLater() {
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;  //33
    }

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    public static boolean isAndroid14OrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;  //34
    }

    public static boolean isDeviceSecure(Context context) {
        KeyguardManager keyguardManager =(KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager counts as not secure.
        return  keyguardManager !=null &&  keyguardManager.isDeviceSecure();
    }

    @SuppressLint("SwitchIntDef")
    public static boolean canUseBiometrics(Application application) {
        // Only strong biometrics count. Any other status, such as no hardware or nothing enrolled,
        // gives false.
        return BiometricManager.from(application).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
    }

}
