/*
 * Reads the installed version name through AppVersion.getVersionName and parses it, and literal
 * strings, with VersionNumber.parse. compareTo decides the order part by part, by number.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The forced-update rule: the installed version is read from the package and compared part by part. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppVersionTest {

    @Test
    public void installedVersionIsOlderThanANewerMinimum() {
        String installed = AppVersion.getVersionName(RuntimeEnvironment.getApplication());
        AppVersion.VersionNumber current = AppVersion.VersionNumber.parse(installed);
        // The version installed under test must stay below 1.0.1.
        assertTrue(current.compareTo(AppVersion.VersionNumber.parse("1.0.1")) < 0);
        // A trailing ".0" compares equal, so a missing part counts as zero.
        assertEquals(0, current.compareTo(AppVersion.VersionNumber.parse(installed + ".0")));
    }

    @Test
    public void partsCompareAsNumbersNotText() {
        // As text "10" sorts before "9", but as numbers 10 is greater. For "3", the first part
        // decides, whatever follows it.
        assertTrue(AppVersion.VersionNumber.parse("2.10").compareTo(AppVersion.VersionNumber.parse("2.9")) > 0);
        assertTrue(AppVersion.VersionNumber.parse("3").compareTo(AppVersion.VersionNumber.parse("2.99.99.99")) > 0);
    }
}
