/*
 * Routes an ApiResult for fingerprint authentication to an optional ResultCallback2. Errors become
 * an Error from the session's error kind and message, and successes go to
 * UserSession.handleFingerprintResponse.
 */
package app.account

import android.app.Application
import app.labels.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.account.fingerprint.FingerprintAuthResponse
import com.obrano.wand.common.dto.Error

internal class FingerprintAuthCallback(
    private val callback: ErrorMessages.ResultCallback2<FingerprintAuthResponse>?,
    private val session: UserSession,
    private val application: Application
) : Function1<ApiResult, Unit> {
    override fun invoke(apiResult: ApiResult) {

        if (apiResult.isError) {
            // A null callback makes errors go unreported, but on success the possibly-null
            // callback is still handed to the handler.
            if (callback != null) {
                callback.onError(Error(session.errorKind(apiResult.error), session.messageFor(application, apiResult.error)))
            }
        } else if (apiResult.isSuccess) {
            UserSession.handleFingerprintResponse(session, application, apiResult, callback)
        }
    }
}
