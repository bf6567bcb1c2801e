/*
 * Tests LocalizedLabels getters before and after LabelStore loads labels from a cache file while
 * offline. Before loading, getSettings returns the bundled string, or an empty string for a null
 * context. The test then writes labels_en_US.json, removes the network, calls loadLabels for
 * English with a completion flag, and idles the looper. Afterwards stored labels win, even with a
 * null context, and a blank stored value falls back to the bundled string.
 */
package app.labels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Label lookups: the server label when the store has a usable one, the bundled string otherwise.
 * The store is filled the way the app fills it offline: the label request fails and the cached
 * labels of the language are read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LabelLookupTest {

    @Test
    public void storedLabelsWinAndMissingOrBlankOnesFallBackToResources() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Settings", LocalizedLabels.instance.getSettings(app));
        // With no context there are no resources to read, so the getter returns an empty string.
        assertEquals("", LocalizedLabels.instance.getSettings(null));

        try (FileWriter out = new FileWriter(new File(app.getCacheDir(), "labels_en_US.json"))) {
            // LBL_MOBILE_SERVER holds only spaces, to show that a blank stored value counts as
            // missing.
            out.write("{\"data\":{\"uiLabels\":[{\"label\":\"LBL_SETTINGS\",\"value\":\"Instellingen\"},"
                    + "{\"label\":\"LBL_MOBILE_SERVER\",\"value\":\"  \"}]}}");
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the label request fail, so the cached file is read.
        shadowOf(cm).setActiveNetworkInfo(null);
        AtomicBoolean loaded = new AtomicBoolean();
        // The callback only raises the flag; the flag is checked after the looper has run.
        LabelStore.INSTANCE.loadLabels(app, Language.English.INSTANCE, () -> loaded.set(true));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(loaded.get());
        assertEquals(3, LabelStore.INSTANCE.getState());
        assertEquals("Instellingen", LocalizedLabels.instance.getSettings(app));
        // The Label variant upper-cases the stored value.
        assertEquals("INSTELLINGEN", LocalizedLabels.instance.getSettingsLabel(app));
        // Once loaded, a null context still gets the stored label, since no resources are needed.
        assertEquals("Instellingen", LocalizedLabels.instance.getSettings(null));
        // The stored value is blank, so the bundled "Server" string is returned.
        assertEquals("Server", LocalizedLabels.instance.getServer(app));
    }
}
