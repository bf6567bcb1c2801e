/*
 * Fetches the web-only clients list when the device is online and publishes successful responses
 * through clientsLiveData. Failures and the cancel and confirm clicks go to a CancellableView
 * listener. setEventListener must run before loadClients's callback fires or a button is clicked,
 * because the listener is lateinit.
 */
package app.common.viewmodel

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.MediatorLiveData
import app.account2.AccountRepository
import app.common.CancellableView
import app.errors.ErrorMessages
import app.net.ApiResult
import app.util3.NetworkUtils
import com.obrano.wand.supplier.common.model.WebOnlyClientsListResponse

/** Retrieves the web-only clients list and reports failures to the listener. */
class WebClientsViewModel(app: Application,
    private val accountManager: AccountRepository) : HeaderViewModel(app) {
    /**
     * Reading this before setEventListener assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: CancellableView
    val clientsLiveData = MediatorLiveData<WebOnlyClientsListResponse>()

    fun loadClients(context: Context) {
        if (NetworkUtils.isNetworkConnected(context)) {
            showEmpty()
            val s =
                WebClientsViewModel::class.java.name
            val liveData =
                accountManager.getWebOnlyClientsList(context, s)
            // A MediatorLiveData observes its sources only while it has active observers, so this
            // lambda runs for each emission once clientsLiveData is observed.
            clientsLiveData.addSource(liveData) { apiResult: ApiResult? ->
                reset()
                // A result only counts as success when it is non-null, flagged success, has data
                // and that data's statusCode is 200. For example, a success with statusCode 404
                // falls to the last branch and gets its text from ErrorMessages.
                if (apiResult != null && apiResult.isSuccess && apiResult.data != null && apiResult.data.statusCode == 200) {
                    if (apiResult.data != null) {
                        clientsLiveData
                            .setValue(apiResult.data as WebOnlyClientsListResponse)
                    }
                } else if (apiResult != null && apiResult.isError) {
                    listener.showError(apiResult.error?.message, "")
                } else {
                    // If apiResult or its data is null, error stays null and showError receives
                    // null.
                    var error: String? = null
                    if (apiResult != null && apiResult.data != null) {
                        error = ErrorMessages.getErrorMessage(apiResult.data.statusCode)
                    }
                    listener.showError(error, "")
                }
            }
        } else {
            // When offline no request is made and no error is shown; only the progress is hidden.
            listener.hideProgress()
        }
    }

    fun onCancelClick(view: View) {
        listener.onCancel()
    }

    fun onConfirmClick(view: View) {
        listener.onConfirm()
    }

    fun setEventListener(eventListener: CancellableView) {
        listener = eventListener
    }
}
