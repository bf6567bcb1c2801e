/*
 * Routes the result of a password call to a PasswordChangeListener. An error result becomes an
 * Error with a kind and message from UserSession. A success result is first checked by
 * ServiceHolder.handleAuthError with the PendingAction, and UserSession.handleResetPassword runs
 * only if that check returns false.
 */
package app.account

import android.app.Application
import app.account.UserSession.PasswordChangeListener
import app.account.UserSession.PendingAction
import app.account.UserSession.ServiceHolder
import app.net.ApiResult
import com.obrano.wand.account.dto.ResetPasswordResponse

internal class ResetPasswordCallback(private val listener: PasswordChangeListener,
                            private val userSession: UserSession,
                            private val application: Application,
                            private val pendingAction: PendingAction<*>) : (ApiResult) -> Unit {

    override fun invoke(apiResult: ApiResult) {
        when {
            apiResult.isError -> {
                listener.onError(com.obrano.wand.common.dto.Error(
                        userSession.errorKind(apiResult.error),
                        userSession.messageFor(application, apiResult.error)
                ))
            }
            apiResult.isSuccess -> {
                // This cast is unchecked, unlike the safe casts in the sibling callbacks. A
                // success reply of another type throws ClassCastException here instead of passing
                // null.
                if (!ServiceHolder.handleAuthError(application, apiResult.response, pendingAction)) {
                    userSession.handleResetPassword(apiResult.response as ResetPasswordResponse, listener, application)

                }
            }
        }
    }
}
