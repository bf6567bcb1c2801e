/*
 * Delivers the outcome of the security-question answer call to a ResultCallback2 of String. An
 * error result is reported through onError with a kind and message from UserSession. A success
 * result goes through ServiceHolder.handleAuthError with the PendingAction and reaches
 * UserSession.handleSecurityQuestions only when that check returns false.
 */
package app.account

import android.app.Application
import app.account.UserSession.PendingAction
import app.account.UserSession.ServiceHolder
import app.labels.ErrorMessages.ResultCallback2
import app.net.ApiResult
import com.obrano.wand.account.dto.AnswerSecurityQuestionResponse

internal class SecurityQuestionCallback(
        private val resultCallback: ResultCallback2<String>,
        private val userSession: UserSession,
        private val application: Application,
        private val pendingAction: PendingAction<*>
) : (ApiResult) -> Unit {


    override fun invoke(apiResult: ApiResult) {
        when {
            apiResult.isError -> {
                resultCallback.onError(com.obrano.wand.common.dto.Error(
                        userSession.errorKind(apiResult.error),
                        userSession.messageFor(application, apiResult.error)
                ))
            }
            apiResult.isSuccess -> {
                // The safe cast gives handleSecurityQuestions null when the reply is not an
                // AnswerSecurityQuestionResponse. A result that is neither an error nor a success
                // triggers no callback.
                if (!ServiceHolder.handleAuthError(application, apiResult.response, pendingAction)) {
                    userSession.handleSecurityQuestions(application,
                            apiResult.response as? AnswerSecurityQuestionResponse,
                            resultCallback
                            )
                }
            }
        }
    }
}
