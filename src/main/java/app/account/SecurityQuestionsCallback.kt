/*
 * Routes an ApiResult for fetching security questions to a ResultCallback2. Errors become an Error
 * from the session's error kind and message. Successes go to
 * UserSession.handleSecurityQuestionsResponse with the body cast to GetSecurityQuestionsResponse,
 * or null if it is another type.
 */
package app.account

import android.app.Application
import app.labels.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.account.dto.GetSecurityQuestionsResponse
import com.obrano.wand.common.dto.Error

internal class SecurityQuestionsCallback(
    private val callback: ErrorMessages.ResultCallback2<GetSecurityQuestionsResponse?>,
    private val session: UserSession,
    private val application: Application
) : Function1<ApiResult, Unit> {
    override fun invoke(apiResult: ApiResult) {
        if (apiResult.isError) {
            callback.onError(Error(session.errorKind(apiResult.error), session.messageFor(application, apiResult.error)))
        } else if (apiResult.isSuccess) {
            UserSession.handleSecurityQuestionsResponse(session, application, apiResult.response as? GetSecurityQuestionsResponse, callback)
        }
    }
}
