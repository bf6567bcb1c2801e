/*
 * Tests ErrorMessages lookups on codes that ErrorCodeManager loads from a cache file while
 * offline. The test writes errorCodes_<language>.json into the cache directory, sets a device id,
 * removes the active network and calls refreshErrorCodes. It then idles the main looper and polls
 * findErrorMessage(3001), because the load may finish later. Each pair of equivalent ErrorMessages
 * methods must then agree.
 */
package app.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import app.labels.ErrorCodeManager;
import com.obrano.wand.common.io.PreferenceStore;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The messages the screens show for a server status code: the code's own message, code 1000's
 * message for an unknown code, and the {n} placeholders filled. The codes are loaded the way the app loads them offline: the request
 * fails and the cached codes of the language are read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorMessagesTest {

    @Test
    public void codesLoadedOfflineFromTheCacheGiveMessagesWithFallbackAndPlaceholders()
            throws IOException, InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ErrorCodeManager codes = ErrorCodeManager.getSharedInstance();
        // The language code comes from resolveLocale(true), so the file name matches the one the
        // manager reads.
        String language = PreferenceStore.getInstance(app).resolveLocale(true).getCode();
        try (FileWriter out = new FileWriter(new File(app.getCacheDir(), "errorCodes_" + language + ".json"))) {
            // The cache file uses the shape data.err_codes[] with e_code and e_msg. Code 1000 is
            // included because it serves as the fallback message.
            out.write("{\"data\":{\"err_codes\":[{\"e_code\":1000,\"e_msg\":\"Something went wrong\"},"
                    + "{\"e_code\":3001,\"e_msg\":\"Your account is locked\"},"
                    + "{\"e_code\":3509,\"e_msg\":\"Candidate added to request {0}\"}]}}");
        }
        PreferenceStore.getInstance(app).setDeviceId("device-1");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the refresh cannot go online and the cached codes are read
        // instead.
        shadowOf(cm).setActiveNetworkInfo(null);

        codes.refreshErrorCodes(app);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits at most 100 × 20 ms and stops early once the code is present. It never fails by
        // itself; the assertions below report a load that did not happen.
        for (int i = 0; i < 100 && !"Your account is locked".equals(codes.findErrorMessage(3001)); i++) {
            Thread.sleep(20);
        }

        assertFalse(ErrorMessages.INSTANCE.requiresErrorReceiver());
        assertEquals("Your account is locked", ErrorMessages.INSTANCE.getErrorMessage(3001));
        assertEquals("Your account is locked", ErrorMessages.INSTANCE.messageFor(3001));
        // 4242 is not in the file, so the lookup falls back to the message of code 1000.
        assertEquals("Something went wrong", ErrorMessages.INSTANCE.getErrorMessage(4242));
        assertEquals("Something went wrong", ErrorMessages.INSTANCE.defaultMessage());
        // {0} is replaced with the first argument, giving "R-7" in the message.
        assertEquals("Candidate added to request R-7",
                ErrorMessages.INSTANCE.getMessage(3509, new String[] {"R-7"}));
        assertEquals("Candidate added to request R-7", ErrorMessages.INSTANCE.formatMessage(3509, "R-7"));
    }
}
