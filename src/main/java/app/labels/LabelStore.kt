package app.labels

import android.app.Application
import android.content.Context
import android.text.method.DigitsKeyListener
import android.text.method.KeyListener
import app.util.DeviceUtils
import java.io.File
import java.util.Locale
import app.net.ApiRequest
import app.net.ApiResult
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.dto.LocaleResponse
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import java.io.IOException

object LabelStore : ErrorMessages() {

    /** The store itself, for callers that name it as a shared instance. */
    @JvmField
    val instance: LabelStore = this

    /** The store as the source of the label locale. */
    @JvmField
    val localeSource: LabelStore = this

    // The labels of the current language, by label key.
    private val labelMap = HashMap<String, String>()

    // 1 while loading, 2 once a response arrived, 3 when the request failed
    var state = 0

    fun labels(): Map<String, String> = labelMap

    /** The same labels, for callers that read them as a property. */
    val labels: Map<String, String>
        get() = labelMap

    /** The labels by page key; the store holds one map for all pages. */
    val pages: Map<String, Any>
        get() = labelMap

    /** The locale of the chosen language, or the device locale when none is chosen. */
    fun getLocale(context: Context?): Locale {
        val language = context?.let { PreferenceStore.getInstance(it).resolveLocale(true) }
        return if (language == null || language.languageTag.isEmpty()) Locale.getDefault() else Locale.forLanguageTag(language.languageTag)
    }

    fun locale(context: Context?): Locale = getLocale(context)

    /** True when the app's language is Swedish. */
    fun isSwedishLanguage(context: Context?): Boolean = getLocale(context).language == "sv"

    fun localeFor(context: Context?): Locale = getLocale(context)

    /** The key listener of decimal inputs: digits and the decimal separator of the device locale. */
    fun getNumericKeyListener(): KeyListener = DigitsKeyListener.getInstance(Locale.getDefault(), false, true)

    private val languages: List<Language>
        get() = listOf(Language.English, Language.Dutch, Language.French, Language.German, Language.CommaDecimalLocale)

    /** The locale code (en_US...) of a language by the name the language picker shows; English when unknown. */
    fun toLanguageCode(displayName: String): String =
        (languages.firstOrNull { it.displayName.equals(displayName, true) } ?: Language.English).code

    /** Keeps the language picked by its shown name as the app's language. */
    fun setLanguage(app: Application, displayName: String) {
        PreferenceStore.getInstance(app).setCurrentLanguage(toLanguageCode(displayName))
    }

    /** Loads the labels of the app's language again; onDone runs once they are in. */
    fun reload(app: Application, onDone: () -> Unit, tag: String) {
        loadLabels(app, PreferenceStore.getInstance(app).resolveLocale(true), LabelsListener { onDone() })
    }

    /** Requests the labels of the language; the cached copy is used when the request fails or is empty. */
    @JvmOverloads
    fun loadLabels(app: Application, language: Language, listener: LabelsListener = LabelsListener {}) {
        state = 1
        val store = PreferenceStore.getInstance(app)
        LocaleResource(app, language.code, store.deviceId, DeviceUtils.getUserAgent(app),
            store.localizationCacheTime.toString(), LabelStore::class.java.simpleName)
            .responseLiveData.observeForever(LocaleResultHandler(LocaleCallback(listener, app).also { it.language = language }, app)::invoke)
    }

    private fun handleResult(result: ApiResult, callback: ErrorMessages.ResultCallback2<LocaleResponse>?, app: Application) {
        callback?.onSuccess(result.getResponse() as? LocaleResponse)
    }

    private fun store(response: LocaleResponse, listener: LabelsListener) {
        labelMap.clear()
        response.data?.locales?.forEach { labelMap[it.key] = it.message }
        listener.onLabelsLoaded()
    }

    /** Takes the labels from this language's cache file when there is one; the listener is told either way. */
    private fun fallback(app: Application, listener: LabelsListener) {
        val file = cacheFile(app, PreferenceStore.getInstance(app).resolveLocale(true))
        if (file.exists()) {
            val cached = try {
                GsonInstrumentation.fromJson(Gson(), file.readText(Charsets.UTF_8), LocaleResponse::class.java)
            } catch (e: Exception) {
                null
            }
            if (cached != null) {
                store(cached, listener)
                return
            }
        }
        listener.onLabelsLoaded()
    }

    private fun cacheFile(app: Application, language: Language): File =
        File(app.cacheDir, String.format("labels_%s.json", language.code))

    private class LocaleResultHandler(
        private val callback: ErrorMessages.ResultCallback2<LocaleResponse>?,
        private val app: Application
    ) :
        (ApiResult?) -> Unit {
        override fun invoke(p1: ApiResult?) {
            // The result must be non-null. Results that are neither error nor success are ignored.
            if (p1!!.isError()) {
                callback?.onError(
                    Error(
                        LabelStore.errorKind(p1.getError()),
                        LabelStore.messageFor(app, p1.getError())
                    )
                )
            } else if (p1.isSuccess()) {
                LabelStore.handleResult(p1, callback, app)
            }
        }
    }

    private class LocaleCallback(
        private val listener: LabelsListener,
        private val app: Application
    ) :
        ErrorMessages.ResultCallback2<LocaleResponse> {
        // The language whose labels were requested.
        var language: Language? = null

        override fun onError(error: Error?) {
            // A failed request falls back to the labels that are already available.
            LabelStore.state = 3
            LabelStore.fallback(app, listener)
        }

        override
        fun onSuccess(response: LocaleResponse?) {
            // State 2 is set even when the response is empty and the fallback is used.
            LabelStore.state = 2
            try {
                // Only a non-empty locale list is stored and written to the per-language cache
                // file.
                if (response != null && !response.data?.locales.isNullOrEmpty()) {
                    LabelStore.store(response, listener)
                    val json = GsonInstrumentation.toJson(Gson(), response)
                    val language = this.language ?: PreferenceStore.getInstance(app)
                        .resolveLocale(true)
                    val cacheFile = LabelStore.cacheFile(app, language)
                    cacheFile.writeText(json, Charsets.UTF_8)
                    // The cache time is updated only after the file write succeeded. If the write
                    // fails, the labels are still in memory but the time is not updated.
                    PreferenceStore.getInstance(app)
                        .updateLocalizationCacheTime()
                } else {
                    LabelStore.fallback(app, listener)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }

    private class LocaleResource(
        app: Application,
        private val locale: String,
        private val deviceId: String,
        private val appVersion: String,
        private val date: String,
        private val tag: String?
    ) : DataResource(app) {
        public override fun getInitialResponse(): ApiResult? {
            return null
        }

        public override fun getCachedResponse(): ApiResult? {
            return null
        }

        public override fun getRequest(): ApiRequest {
            val headers = HashMap<String, String>()

            // Forces a refresh before every localization request.
            RetrofitHelper.setForceRefresh(true)
            val queryParams = HashMap<String, String>()
            queryParams["locale"] = this.locale
            queryParams["deviceId"] = this.deviceId
            queryParams["appVersion"] = this.appVersion
            queryParams["date"] = this.date

            val request = ApiRequest()
            request.setPath("localization_url")
            request.setResponseType(LocaleResponse::class.java)
            request.setMaxRetries(0)
            // A null tag becomes an empty key.
            request.setTag((if (tag != null) tag else ""))
            request.setParameters(queryParams)
            request.setHeaders(headers)
            return request
        }

    }
}
