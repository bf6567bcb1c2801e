/*
 * Adapts a network ApiResult, delivered as a Kotlin function call, into ResultCallback2 calls for
 * the approval-type request. Errors become an Error built from the session's error kind and
 * message, and successes are passed on whole to UserSession.handleApprovalTypeResponse.
 */
package app.account

import android.app.Application
import app.labels.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.actionitems.dto.response.ApprovalTypeResponse

internal class ApprovalTypeCallback(
    private val callback: ErrorMessages.ResultCallback2<ApprovalTypeResponse?>,
    private val session: UserSession,
    private val application: Application
) : Function1<ApiResult, Unit> {
    override fun invoke(apiResult: ApiResult) {
        // A result that is neither an error nor a success matches no branch, so the callback is
        // never called.
        if (apiResult.isError) {
            callback.onError(Error(session.errorKind(apiResult.error), session.messageFor(application, apiResult.error)))
        } else if (apiResult.isSuccess) {
            UserSession.handleApprovalTypeResponse(session, apiResult, callback, application)
        }
    }

}
