/*
 * Declares the Retrofit HTTP endpoints the app calls, and keeps one shared Retrofit instance to
 * build them from. Callers get an implementation through createService, which goes through
 * getRetrofit. getRetrofit rebuilds the shared instance through RetrofitHelper in two cases: in
 * non-production builds, when the stored base-url-changed flag is set, or when the cached and
 * configured base URLs disagree about containing "pro.mobile". Every endpoint returns a raw
 * ResponseBody call for the caller to parse.
 */
package com.obrano.wand.supplier.common.net

import android.content.Context
import app.config.EncryptedConfig
import app.resources.BuildFlagResources
import com.obrano.wand.common.io.AppSettingsStore
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {

    @POST
    fun postUrl(@Url url: String, @QueryMap headers: Map<String, String>?, @Body body: Map<String, String>?): Call<ResponseBody>

    @GET
    fun getUrl(@Url url: String?): Call<ResponseBody>

    /**
     * Fields go out as an application/x-www-form-urlencoded body; encoded = true inserts the path
     * unescaped, so a value like "orders/12/accept" keeps its slashes as segment separators.
     */
    @FormUrlEncoded
    @POST("{path}")
    fun postFormFields(
        @Path(value = "path", encoded = true) path: String?,
        @HeaderMap headers: Map<String, String>?,
        @FieldMap fields: Map<String, String>?
    ): Call<ResponseBody>

    @PUT("{path}")
    fun putMap(@Path(value = "path", encoded = true) path: String?, @HeaderMap headers: Map<String, String>?, @Body body: Map<String, String>?): Call<ResponseBody>

    @FormUrlEncoded
    @PUT("{path}")
    fun putForm(@Path(value = "path", encoded = true) path: String?, @HeaderMap headers: Map<String, String>?, @FieldMap fields: Map<String, String>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("{path}")
    fun postForm(
        @Path(value = "path", encoded = true) path: String?,
        @HeaderMap headers: Map<String, String>?,
        @FieldMap fields: Map<String, String>?,
        @QueryMap queryParams: Map<String, String>?
    ): Call<ResponseBody>

    @POST("{path}")
    fun postMap(@Path(value = "path", encoded = true) path: String?, @HeaderMap headers: Map<String, String>?, @Body body: Map<String, String>?): Call<ResponseBody>

    @POST("{path}")
    fun postObject(@Path(value = "path", encoded = true) path: String?, @HeaderMap headers: Map<String, String>?, @Body body: Any?): Call<ResponseBody>

    @Multipart
    @PUT("{path}")
    fun putMultipart(
        @Path(value = "path", encoded = true) path: String?,
        @HeaderMap headers: Map<String, String>?,
        @PartMap typeField: Map<String, @JvmSuppressWildcards RequestBody>?,
        @Part file: MultipartBody.Part?
    ): Call<ResponseBody>

    @GET("{path}")
    fun getRequest(@Path(value = "path", encoded = true) path: String?, @HeaderMap headers: Map<String, String>?, @QueryMap queryParams: Map<String, String>?): Call<ResponseBody>

    @DELETE("{path}")
    fun deleteRequest(@Path(value = "path", encoded = true) path: String?, @HeaderMap headers: Map<String, String>?, @QueryMap queryParams: Map<String, String>?): Call<ResponseBody>

    /**
     * HashMap's value type is invariant, so no wildcard appears and no annotation is needed; here
     * the header map is non-null.
     */
    @Multipart
    @POST("{path}")
    fun uploadMultipart(
        @Path(value = "path", encoded = true) path: String?,
        @HeaderMap headers: Map<String, String>,
        @Part partFile: MultipartBody.Part?,
        @PartMap params: HashMap<String, RequestBody>?
    ): Call<ResponseBody>

    companion object ApiServiceFactory {
        private var retrofit: Retrofit? = null

        // && binds tighter than ||, so an environment change forces a rebuild even in production,
        // while the base-url flag only counts outside production.
        fun getRetrofit(context: Context): Retrofit {
            return if (!isProduction(context) && AppSettingsStore.getInstance(context).hasBaseUrlChanged || hasEnvironmentChanged(retrofit, context)) {
                //re-initialize this in case base url changes at runtime.
                retrofit = RetrofitHelper(context).retrofit
                // Clearing the flag lets the next call reuse the rebuilt instance instead of
                // rebuilding again.
                AppSettingsStore.getInstance(context).setHasBaseUrlChanged(false)
                // The cast is needed because a mutable companion property cannot be smart-cast
                // after assignment.
                retrofit as Retrofit
            } else {
                (retrofit ?: RetrofitHelper(context).retrofit)!!
            }
        }

        private fun getBaseUrl(context: Context): String {
            return if (RetrofitHelper.useApiBaseUrl()) EncryptedConfig.getInstance(context).resolveConfigValue("api_base_url") else EncryptedConfig.getInstance(context).resolveConfigValue("base_url")
        }

        // true when exactly one of the current and the configured base url points at "pro.mobile"
        private fun hasEnvironmentChanged(retrofit: Retrofit?, context: Context): Boolean {
            // With no cached instance the current URL is empty, so the result is true only if the
            // configured URL contains "pro.mobile"; a cached URL with it against a configured one
            // without gives true xor false = true, and both having it gives false.
            val currentUrl = retrofit?.baseUrl()?.toString() ?: ""
            val configuredUrl = getBaseUrl(context)
            val currentIsMobile = currentUrl.contains("pro.mobile")
            return configuredUrl.contains("pro.mobile") xor currentIsMobile
        }

        private fun isProduction(context: Context): Boolean {
            return context.resources.getBoolean(BuildFlagResources.production) || context.resources.getBoolean(BuildFlagResources.wandeu)
        }

        fun createService(context: Context): ApiService {
            return getRetrofit(context).create(ApiService::class.java)
        }
    }
}
