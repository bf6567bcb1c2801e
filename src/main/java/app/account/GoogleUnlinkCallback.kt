/*
 * Routes the result of the Google unlink call. An error result becomes an Error, built from the
 * session's error kind and message, and goes to the ResultCallback2. A success hands the response
 * to the session, cast to GoogleAccountUnlinkResponse or null if it is another type.
 */
package app.account

import android.app.Application
import app.labels.ErrorMessages.ResultCallback2
import app.net.ApiResult
import com.obrano.wand.account.google.dto.GoogleAccountUnlinkResponse
import com.obrano.wand.common.dto.Error

/**
 * Callback receiving Google Unlink result
 */

class GoogleUnlinkCallback(
    private val callback: ResultCallback2<String>,
    private val session: UserSession,
    private val context: Application
) :
    (ApiResult) -> Unit {

    private fun handleResult(ar: ApiResult?) {
        // ar!! throws on a null result, and a result that is neither error nor success reaches no
        // callback.
        if (ar!!.isError) {
            callback.onError(Error(session.errorKind(ar.error), session.messageFor(context, ar.error)))
        } else if (ar.isSuccess) {
            session.handleGoogleUnlink(context, ar.response as? GoogleAccountUnlinkResponse, callback)
        }
    }

    override fun invoke(p1: ApiResult) {
        handleResult(p1)
    }
}
