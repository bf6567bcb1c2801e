/*
 * Routes the SSO URL update result. An error becomes an Error for the SsoUpdateCallback. A success
 * with a response passes it on, cast to SSOUpdateURLResponse or null. A success with no response
 * is reported as an error with code 1.
 */
package app.account

import android.app.Application
import app.net.ApiResult
import com.obrano.wand.account.sso.dto.SSOUpdateURLResponse
import com.obrano.wand.common.dto.Error

class SsoUpdateUrlCallback(
    private val callback: UserSession.SsoUpdateCallback,
    private val session: UserSession,
    private val context: Application
) :
    (ApiResult) -> Unit {

    private fun handleResult(ar: ApiResult?) {
        // ar!! throws on a null result, and a result that is neither error nor success triggers no
        // callback.
        if (ar!!.isError) {
            callback.onError(Error(session.errorKind(ar.error), session.messageFor(context, ar.error)))
        } else if (ar.isSuccess) {
            if (ar.response != null) {
                callback.onSuccess(ar.response as? SSOUpdateURLResponse)
            } else {
                // The message comes from messageFor with a null error, paired with the fixed kind
                // 1.
                callback.onError(
                    Error(
                        1, session.messageFor(context, null
                        )
                    )
                )
            }
        }
    }

    override fun invoke(p1: ApiResult) {
        handleResult(p1)
    }
}
