package app.labels

import android.app.Application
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

object LabelStore : BaseRepository() {

    private class LocaleResultHandler(
        private val callback: BaseRepository.ResultCallback2<LocaleResponse>?,
        private val app: Application
    ) :
        (ApiResult?) -> Unit {
        override fun invoke(p1: ApiResult?) {
            // The result must be non-null. Results that are neither error nor success are ignored.
            if (p1!!.isError()) {
                callback?.onError(
                    Error(
                        LabelStore.errorKind(p1.error),
                        LabelStore.messageFor(app, p1.error)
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
        BaseRepository.ResultCallback2<LocaleResponse> {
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
                    val language = PreferenceStore.getInstance(app)
                        .getCurrentLanguage(true)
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
            request.setUrl("localization_url")
            request.setType(LocaleResponse::class.java)
            request.setLoadStrategy(0)
            // A null tag becomes an empty key.
            request.setKey((if (tag != null) tag else ""))
            request.setQuery(queryParams)
            request.setHeaders(headers)
            return request
        }

    }
}
