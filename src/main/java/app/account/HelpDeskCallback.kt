/*
 * Converts an ApiResult from the help-desk request into ResultCallback2 calls without going
 * through a UserSession handler. Errors become an Error from the session's kind and message,
 * successes pass the HelpDeskResponse on, and every call is skipped when the callback is null.
 */
package app.account

import android.app.Application
import app.labels.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.account.dto.HelpDeskResponse
import com.obrano.wand.common.dto.Error

internal class HelpDeskCallback(
    private val callback: ErrorMessages.ResultCallback2<HelpDeskResponse?>?,
    private val session: UserSession,
    private val application: Application
) : Function1<ApiResult, Unit> {
    override fun invoke(apiResult: ApiResult) {
        if (apiResult.isError) {
            if (callback != null) {
                callback.onError(Error(session.errorKind(apiResult.error), session.messageFor(application, apiResult.error)))
            }
        } else if (apiResult.isSuccess) {
            val response = apiResult.response
            if (response != null) {
                // A body that is non-null but not a HelpDeskResponse becomes null through the safe
                // cast, so onSuccess receives null rather than an error.
                callback?.onSuccess(apiResult.response as? HelpDeskResponse)
            } else {
                if (callback != null) {
                    // A success with no body is reported as error code 1, with the message the
                    // session gives for a null error.
                    callback.onError(Error(1, session.messageFor(application, null)))
                }
            }
        }
    }
}
