/*
 * Routes an ApiResult for saving security questions to a
 * UserSession.SaveSecurityQuestionsCallback. It builds an Error from the session on failure and
 * passes the typed response to UserSession.handleSecurityQuestionsSetResponse on success.
 */
package app.account

import android.app.Application
import app.net.ApiResult
import com.obrano.wand.account.dto.SetSecurityQuestionsResponse
import com.obrano.wand.common.dto.Error

internal class SetSecurityQuestionsCallback(
    private val callback: UserSession.SaveSecurityQuestionsCallback,
    private val session: UserSession,
    private val application: Application
) : Function1<ApiResult, Unit> {
    override fun invoke(apiResult: ApiResult) {
        if (apiResult.isError) {
            callback.onError(Error(session.errorKind(apiResult.error), session.messageFor(application, apiResult.error)))
        } else if (apiResult.isSuccess) {
            // This cast is unchecked, so a null body or one of another type throws instead of
            // reaching the handler.
            UserSession.handleSecurityQuestionsSetResponse(session, application, apiResult.response as SetSecurityQuestionsResponse, callback)
        }
    }
}
