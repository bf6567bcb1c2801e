/*
 * Supplies configuration strings such as server base URLs. On production or EU-flagged builds,
 * construction reads an encrypted raw resource, decrypts it by passing the package name to
 * CryptoUtils.decrypt, and parses it as XML string entries into a map. resolveConfigValue lets
 * non-production builds replace the two base URL keys with values from AppSettingsStore, and
 * otherwise reads the map, or Android string resources when the map is empty. Callers get
 * instances from the companion's getInstance(context).
 */
package app.config

import android.content.Context
import app.core.common.SingletonHolder
import app.resources.BuildFlagResources
import app.resources.StringIds
import app.util3.CryptoUtils
import com.obrano.wand.common.io.AppSettingsStore
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

class EncryptedConfig private constructor(private val appContext: Context) {
    /**
     * Only parseStringResources writes here, during construction. The map stays empty if loading
     * is skipped or fails before any entry is stored, which switches resolveConfigValue to
     * resource lookup.
     */
    private val stringOverrides = HashMap<String, String>()

    init {
        val isProduction = appContext.resources.getBoolean(BuildFlagResources.production)
        val isEu = appContext.resources.getBoolean(BuildFlagResources.supplier_eu)
        if (isProduction || isEu) {
            loadEncryptedConfig()
        }
    }

    private fun loadEncryptedConfig() {
        val raw = appContext.resources.openRawResource(StringIds.urls)
        try {
            val encryptedBytes = raw.use { stream ->
                ByteArrayOutputStream().use { buffer ->
                    stream.copyTo(buffer)
                    buffer.toByteArray()
                }
            }
            // The raw resource is decrypted with the package name
            val decrypted = CryptoUtils.decrypt(encryptedBytes, appContext.packageName)
            val xml = String(decrypted, Charsets.UTF_8)
            parseStringResources(xml)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun parseStringResources(xml: String) {
        try {
            val factory = XmlPullParserFactory.newInstance()
            val parser = factory.newPullParser()
            parser.setInput(StringReader(xml))

            var eventType = parser.eventType
            var currentTag: String? = null
            var currentName: String? = null

            // A string start tag records its name attribute, the next text event stores the text
            // under that name, and any end tag clears the name. So <string name="k">v</string>
            // maps k to v. Missing or empty names are skipped, and a repeated name keeps its last
            // value.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        currentTag = parser.name
                        if (currentTag == "string") {
                            currentName = parser.getAttributeValue("", "name")
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        currentName = null
                    }
                    XmlPullParser.TEXT -> {
                        if (currentTag == "string") {
                            if (!currentName.isNullOrEmpty()) {
                                stringOverrides[currentName] = parser.text
                            }
                        }
                    }
                }
                eventType = parser.next()
            }
        } catch (ex: XmlPullParserException) {
            ex.printStackTrace()
            throw IllegalStateException("Failed to read encrypted config resources")
        } catch (ex: IOException) {
            ex.printStackTrace()
            throw IllegalStateException("Failed to read encrypted config resources")
        }
    }

    fun resolveConfigValue(key: String): String {
        val isProduction = appContext.resources.getBoolean(BuildFlagResources.production)
        val isEu = appContext.resources.getBoolean(BuildFlagResources.wandeu)

        // Non-production builds may point the base URLs at a custom or selected server
        if (!isProduction && !isEu) {
            if (key == "base_url" || key == "api_base_url") {
                var url = if (AppSettingsStore.getInstance(appContext).isCustomBaseUrlSwitchEnabled()) {
                    AppSettingsStore.getInstance(appContext).getCustomBaseUrl()
                } else {
                    AppSettingsStore.getInstance(appContext).getBaseUrl()
                }

                if (url.isNotEmpty()) {
                    if (key == "base_url") {
                        url = url.replace("/pro.mobile/", "")
                    } else if (!url.endsWith("/")) {
                        url = String.format("%s/", url)
                    }
                    return url
                }
            }
        }

        // The key is treated as a string resource name. An unknown name makes getIdentifier return
        // 0 and getString throw, so the key itself comes back. When entries are loaded, an absent
        // key yields "" instead.
        if (stringOverrides.isEmpty()) {
            try {
                val resourceId = appContext.resources.getIdentifier(key, "string", appContext.packageName)
                return appContext.getString(resourceId)
            } catch (ex: Exception) {
                return key
            }
        }

        return stringOverrides[key] ?: ""
    }

    companion object : SingletonHolder<EncryptedConfig, Context>(::EncryptedConfig)
}
