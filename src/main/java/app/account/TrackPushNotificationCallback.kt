/*
 * Routes an ApiResult for the push-notification tracking call to a ResultCallback2. Errors become
 * an Error from the session's kind and message, and successes go, with the whole result, to
 * UserSession.handlePushNotificationTrack.
 */
package app.account

import android.app.Application
import app.labels.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.home.dto.PushNotificationTrackResponse

internal class TrackPushNotificationCallback(
    private val callback: ErrorMessages.ResultCallback2<PushNotificationTrackResponse?>,
    private val session: UserSession,
    private val application: Application
) : Function1<ApiResult, Unit> {
    override fun invoke(apiResult: ApiResult) {
        if (apiResult.isError) {
            callback.onError(Error(session.errorKind(apiResult.error), session.messageFor(application, apiResult.error)))
        } else if (apiResult.isSuccess) {
            UserSession.handlePushNotificationTrack(session, apiResult, callback, application)
        }
    }
}
