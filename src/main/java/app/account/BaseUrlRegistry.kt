/*
 * Keeps in-memory lists of selectable server base URLs and user-added custom URLs, and tracks
 * which entry in each is selected. loadBaseUrls picks one of two fixed title-to-URL tables by the
 * is_eu resource flag. It marks the entry equal to the stored base URL, seeding that store from
 * config when it is empty; selectBaseUrl and selectedBaseUrl2 then move and read the selection in
 * that list. Custom entries come from the settings store through loadCustomBaseUrls, and
 * setCustomBaseUrl keeps a pending value that overrides the stored one and that saveCustomBaseUrl
 * appends to the store. Both lists are singleton state, cleared and refilled on each load, and
 * callers get the same list instances back, so later selection changes show through them.
 */
package app.account

import android.content.Context
import app.config2.AppConfig
import com.obrano.wand.R
import com.obrano.wand.account.dto.BaseUrl
import com.obrano.wand.common.io.AppSettingsStore

object BaseUrlRegistry {

    /**
     * Cleared and refilled by loadBaseUrls, and returned to callers as the same instance, so a
     * caller's reference stays live across selectBaseUrl calls.
     */
    private val baseUrls = mutableListOf<BaseUrl>()
    private val customBaseUrls = mutableListOf<BaseUrl>()

    /**
     * Null until setCustomBaseUrl runs; while it is null, loadCustomBaseUrls falls back to the
     * stored custom URL and getCustomBaseUrl returns an empty string.
     */
    private var customBaseUrl: String? = null

    private fun buildDefaultUrls(): MutableMap<String, String> {
        // mutableMapOf keeps insertion order, so the built list follows the order of these put
        // calls.
        return mutableMapOf<String, String>().apply {
            put("pmwand4", "https://env01.example/mobile/")
            put("dqpdtstmob02", "http://10.1.80.87:8080/mobile/")
            put("qafunc", "https://env02.example/mobile/")
            put("qafunc2", "https://env03.example/mobile/")
            put("qafunc3", "https://env04.example/mobile/")
            put("prodtest2", "https://env05.example/mobile/")
            put("prodtest3", "https://env06.example/mobile/")
            put("qastaging2", "https://env07.example/mobile/")
            put("cfpmweb01", "https://env08.example/mobile/")
            put("bpsaledmo-web01", "https://env09.example/mobile/")
            put("wandpreview2", "https://env10.example/mobile/")
            put("sgdqqamobile2", "https://env11.example/mobile/")
            put("cfqaweb01", "https://env12.example/mobile/")
            put("pmweb02", "https://env13.example/mobile/")
            put("pmweb03", "https://env14.example/mobile/")
            put("proimplweb01", "https://env15.example/mobile/")
            put("bpsaledmo-webstg", "https://env16.example/mobile/")
            put("vowand", "https://env17.example/mobile/")
            put("sandbox03", "https://env18.example/mobile/")
            put("sgwxuatfunc", "https://env19.example/mobile/")
            put("drtest", "https://env20.example/mobile/")
            put("qabackup", "https://env21.example/mobile/")
            put("qawand", "https://env22.example/mobile/")
            put("dr", "https://env23.example/mobile/")
            put("qawand3", "https://env24.example/mobile/")
        }
    }

    private fun buildEuUrls(): MutableMap<String, String> {
        return mutableMapOf<String, String>().apply {
            put("eupmwand3", "https://eu-env01.example/mobile/")
            put("euqastaging", "https://eu-env02.example/mobile/")
            put("euweb02", "https://eu-env03.example/mobile/")
            put("eupmwand2", "https://eu-env04.example/mobile/")
            put("eucsol", "https://eu-env05.example/mobile/")
            put("drtesteu", "https://eu-env06.example/mobile/")
            put("drtesteu_eu2", "https://eu-env07.example/mobile/")
            put("emeasandbox", "https://eu-env08.example/mobile/")
        }
    }

    fun loadBaseUrls(context: Context): MutableList<BaseUrl> {
        baseUrls.clear()

        // The resource flag decides which table is offered, so a build or configuration has only
        // one region's entries.
        val urls = if (context.resources.getBoolean(R.bool.is_eu))
            buildEuUrls() else buildDefaultUrls()
        // When no base URL is stored yet, the api_base_url config value is used and written back,
        // so the next load reads it from the store directly.
        val existingUrl = AppSettingsStore.getInstance(context).baseUrl.let {
            if (it.isEmpty()) {
                AppConfig.getInstance(context).getValue("api_base_url").also {
                    AppSettingsStore.getInstance(context).baseUrl = it
                }
            } else it
        }
        urls.keys.forEach {
            // The match is an exact, case-sensitive string comparison, so a URL differing only by
            // a trailing slash leaves every entry unselected.
            val isSelected = urls[it] == existingUrl
            // The key comes from the map itself, so the lookup always finds a value; let only
            // unwraps the nullable type.
            urls[it]?.let { url ->
                baseUrls.add(BaseUrl(
                    title = it,
                    url = url,
                    isSelected = isSelected))
            }
        }
        return baseUrls
    }

    fun setCustomBaseUrl(url: String) {
        customBaseUrl = url
        // Loaded custom entries are reselected at once, so at most the entries whose url equals
        // the new value stay marked.
        customBaseUrls.forEach {
            it.isSelected = it.url == url
        }
    }

    fun loadCustomBaseUrls(context: Context): MutableList<BaseUrl> {
        customBaseUrls.clear()
        AppSettingsStore.getInstance(context).customBaseUrlList.forEach {
            // The pending in-memory value wins over the stored one, so a URL set but not yet saved
            // is shown as selected.
            val saveCustomBaseUrl = customBaseUrl ?: AppSettingsStore.getInstance(context).customBaseUrl
            customBaseUrls.add(BaseUrl(title = it, url = it, isSelected = it.equals(saveCustomBaseUrl, false)))
        }
        return customBaseUrls
    }

    fun getCustomBaseUrl() = customBaseUrl ?: ""

    fun selectBaseUrl(baseUrl: BaseUrl) {
        // Selection uses BaseUrl's equals, so an argument that equals no entry leaves the whole
        // list unselected.
        for (url in baseUrls) {
            url.isSelected = url == baseUrl
        }
    }

    fun saveCustomBaseUrl(context: Context) {
        // The stored list grows only when no loaded custom entry equals customBaseUrl. It is
        // read, appended and written back whole.
        val foundCustomUrls = customBaseUrls.filter { it.url.equals(customBaseUrl ?: "", false) }
        if (foundCustomUrls.isEmpty()) {
            val currentAddedUrls = AppSettingsStore.getInstance(context).customBaseUrlList
            currentAddedUrls.add(customBaseUrl)
            AppSettingsStore.getInstance(context).customBaseUrlList = currentAddedUrls
        }
    }

    /**
     * Yields the url only when exactly one entry is selected; for example, two selected entries
     * set result on the first, reset it to null on the second and break, giving null, just as an
     * empty selection does.
     */
    val selectedBaseUrl2: String?
        get () {
            var result: BaseUrl? = null
            for (baseUrl in baseUrls) {
                if (baseUrl.isSelected) {
                    if (result == null) result = baseUrl else {
                        result = null
                        break
                    }
                }
            }
            return result?.url
        }
}
