/*
 * Loads and updates a user profile over the network, building the requests inside anonymous
 * DataResource objects and returning their LiveData. The profile id comes from the personId stored
 * in UserPreferenceManager and is the only path argument. loadProfile seeds each new load with the
 * shared profileData value. When a load succeeds, it turns the photo path into a full URL, builds
 * fullName, notifies ObserverRegistry listeners and posts the result back into profileData.
 * updateProfile sends the editable fields as multipart text parts plus an optional photo part, and
 * clearProfile resets the shared state.
 */
package app.profile

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.EncryptedConfig
import app.counter.UserProfile
import app.errors.AppDefaults
import app.net.ApiRequest
import app.net.ApiResult
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.supplier.account.profile.model.ProfileResponse
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.net.DataResource
import java.net.HttpURLConnection
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Data repository to get User's Profile
 *
 */
object UserProfileRepository : AppDefaults() {
    var isLoading = false

    /**
     * Shared by every caller: it holds the last processed profile load and is null before the
     * first load or after clearProfile.
     */
    @JvmStatic
    val profileData = MutableLiveData<ApiResult?>()

    /**
     * Clears the variable {profileData}
     *
     */
    fun clearProfile() {
        profileData.value = null
    }

    /**
     * Load User's Profile from Backend API.
     * Unless the backend answers 501, these fields {photoUrl, fullName} in ProfileResponse will be updated
     *
     */
    fun loadProfile(
        context: Context,
        tag: String,
        forgotPasswordRegistration: Boolean = true
    ): LiveData<ApiResult?> {
        // The map stays empty, so the profile request carries nothing beyond its path argument.
        val parameters = HashMap<String, String>()
        return object : DataResource(context) {
            override fun getRequest(): ApiRequest
                {
                    val request = ApiRequest()
                    // A failed profile load is not retried, whereas updateProfile allows three
                    // retries.
                    request.maxRetries = 0
                    request.setPath("profile_url_get")
                    request.pathArgs = arrayOf(UserPreferenceManager(context).personId.toString())
                    request.parameters = parameters
                    request.tag = tag
                    request.responseType = ProfileResponse::class.java

                    return request
                }

            // Callers observing a new load see the previously loaded profile at once instead of
            // starting empty.
            override fun getInitialResponse(): ApiResult?
                = profileData.value

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun transformResponse(
                response: ApiResult,
                request: ApiRequest
            ): ApiResult? {
                val responseBody = response.body
                val statusCode = responseBody?.statusCode
                // Only an explicit 501 skips processing; a response whose status code is missing
                // goes through the normal profile branch.
                if (statusCode != null && statusCode == HttpURLConnection.HTTP_NOT_IMPLEMENTED) {
                    // Not implemented on the backend: the response is returned untouched
                } else {
                    val profile = response.body as ProfileResponse
                    if (!TextUtils.isEmpty(profile.photoUrl)) {
                        // The base URL and the photo path are joined with no separator added, so a
                        // base "B/" and a path "p.png" give "B/p.png".
                        val url = StringBuilder(
                            EncryptedConfig.getInstance(context)
                                .resolveConfigValue("base_url")
                        )
                            .append(profile.photoUrl)
                            .toString()
                        profile.photoUrl = url
                    }

                    // The two names are joined with one space, so "Ann" and "Lee" give "Ann Lee".
                    profile.fullName = "${profile.firstname} ${profile.lastname}"
                    val bundle = Bundle().apply {
                        putString("userName", profile.firstname)
                    }
                    ObserverRegistry.getInstance().notifyObservers(
                        ObserverDataType.ON_GETTING_PROFILE_NAME,
                        bundle
                    )

                    // This flag defaults to true, so this second notification goes out unless a
                    // caller turns it off.
                    if (forgotPasswordRegistration) {
                        ObserverRegistry.getInstance().notifyObservers(
                            ObserverDataType.ON_GETTING_FORGOT_PASSWORD_REGISTRATION,
                            bundleOf(
                                "user_name" to profile.firstname,
                                "forgot_password_recovery" to profile.showPasswdRecoveryRegistration
                            )
                        )
                    }
                    // postValue lets this code run off the main thread, and observers receive the
                    // value later on the main thread.
                    profileData.postValue(response)
                }

                // Both branches return the same response object, which the else branch has already
                // changed in place.
                return response
            }
        }.responseLiveData
    }

    /**
     * Update User's Profile
     *
     */
    fun updateProfile(context: Context, tag: String, params: UserProfile): LiveData<ApiResult?> {
        // Each entry is keyed by the form field name under which the server receives it.
        val parts = HashMap<String, RequestBody>()
        // Create parameters
        RequestBody.create(MediaType.parse("text/plain"), params.userName)

        var file: MultipartBody.Part? = null

        // The photo part is added only when a photo is set, and it is sent as "photoFile" under
        // the file's own name.
        params.photo?.let {
            val photoFile = RequestBody.create(MediaType.parse("image/*"), it)
            file = MultipartBody.Part.createFormData("photoFile", it.name, photoFile)
        }

        RequestBody.create(MediaType.parse("text/plain"), params.userName).let {
            parts["userName"] = it
        }
        RequestBody.create(MediaType.parse("text/plain"), params.firstName).let {
            parts["firstName"] = it
        }
        RequestBody.create(MediaType.parse("text/plain"), params.lastName).let {
            parts["lastName"] = it
        }
        RequestBody.create(MediaType.parse("text/plain"), params.email).let {
            parts["email"] = it
        }
        RequestBody.create(MediaType.parse("text/plain"), params.workPhone).let {
            parts["workPhone"] = it
        }
        RequestBody.create(MediaType.parse("text/plain"), params.mobilePhone).let {
            parts["mobilePhone"] = it
        }

        RequestBody.create(MediaType.parse("text/plain"), params.isPhotoDeleted).let {
            parts["isPhotoDeleted"] = it
        }

        return object : DataResource(context) {
            override fun getRequest(): ApiRequest
                {
                    val request = ApiRequest()
                    // The update request is retried up to three times.
                    request.maxRetries = 3
                    request.setPath("profile_url_supplier")
                    request.pathArgs = arrayOf(UserPreferenceManager(context).personId.toString())
                    request.parts = parts

                    file?.let {
                        request.filePart = it
                    }
                    request.tag = tag
                    // There is no transformResponse override here, so the result reaches callers
                    // as the plain BaseResponse, and profileData is left untouched.
                    request.responseType = BaseResponse::class.java

                    return request
                }

            /**
             * There is no initial value, so observers of an update start with nothing until the
             * request completes.
             */
            override fun getInitialResponse(): ApiResult?
                = null

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }
}
