/*
 * Keeps one shared manager that loads the signed-in user's profile, sends profile updates, loads
 * other users' public profiles, and downloads, stores, reads and deletes the profile picture file.
 * In fetchProfile, the LiveData from getProfileLiveData goes through handleProfileResult and then
 * handleProfileResponse. That step stores the first ProfileInfo and starts either the picture
 * download or the deletion of the stored file. A download passes through handleImageResponse,
 * decodeAndSaveImage and BitmapSaveTask before the callback receives the bitmap. Every failure
 * goes through handleError, which logs it, reports onError and deletes the stored picture.
 * profileInfo is shared state: fetches set it, the update request reads its flags, and a
 * successful update clears it.
 */
package profile

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Environment
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.net.ApiRequest
import app.net.ApiResult
import com.google.gson.JsonSyntaxException
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.account.dto.GenericResponse
import com.obrano.wand.account.dto.ProfileResponse
import com.obrano.wand.account.dto.PublicProfileResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.supplier.common.net.ApiService
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import app.config2.AppConfig
import app.util3.CryptoUtils
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import app.labels.ErrorMessages.ResultCallback2
import app.labels.ErrorCodeManager
import app.labels.LogManager
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import review.SupplierReviewRepository
import app.util.DateUtils2
import app.binding.adapters.ViewHelper
import app.util.Logger
import app.util.NetworkUtils

/**
 * Built only through getInstance, because the constructor is private.
 */
@Instrumented
class ProfileManager private constructor() : SupplierReviewRepository() {
    /**
     * Holds the first entry of the last profile list that came back with status 200. It stays null
     * until then, and handleGenericResponse sets it back to null after a successful update.
     * JvmField exposes it to Java as a plain field.
     */
    @JvmField
    var profileInfo: ProfileResponse.ProfileInfo? = null

    /**
     * For one fetch, onProfileInfoLoaded runs before onSuccess. onProfilePicLoaded arrives at once
     * with null when there is no photo URL; otherwise it arrives later from BitmapSaveTask.
     */
    interface ProfileCallback: ResultCallback2<ProfileResponse>{
        fun onProfilePicLoaded(bitmap: Bitmap?)
        fun onProfileInfoLoaded(profileInfo: ProfileResponse.ProfileInfo?)
    }

    /**
     * Used only by fetchProfilePic. A null bitmap is passed when no stored file exists for that
     * user.
     */
    interface BitmapCallback { fun onBitmapLoaded(bitmap: Bitmap?) }

    /**
     * For example, user "42" gives "42_ProfilePic.png" and a null user gives "ProfilePic.png".
     * Every reader, writer and deleter of the picture goes through this name via
     * getProfilePicFile.
     */
    private fun buildProfilePicName(user: String?): String = if (user != null) "${user}_ProfilePic.png" else "ProfilePic.png"

    /**
     * The steps run in order: a log entry, an onError with kind 1 and the generic message, then a
     * background delete of that user's stored picture.
     */
    private fun handleError(error: Throwable?, urlString: String?, application: Application, callback: ProfileCallback?, user: String?) {
        reportError(error, urlString, application)
        callback?.onError(Error(1, messageFor(application, null)))
        saveProfilePic(application, getProfilePicFile(application, user))
    }

    /**
     * A null response, or any status other than 200, ends here with onError kind 0. The message
     * comes from ErrorCodeManager for that status, using 0 when the status is missing. The let is
     * not null-safe, so onError still runs, with a null message, when there is no shared
     * ErrorCodeManager.
     */
    private fun handleProfileResponse(application: Application, profileResponse: ProfileResponse?, user: String?, callback: ProfileCallback?) {
        if (profileResponse == null || profileResponse.data?.status != 200) {
            callback?.let { cb ->
                ErrorCodeManager.getSharedInstance()?.getErrorMessage(profileResponse?.data?.status ?: 0).let { cb.onError(Error(0, it)) }
            }
            return
        }
        // A missing or empty list returns with no callback from this method.
        val profileInfoList = profileResponse.data?.profileInfoList ?: return
        if (profileInfoList.isEmpty()) return
        profileInfo = profileInfoList[0]
        callback?.onProfileInfoLoaded(profileInfo)
        if (!TextUtils.isEmpty(profileInfo?.photoUrl)) {
            // The picture URL is the configured base_url with photoUrl appended as it stands. For
            // example, base "B" and photoUrl "/p/7.png" give "B/p/7.png".
            val urlString = AppConfig.getInstance(application).getValue("base_url") + (profileInfo?.photoUrl ?: "")
            // The picture file is named after the profile's userId, not the user argument. The
            // user argument goes into the unused tag slot.
            downloadProfilePic(application, urlString, profileInfo?.userId.toString(), user, callback)
        } else {
            // When there is no photo URL, the callback gets null and the old file for this userId
            // is deleted.
            callback?.onProfilePicLoaded(null)
            saveProfilePic(application, getProfilePicFile(application, profileInfo?.userId.toString()))
        }
    }

    private fun handleImageResponse(response: Response<ResponseBody>, width: Int, height: Int, application: Application, callback: ProfileCallback?, user: String?, urlString: String?) {
        // A non-2xx reply goes through handleError with a null error, so reportError logs it under
        // the fallback branch.
        if (!response.isSuccessful) {
            handleError(null, urlString, application, callback, user)
            return
        }
        // When the body is null, nothing further happens and the callback hears nothing.
        response.body()?.let {
            try {
                decodeAndSaveImage(it, width, height, application, callback, user, urlString)
            } catch (err: Exception) {
                Logger.debug("ImageDownload", "Error decoding image: ${err.message}")
                handleError(err, urlString, application, callback, user)
            }
        }
    }

    /**
     * Whenever data is present, onSuccess is called after handleProfileResponse has run. Only a
     * null response or null data takes the kind 1 error path.
     */
    private fun handleProfileResult(response: ProfileResponse?, application: Application, user: String?, callback: ProfileCallback) {
        if (response != null && response.data != null) {
            handleProfileResponse(application, response, user, callback)
            callback.onSuccess(response)
        } else {
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    /**
     * Three outcomes are possible. Status 200 gives onSuccess. Any other status gives kind 0 with
     * the mapped message, using status 0 when the status is null. A missing dataObject gives kind
     * 1 with the generic message.
     */
    private fun handlePublicProfileResponse(response: PublicProfileResponse?, callback: ResultCallback2<PublicProfileResponse>, application: Application) {
        if (response?.dataObject != null) {
            if (response.dataObject?.status == 200) {
                callback.onSuccess(response)
            } else {
                val status = response.dataObject?.status ?: 0
                callback.onError(Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(status)))
            }
        } else {
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    private fun handleGenericResponse(response: GenericResponse?, callback: ResultCallback2<Any?>, application: Application) {
        if (response?.data == null) {
            callback.onError(Error(1, messageFor(application, null)))
            return
        }
        // After a successful update, profileInfo is cleared, so it reads null until the next
        // fetch. onSuccess carries no payload.
        if (response.data?.status == 200) {
            profileInfo = null
            callback.onSuccess(null)
        } else {
            callback.onError(Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data.status)))
        }
    }

    /**
     * Rewrites tnDateAvailable of the first list entry in place using the "MMM dd, yyyy" pattern.
     * An empty or missing date is left as it is. The input format is whatever
     * DateUtils2.formatNumericDate accepts.
     */
    private fun formatTnDates(profileResponse: ProfileResponse?) {
        val list = profileResponse?.data?.profileInfoList ?: return
        if (list.isEmpty()) return
        val tnDate = list[0].tnDateAvailable
        if (!TextUtils.isEmpty(tnDate)) { list[0].tnDateAvailable = DateUtils2.formatNumericDate(tnDate, "MMM dd, yyyy") }
    }

    // The log code is picked by the exact class of the error, not by its subclasses.
    private fun reportError(error: Throwable?, urlString: String?, application: Application) {
        // Each entry carries an MD5 of the URL followed by a fixed suffix. For example, URL "u"
        // with suffix 8010 hashes "u8010", and a null URL is formatted as "null8010".
        if (error?.javaClass == JsonSyntaxException::class.java) {
            LogManager.getOrCreate()?.run { log(application, LogManager.LogItem.Builder(5000).setUrl(urlString ?: "", true).setComment("Parse error").setResponse(error?.stackTraceToString()).setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", urlString, 8010))).build()) }
        } else if (error?.javaClass == IOException::class.java) {
            LogManager.getOrCreate()?.run { log(application, LogManager.LogItem.Builder(5001).setUrl(urlString ?: "", true).setComment("Network error").setResponse(error?.stackTraceToString()).setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", urlString, 8011))).build()) }
        } else if (error?.javaClass == HttpException::class.java) {
            LogManager.getOrCreate()?.run { log(application, LogManager.LogItem.Builder(5002).setUrl(urlString ?: "", true).setComment("Server error").setResponse(error?.stackTraceToString()).setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", urlString, 8012))).build()) }
        } else if (error?.javaClass == SocketTimeoutException::class.java) {
            // This branch shares log code 5002 with the HTTP branch, but its checksum suffix is
            // 8013.
            LogManager.getOrCreate()?.run { log(application, LogManager.LogItem.Builder(5002).setUrl(urlString ?: "", true).setComment("Timeout error").setResponse(error?.stackTraceToString()).setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", urlString, 8013))).build()) }
        } else {
            // A null error, and any class not matched exactly above, is logged as a parse error
            // with code 5000. This covers IOException subclasses other than
            // SocketTimeoutException.
            LogManager.getOrCreate()?.run { log(application, LogManager.LogItem.Builder(5000).setUrl(urlString ?: "", true).setComment("Parse error").setResponse(error?.stackTraceToString()).setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", urlString, 8010))).build()) }
        }
    }

    /**
     * Each call creates a new DataResource that has neither an initial nor a cached response, so
     * the result always comes from the network request built below.
     */
    private fun buildUpdateProfileData(application: Application, emailId: String, mobileNumber: String, profilePicFile: File?, tnDateAvailable: String, tnPrimaryPhone: String, firstName: String, lastName: String, tag: String?): LiveData<ApiResult> =
        object : DataResource(application) {
            override fun getInitialResponse(): ApiResult? = null
            override fun getCachedResponse(): ApiResult? = null
            override fun getRequest(): ApiRequest {
                // One timestamp is reused for the header, the query and the "dtm" part, so all
                // three match. setUseApiBaseUrl(true) is called before every request build on
                // RetrofitHelper.
                val dtmTimeStamp = System.currentTimeMillis().toString(); RetrofitHelper.setUseApiBaseUrl(true)
                val headerParams = mutableMapOf("dtm" to dtmTimeStamp)
                val queryParams = mutableMapOf("dtm" to dtmTimeStamp)
                // The photo part is added only for a non-null file and goes under the field name
                // "photo_file".
                val fileToUpload: MultipartBody.Part? = profilePicFile?.let {
                    val body = RequestBody.create(MediaType.parse("image/*"), it); MultipartBody.Part.createFormData("photo_file", it.name, body)
                }
                val parts = HashMap<String, RequestBody>().apply {
                    put( "email_id", RequestBody.create(MediaType.parse("text/plain"), emailId))
                    // email_ispublic is always sent as "true".
                    put("email_ispublic", RequestBody.create(MediaType.parse("text/plain"), "true"))
                    // The visibility and primary flags are copied from profileInfo, the last
                    // fetched profile. When profileInfo is null, toString() sends the text "null".
                    put("officeno_ispublic", RequestBody.create(MediaType.parse("text/plain"), profileInfo?.getMobileIsPublic().toString()))
                    put( "mobile_no", RequestBody.create(MediaType.parse("text/plain"), mobileNumber))
                    put("mobile_ispublic", RequestBody.create(MediaType.parse("text/plain"), profileInfo?.getMobileIsPublic().toString()))
                    put( "work_email_isprimary", RequestBody.create(MediaType.parse("text/plain"), profileInfo?.getWorkEmailIsPrimary().toString()))
                    put( "mobile_isprimary", RequestBody.create(MediaType.parse("text/plain"), profileInfo?.getMobileIsPrimary().toString()))
                    put( "tn_date_available", RequestBody.create(MediaType.parse("text/plain"), tnDateAvailable))
                    put( "first_name", RequestBody.create(MediaType.parse("text/plain"), firstName))
                    put( "last_name", RequestBody.create(MediaType.parse("text/plain"), lastName))
                    put( "tn_primary_phone", RequestBody.create(MediaType.parse("text/plain"), tnPrimaryPhone))
                    put( "dtm", RequestBody.create(MediaType.parse("text/plain"), dtmTimeStamp))
                }
                return ApiRequest().apply {
                    // mutableMapOf returns a LinkedHashMap, which extends HashMap, so this cast
                    // succeeds.
                    setHeaders(headerParams as HashMap<String, String>)
                    setPath("update_profile_url")
                    setParameters(queryParams as HashMap<String, String>)
                    setTag(tag ?: "")
                    setParts(parts)
                    if (fileToUpload != null) {
                        setFilePart(fileToUpload)
                    }
                    // Updates are allowed up to 4 retries, while the read requests in this class
                    // set 1.
                    setMaxRetries(4)
                    setResponseType(GenericResponse::class.java)
                }
            }
        }.responseLiveData

    /**
     * Returns at once, and the fetch itself starts later on the main thread in
     * ProfileFetchTask.onPostExecute.
     */
    private fun prefetchProfileAsync(context: Context) { AsyncTaskInstrumentation.execute(ProfileFetchTask(this, context)) }

    private fun buildPublicProfileData(application: Application, tag: String?, usrId: Long): LiveData<ApiResult> =
        object : DataResource(application) {
            override fun getCachedResponse(): ApiResult? = null
            override fun getInitialResponse(): ApiResult? = null
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                // The id is passed as the user_id query parameter in decimal form, for example 15
                // becomes "15".
                val params = mutableMapOf("user_id" to usrId.toString())
                return ApiRequest().apply {
                    setPath("manager_public_profile_url")
                    setParameters(params as HashMap<String, String>)
                    setTag(tag ?: "")
                    setMaxRetries(1)
                    setRequestCode(1)
                    setResponseType(PublicProfileResponse::class.java)
                }
            }
        }.responseLiveData

    private fun decodeAndSaveImage(body: ResponseBody, width: Int, height: Int, application: Application, callback: ProfileCallback?, user: String?, urlString: String?) {
        // The whole body is read into memory and the stream is closed by use before decoding
        // starts.
        val inputStream = body.byteStream().buffered()
        val bytes = inputStream.use { s -> s.readBytes() }
        val bitmap = BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.size)
        if (bitmap != null) {
            // The bitmap is scaled to exactly width by height with filtering on.
            // downloadProfilePic passes the same size for both, so the result is square.
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            scaledBitmap?.let { saveScaledBitmap(application, it, callback, user) }
        } else {
            // When decodeByteArray returns null, the bytes could not be decoded as an image. This
            // case is treated like a download failure.
            Logger.debug("ImageDownload", "Failed to decode bitmap")
            handleError(null, urlString, application, callback, user)
        }
    }

    /**
     * Reads the stored file for this user, or returns null when it does not exist. It is called
     * off the main thread from ProfilePicFetchTask.
     */
    private fun readCachedBitmap(context: Context, user: String?): Bitmap? =
        getProfilePicFile(context, user).let { file -> if (file.exists()) BitmapFactoryInstrumentation.decodeFile(file.absolutePath) else null }

    /**
     * The profile request sends no parameters. Its tag is the user, or "" when the user is null.
     */
    fun getProfileLiveData(app: Application, user: String?): LiveData<ApiResult> =
        object : DataResource(app) {
            override fun getCachedResponse(): ApiResult? = null
            override fun getInitialResponse(): ApiResult? = null
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params: MutableMap<String?, String?> = HashMap()
                return ApiRequest().apply {
                    setPath("profile_url")
                    setParameters(params as HashMap<String, String>)
                    setTag(user ?: "")
                    setMaxRetries(1)
                    setRequestCode(1)
                    setResponseType(ProfileResponse::class.java)
                }
            }
            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                // transformResponse runs before observers receive the result, so their
                // tnDateAvailable is already reformatted.
                formatTnDates(response.getData() as? ProfileResponse)
                return super.transformResponse(response, request)
            }
        }.responseLiveData

    fun fetchProfile(app: Application, user: String?, responseCallback: ProfileCallback) {
        // Each call builds a fresh LiveData and attaches an observer to it that is never removed.
        getProfileLiveData(app, user).observeForever { result: ApiResult ->
            if (result.isError()) {
                responseCallback.onError(Error(errorKind(result.getError()), messageFor(app, result.getError())))
            } else if (result.isSuccess()) {
                handleProfileResult(result.getData() as? ProfileResponse, app, user, responseCallback)
            }
        }
    }

    fun getProfilePicFile(context: Context, user: String?): File =
        File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), buildProfilePicName(user))

    fun fetchProfilePic(context: Context, userId: String, profilePicCallback: BitmapCallback) {
        AsyncTaskInstrumentation.execute(ProfilePicFetchTask(this, context, userId, profilePicCallback))
    }

    /**
     * Despite its name, this only deletes the file in the background, and only when the file
     * exists.
     */
    fun saveProfilePic(context: Context, file: File) { AsyncTaskInstrumentation.execute(ProfilePicSaveTask(context, file)) }

    /**
     * Writes the bitmap in the background, then passes it to the callback on the main thread.
     */
    fun saveScaledBitmap(app: Application, bitmap: Bitmap, callback: ProfileCallback?, user: String?) {
        AsyncTaskInstrumentation.execute(BitmapSaveTask(bitmap, this, app, user, callback))
    }

    fun updateProfile(application: Application?, emailId: String, mobilePhoneNumber: String, profilePicFile: File, tag: String?, TNAvailableDate: String, firstName: String, lastName: String, TNPhone: String, callback: ResultCallback2<Any?>) {
        // When the application is null, no request is made and the callback is never called.
        application?.let { app ->
            buildUpdateProfileData(app, emailId, mobilePhoneNumber, profilePicFile, TNAvailableDate, TNPhone, firstName, lastName, tag).observeForever { result ->
                if (result.isError()) {
                    callback.onError(Error(errorKind(result.getError()), messageFor(app, result.getError())))
                } else if (result.isSuccess()) {
                    handleGenericResponse(result.getData() as? GenericResponse, callback, app)
                }
            }
        }
    }

    fun prefetchProfile(context: Context) { prefetchProfileAsync(context) }

    fun fetchPublicProfile(application: Application?, tag: String?, usrId: Long, callback: ResultCallback2<PublicProfileResponse>) {
        // When the application is null, nothing happens, exactly as in updateProfile.
        application?.let { app ->
            buildPublicProfileData(app, tag, usrId).observeForever { result ->
                if (result.isError()) {
                    callback.onError(Error(errorKind(result.getError()), messageFor(app, result.getError())))
                } else if (result.isSuccess()) {
                    handlePublicProfileResponse(result.getData() as? PublicProfileResponse, callback, app)
                }
            }
        }
    }

    // tag is not used by the picture download itself
    fun downloadProfilePic(app: Application, profilePicUrl: String, userId: String, tag: String?, callback: ProfileCallback?) {
        // When there is no connection, this reports at once through handleError with a null error.
        if (NetworkUtils.isConnected(app.applicationContext)) {
            // The same pixel size is used as both target width and height. It comes from
            // ViewHelper.dpToPx(80, ...).
            val size = ViewHelper.dpToPx(80, app.applicationContext).toInt()
            // Each download builds a new Retrofit instance, using the base URL from the
            // "api_base_url" setting, and passes the full picture URL to getUrl.
            Retrofit.Builder().baseUrl(RetrofitHelper(app).getSetting("api_base_url")).build()
                .create(ApiService::class.java).getUrl(profilePicUrl).enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        handleImageResponse(response, size, size, app, callback, userId, profilePicUrl)
                    }
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        // Transport failures keep their exception, so reportError can choose a log
                        // code by its exact class.
                        handleError(t, profilePicUrl, app, callback, userId)
                    }
                })
        } else {
            handleError(null, profilePicUrl, app, callback, userId)
        }
    }

    /** Loads the signed-in user's profile ahead of use, so profileInfo and the picture are ready. */
    private class ProfileFetchTask(private val manager: ProfileManager, context: Context) : AsyncTask<Void, Void, Void>() {
        /**
         * Holds the application context rather than the passed context. fetchProfile needs an
         * Application.
         */
        private val app = context.applicationContext as Application
        /**
         * No background work is done. The task only moves the fetch into onPostExecute, which runs
         * on the main thread, as observeForever requires.
         */
        override fun doInBackground(vararg params: Void?): Void? = null
        override fun onPostExecute(result: Void?) {
            // A null user and empty callbacks mean the only effects are profileInfo being set and
            // the picture file being written or deleted.
            manager.fetchProfile(app, null, object : ProfileCallback {
                override fun onProfilePicLoaded(bitmap: Bitmap?) {}
                override fun onProfileInfoLoaded(profileInfo: ProfileResponse.ProfileInfo?) {}
                override fun onSuccess(result: ProfileResponse) {}
                override fun onError(error: Error) {}
            })
        }
    }

    /** Reads the stored picture of userId off the main thread; the callback gets null when there is none. */
    private class ProfilePicFetchTask(private val manager: ProfileManager, private val context: Context, private val userId: String, private val callback: BitmapCallback) : AsyncTask<Void, Void, Bitmap?>() {
        /**
         * Runs the file read and decode on the background thread. onPostExecute then delivers the
         * result on the main thread.
         */
        override fun doInBackground(vararg params: Void?): Bitmap? = manager.readCachedBitmap(context, userId)
        override fun onPostExecute(result: Bitmap?) { callback.onBitmapLoaded(result) }
    }

    /** Called with no new picture: drops the stored file, so no stale picture is shown. */
    private class ProfilePicSaveTask(private val context: Context, private val file: File) : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            // A failed delete is only logged, and the file stays in place.
            if (file.exists() && !file.delete()) Logger.debug("ImageDownload", "Could not delete ${file.name}")
            return null
        }
    }

    /** Writes the downloaded picture as PNG to the user's picture file, then hands it to the callback. */
    private class BitmapSaveTask(private val bitmap: Bitmap, private val manager: ProfileManager, private val app: Application, private val user: String?, private val callback: ProfileCallback?) : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                // PNG is lossless, so the quality value of 100 has no effect. use closes the
                // stream even when compress throws.
                manager.getProfilePicFile(app, user).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: IOException) {
                Logger.debug("ImageDownload", "Error saving image: ${e.message}")
            }
            return null
        }
        /**
         * The callback gets the bitmap even when the write above failed, because the IOException
         * is only logged.
         */
        override fun onPostExecute(result: Void?) { callback?.onProfilePicLoaded(bitmap) }
    }

    companion object {
        /**
         * Created on the first call to getInstance and reused after that.
         */
        private var sharedInstance: ProfileManager? = null

        @JvmStatic
        fun getInstance(): ProfileManager? {
            // After the first call, getInstance returns the same non-null instance on every later
            // call.
            if (sharedInstance == null) { sharedInstance = ProfileManager() }
            return sharedInstance
        }
    }
}
