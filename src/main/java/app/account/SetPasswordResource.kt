/*
 * Builds the request that sets a new password and parses the reply as ResetPasswordResponse. It
 * picks the logged-in or logged-out path from the UserSession state at the moment getRequest runs.
 * The old password is sent only when one was given, and no initial or cached result is supplied.
 */
package app.account

import android.app.Application
import android.text.TextUtils
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.dto.ResetPasswordResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class SetPasswordResource(
        application: Application,
        private val oldPassword: String?,
        private val newPassword: String,
        private val verifyPassword: String,
        private val userSession: UserSession,
        private val tag: String?
) : DataResource(application) {
    override fun getRequest(): ApiRequest {
        RetrofitHelper.useApiBaseUrl = true

        val parameters =  HashMap<String, String>()

        // Null and empty old passwords are treated the same. For example, oldPassword "" sends
        // only newPass and verifyPass, while "abc" adds oldPass as a third field.
        if (TextUtils.isEmpty(oldPassword)) {
            parameters.apply {
                put("newPass", newPassword)
                put("verifyPass", verifyPassword)
            }
        } else {
            parameters.apply {
                put("newPass", newPassword)
                put("verifyPass", verifyPassword)
                // The fallback never applies, because this branch runs only for a non-empty
                // oldPassword. It only satisfies the map's String value type.
                put("oldPass", oldPassword ?: "")
            }
        }


        return ApiRequest().apply {
            // Login state is read when the request is built, not when the resource is created.
            path = if (userSession.isLoggedIn()) "set_password_with_login_url" else "set_password_url"
            this.parameters = parameters
            this.tag = this@SetPasswordResource.tag ?: ""
            maxRetries = 1
            requestCode = 1
            responseType = ResetPasswordResponse::class.java
        }
    }

    override fun getCachedResponse(): ApiResult? { return null }

    override fun getInitialResponse(): ApiResult? { return null }

}
