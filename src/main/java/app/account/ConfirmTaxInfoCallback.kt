/*
 * Turns the result of the tax-information confirmation call into calls on a
 * ConfirmTaxInfoListener. An error result goes to onError with a kind and message that UserSession
 * builds from the Application. A success result is passed to ServiceHolder.handleConfirmTaxInfo.
 */
package app.account

import android.app.Application
import app.account.UserSession.ConfirmTaxInfoListener
import app.account.UserSession.ServiceHolder
import app.net.ApiResult
import com.obrano.wand.worker.dto.ConfirmTaxInformationResponse

internal class ConfirmTaxInfoCallback(
        private val listener: ConfirmTaxInfoListener,
        private val userSession: UserSession,
        private val application: Application
) : (ApiResult) -> Unit {

    override fun invoke(apiResult: ApiResult) {
        // A result that is neither an error nor a success falls through without calling the
        // listener.
        when {
            apiResult.isError -> {
                listener.onError(com.obrano.wand.common.dto.Error(
                        userSession.errorKind(apiResult.error),
                        userSession.messageFor(application, apiResult.error)
                ))
            }
            // The safe cast passes null when the reply is not a ConfirmTaxInformationResponse.
            apiResult.isSuccess -> {
                ServiceHolder.handleConfirmTaxInfo(
                        apiResult.response as? ConfirmTaxInformationResponse, listener)
            }
        }
    }
}
