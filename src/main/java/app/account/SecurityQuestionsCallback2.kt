/*
 * Routes the security questions result. An error becomes an Error for the ActionCallback, and a
 * success is passed to the session together with the callback and the pending action. A null
 * callback drops errors silently but is still handed to the session on success.
 */
package app.account

import android.app.Application
import app.net.ApiResult
import com.obrano.wand.common.dto.Error

/**
 * Callback receiving security questions result
 */
class SecurityQuestionsCallback2(
    private val callback: UserSession.ActionCallback?,
    private val session: UserSession,
    private val context: Application,
    private val pendingAction: UserSession.PendingAction<*>
) : (ApiResult) -> Unit {

    private fun handleResult(ar: ApiResult) {
        if (ar.isError) {
            // The safe call means an error with no callback is not reported anywhere.
            callback?.onError(Error(session.errorKind(ar.error), session.messageFor(context, ar.error)))
        } else if (ar.isSuccess) {
            session.handleSecurityQuestions(ar, context, callback, pendingAction)
        }
    }

    override fun invoke(p1: ApiResult) {
        handleResult(p1)
    }
}
