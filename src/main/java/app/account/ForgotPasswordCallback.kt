/*
 * Handles the result of the forgot-password call. An error result goes to the ErrorCallback as an
 * Error with a kind and message from UserSession. A success result is first passed to
 * ServiceHolder.handleAuthError together with the PendingAction. Only when that call returns false
 * does UserSession.handleForgotPassword process the reply.
 */
package app.account

import android.app.Application
import app.account.UserSession.ErrorCallback
import app.account.UserSession.PendingAction
import app.account.UserSession.ServiceHolder
import app.net.ApiResult
import com.obrano.wand.account.dto.ForgotPasswordResponse

internal class ForgotPasswordCallback(private val errorCallback: ErrorCallback,
                             private val userSession: UserSession,
                             private val application: Application,
                             private val pendingAction: PendingAction<*>) : (ApiResult) -> Unit {

    override fun invoke(apiResult: ApiResult) {
        when {
            apiResult.isError -> {
                errorCallback.onError(com.obrano.wand.common.dto.Error(
                        userSession.errorKind(apiResult.error),
                        userSession.messageFor(application, apiResult.error)
                ))
            }
            apiResult.isSuccess -> {
                // When handleAuthError returns true, handleForgotPassword is not called. The safe
                // cast passes null for a reply that is not a ForgotPasswordResponse.
                if (!ServiceHolder.handleAuthError(application, apiResult.response, pendingAction)) {
                    userSession.handleForgotPassword(application, apiResult.response as? ForgotPasswordResponse,
                            errorCallback)
                }
            }
        }
    }
}
