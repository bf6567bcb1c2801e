/*
 * Resolves configuration strings, mostly server urls, by key through one shared instance. When the
 * production or qa_us flag is set, the constructor reads a raw resource, passes its bytes and the
 * package name to CryptoUtils.decrypt, and parses the resulting XML string elements into a map.
 * Otherwise no map is built. getValue lets builds with neither the production nor the wandeu flag
 * take the two base url keys from AppSettingsStore. It then falls back to the map or, without one,
 * to the app's string resources looked up by name.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import app.resources.BuildFlagResources;
import app.resources.StringIds;
import app.util.Logger;
import app.util3.CryptoUtils;

import com.google.common.io.ByteStreams;
import com.obrano.wand.common.io.AppSettingsStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Helper class for fetching server urls
 */
public class AppConfig {
    private static final String TAG = "a";
    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static AppConfig sInstance;

    private Map<String, String> values;
    private final Context context;
    /**
     * True when the production or qa_us flag is set; fixed at construction, and in getValue it
     * selects map lookup over resource lookup.
     */
    private final Boolean production;

    private AppConfig(final Context context) {
        this.production = context.getResources().getBoolean(BuildFlagResources.production)
                || context.getResources().getBoolean(BuildFlagResources.qa_us);

        Logger.info(TAG, "Production environment enabled=" + production);
        // Keeps the application context rather than the caller's, since this instance outlives the
        // caller.
        this.context = context.getApplicationContext();
        if (production) {
            loadEncryptedConfig();
        }
    }

    /**
     * Reads encrypted file and decrypts using package id.
     */
    private void loadEncryptedConfig() {
        final InputStream inputStream = context.getResources().openRawResource(StringIds.urls);
        try {
            final byte[] inputBytes = ByteStreams.toByteArray(inputStream);
            final byte[] decrypted = CryptoUtils.decrypt(inputBytes, context.getPackageName());
            parseConfig(new String(decrypted, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            // Any read, decrypt or parse failure surfaces as IllegalStateException, so the first
            // getInstance call throws and no instance is stored.
            throw new IllegalStateException("Failed to read encrypted config resources");
        }
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the context is used on that
     * first call and ignored afterwards.
     */
    public synchronized static AppConfig getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new AppConfig(context);
        }
        return sInstance;
    }

    private void parseConfig(String text) {
        //Reads xml string.
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(text));

            String name = null;
            String tagName = null;
            int eventType = xpp.getEventType();
            values = new HashMap<>(1);
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    name = xpp.getName();
                    if (name.equals("string")) {
                        tagName = xpp.getAttributeValue("", "name");
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    if (name != null && name.equals("string") && !TextUtils.isEmpty(tagName)) {
                        values.put(Objects.requireNonNull(tagName), xpp.getText());
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Clearing the key on every end tag keeps whitespace between elements from
                    // being stored under the previous key.
                    tagName = null;
                }

                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            throw new IllegalStateException("Failed to read encrypted config resources");
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException("Failed to read encrypted config resources");
        }
    }

    /**
     * Get value
     *
     * @param key key
     * @return value
     */
    public String getValue(final String key) {
        String result = "";
        // Only the production and wandeu flags count here, so a qa_us build with neither of them
        // still reads base urls from stored settings.
        final boolean debug = !this.context.getResources().getBoolean(BuildFlagResources.production)
                && !this.context.getResources().getBoolean(BuildFlagResources.wandeu);

        // Non-production builds may take the base urls from the stored settings
        if (debug) {
            switch (key) {
                case "api_base_url":
                case "base_url":
                    if (AppSettingsStore.getInstance(this.context.getApplicationContext()).isCustomBaseUrlSwitchEnabled()) {
                        result = AppSettingsStore.getInstance(this.context).getCustomBaseUrl();
                    } else {
                        result = AppSettingsStore.getInstance(this.context).getBaseUrl();
                    }

                    if (!result.isEmpty()) {
                        if (!result.endsWith("/")) {
                            result = String.format("%s/", result);
                        }

                        if (key.equals("base_url")) {
                            result = result.replace("/pro.mobile/", "");
                        }
                    }
                    break;
            }
        }

        // An empty stored url falls through to the normal lookup below.
        if (debug && !result.isEmpty()) {
            return result;
        }

        if (this.production) {
            result = this.values.get(key);
        } else {
            if (this.context != null) {
                // Treats the key as the name of a string resource in this app's package.
                final int resourceId = this.context.getResources().getIdentifier(key, "string", this.context.getPackageName());
                result = this.context.getString(resourceId);
            }
        }

        return result;
    }
}
