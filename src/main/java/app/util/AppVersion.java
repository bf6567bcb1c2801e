/*
 * Reads the installed app's version name and turns dotted version text into up to four integer
 * parts that compare as numbers.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public class AppVersion {

    public static String getVersionName(Context context) {
        String versionName;
        try {
            // Get App Version Name
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app looks up its own package name, so this turns the checked exception into an
            // unchecked one instead of returning null.
            throw new RuntimeException("Could not get package name: " + e);
        }
        return versionName;
    }

    public static class VersionNumber implements Comparable<VersionNumber> {
        private int major, minor, patch, build;

        /**
         * Parts past the fourth are ignored and missing parts become 0, so "2.10" gives 2, 10, 0,
         * 0. A part that is not an integer makes parseInt throw NumberFormatException.
         */
        public static VersionNumber parse(String version) {
            String[] parts = version.split("\\.");
            VersionNumber number = new VersionNumber();
            number.major = parts.length > 0 ? Integer.parseInt(parts[0]) : 0;
            number.minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            number.patch = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
            number.build = parts.length > 3 ? Integer.parseInt(parts[3]) : 0;
            return number;
        }

        /**
         * Major decides first, then minor, patch and build, so 2.10 sorts after 2.9, the reverse
         * of a string comparison.
         */
        @Override
        public int compareTo(@NonNull VersionNumber o) {
            if (major != o.major) {
                return major < o.major ? -1 : 1;
            }
            if (minor != o.minor) {
                return minor < o.minor ? -1 : 1;
            }
            if (patch != o.patch) {
                return patch < o.patch ? -1 : 1;
            }
            if (build != o.build) {
                return build < o.build ? -1 : 1;
            }

            return 0;
        }
    }
}
