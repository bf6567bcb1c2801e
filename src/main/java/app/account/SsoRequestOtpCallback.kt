/*
 * Passes the result of the SSO one-time-password request to a RequestOtpCallback. An error result
 * is reported through onError with a kind and message from UserSession. A success result goes
 * straight to UserSession.handleSsoRequestOtp, with no handleAuthError check.
 */
package app.account

import android.app.Application
import app.account.UserSession.RequestOtpCallback
import app.net.ApiResult
import com.obrano.wand.account.sso.dto.SSORequestOTPResponse

internal class SsoRequestOtpCallback(
        private val callback: RequestOtpCallback,
        private val userSession: UserSession,
        private val application: Application
) : (ApiResult) -> Unit {
    override fun invoke(apiResult: ApiResult) {
        when {
            apiResult.isError -> {
                callback.onError(com.obrano.wand.common.dto.Error(
                        userSession.errorKind(apiResult.error),
                        userSession.messageFor(application, apiResult.error)))
            }
            // The safe cast passes null to handleSsoRequestOtp when the reply is not an
            // SSORequestOTPResponse.
            apiResult.isSuccess -> {
                userSession.handleSsoRequestOtp(application,
                        apiResult.response as? SSORequestOTPResponse,
                        callback
                    )
            }
        }
    }
}
