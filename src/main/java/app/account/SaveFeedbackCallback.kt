/*
 * Routes an ApiResult for saving feedback to a ResultCallback2 of any type argument. Errors become
 * an Error from the session's kind and message, and successes go to
 * UserSession.handleFeedbackResponse.
 */
package app.account

import android.app.Application
import app.labels.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.account.dto.AppFeedbackResponse
import com.obrano.wand.common.dto.Error

internal class SaveFeedbackCallback(
    private val callback: ErrorMessages.ResultCallback2<*>,
    private val session: UserSession,
    private val application: Application
) : Function1<ApiResult, Unit> {
    override fun invoke(apiResult: ApiResult) {
        if (apiResult.isError) {
            callback.onError(Error(session.errorKind(apiResult.error), session.messageFor(application, apiResult.error)))
        } else if (apiResult.isSuccess) {
            // The safe cast gives the handler null when the body is missing or of another type.
            UserSession.handleFeedbackResponse(session, application, apiResult.response as? AppFeedbackResponse, callback)
        }
    }
}
