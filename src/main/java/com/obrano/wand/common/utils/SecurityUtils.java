/*
 * Runs several independent heuristics to decide whether the device looks rooted, and separately
 * reads whether ADB debugging is switched on. isDeviceRooted ORs seven checks and stops at the
 * first that returns true. The su file lookup and the superuser-package lookup run before the
 * getprop processes of hasDebugProperties, and the which process runs near the end. The Context is
 * used only for package lookups and the settings read.
 */
package com.obrano.wand.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class SecurityUtils {

    private Context context;

    public SecurityUtils(Context context) {
        this.context = context;
    }

    private static boolean hasDebugProperties() {
        // Each entry has the form "name=value", split on '='. For example, "ro.secure=0" asks
        // getprop for ro.secure and counts as a hit only when the output equals "0" exactly.
        String [] paths = { "ro.debuggable=1", "ro.secure=0"};
        String [] pair;

        for (String path : paths) {
            pair = path.split("=");
            String systemProperty = getSystemProperty(pair[0]);
            if(null != systemProperty && (systemProperty.equals(pair[1]))){
                return true;
            }
        }
        return false;
    }

    private static boolean hasRootHookingApp(Context context) {
        String [] paths = { "com.devadvance.rootcloak", "com.saurik.substrate", "de.robv.android.xposed.installer" };
        for (String path : paths) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, so
                // reaching the return means a listed package is installed. Only the success of the
                // lookup matters; the GET_ACTIVITIES data is not read.
                context.getPackageManager().getPackageInfo(path, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed, check the next package
            }
        }
        return false;
    }

    private static boolean hasSuperUserApp(Context context) {
        String [] paths = { "eu.chainfire.supersu", "com.noshufou.android.su",
                "com.thirdparty.superuser", "com.topjohnwu.magisk" };
        for (String path : paths) {
            try {
                context.getPackageManager().getPackageInfo(path, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed, check the next package
            }
        }
        return false;
    }

    private static boolean hasWritableSystemPath () {
        String[] paths = { "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc" };
        boolean result = false;
        for (String path : paths) {
            File file = new File(path);
            boolean b = file.exists();
            // The first existing, writable directory ends the loop through break.
            if (b && file.canWrite()) {
                result = true;
                break;
            }
        }
        return result;
    }

    private static boolean hasSuBinary() {
        String[] paths = { "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };
        for (String path : paths) {
            // Only existence is tested: a file such as "/system/xbin/su" is not run or inspected.
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        // Build.TAGS can be null, hence the guard. A "test-keys" tag means the system image was
        // signed with test keys rather than release keys.
        return buildTags != null && buildTags.contains("test-keys");
    }

    private static boolean hasSuCommand() {
        Process process = null;
        try {
            // Any output line from which means su was found on the PATH. If which itself is
            // missing, exec throws, and the Throwable catch reports false. The destroy call in
            // finally ends the child process on every path.
            process = Runtime.getRuntime().exec(new String[] { "/system/xbin/which", "su" });
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) return true;
            else return false;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) process.destroy();
        }

    }

    private static String getSystemProperty(String propName) {
        String line = null;
        BufferedReader input = null;
        Process p = null;
        try {
            // Only the first output line is read. The method returns null if exec throws or the
            // process prints nothing.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // The finally block closes the reader again; a second close on a BufferedReader has no
            // effect.
            input.close();
        } catch (IOException ex) {
            return line;
        } finally {
            if (p != null) p.destroy();
            if (input != null) {
                try {
                    input.close();
                }
                catch (IOException e) {
                    return line;
                }
            }
        }
        return line;
    }

    public static boolean isDeviceRooted(Context context) {
        return hasSuBinary() || hasSuperUserApp(context) || hasDebugProperties() || hasWritableSystemPath() || hasRootHookingApp(context) || hasSuCommand() || hasTestKeys();
    }

    public static boolean isAdbEnabled(Context context) {
        // A default of 0 means a missing setting counts as disabled. Only the value 1 counts as
        // enabled.
        return Settings.Secure.getInt(
                context.getContentResolver(),
                Settings.Global.ADB_ENABLED, 0) == 1;
    }
}
