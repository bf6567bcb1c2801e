/*
 * Drives the rejection dialog for an engagement. It loads the reject reasons, lets the user pick
 * one from the listener's dialog, and submits the rejection with an optional note for the approval
 * id set beforehand. Each repository LiveData is added as a source of a MediatorLiveData. Its
 * result goes to a handler that calls reset, then stores data, announces success or reports an
 * error through the listener. Call setApprovalId and setRejectDialogListener before submitting;
 * otherwise the request carries an empty id and no message reaches the screen.
 */
package app.engagements2

import android.app.Application
import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.common.viewmodel.HeaderViewModel
import app.engagements.EngagementStore
import app.errors.ErrorMessages
import app.net.ApiResult
import app.resources.StringResourceIds
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.engagements.solvoza.model.RejectReason
import com.obrano.wand.supplier.engagements.solvoza.model.SupplierAcceptanceRejectReasonsResponse
import engagement.requests.SupplierAcceptanceRepository
import engagements.RejectDialogListener
import engagements.RejectReasonCallback

/**
 * @class RejectReasonViewModel
 */
class RejectReasonViewModel(
    app: Application,
    engagementManger: SupplierAcceptanceRepository
) : HeaderViewModel(app) {
    /**
     * Every call on the listener is skipped while it is null, so errors and success messages are
     * not shown.
     */
    private var listener: RejectDialogListener? = null
    private val engagementManager: SupplierAcceptanceRepository = engagementManger
    /**
     * A MediatorLiveData only observes its sources while it has an active observer, so the
     * response handlers run only while reasonsLiveData is observed.
     */
    private val reasonsResult = MediatorLiveData<SupplierAcceptanceRejectReasonsResponse?>()
    val reasonsLiveData: LiveData<SupplierAcceptanceRejectReasonsResponse?> get() = reasonsResult
    /**
     * As with reasonsResult, handleRejectResponse runs only while rejectResultLive has an active
     * observer.
     */
    private val rejectResult = MediatorLiveData<BaseResponse?>()
    val rejectResultLive: LiveData<BaseResponse?> get() = rejectResult
    /**
     * Stays empty until setApprovalId is called; sent unchanged with the rejection.
     */
    private var approvalId = ""
    val selectedReason = ObservableField<RejectReason>()
    val rejectNote = ObservableField("")
    private fun handleRejectResponse(response: ApiResult?) {
        reset()
        // A rejection counts as successful only with status code 3616; a non-error result with any
        // other code, even 200, is reported with the message for that code, or an empty string
        // when there is no code.
        if (response != null && response.isSuccess() && response.getResponse() != null && response.getResponse()?.getStatusCode() == 3616) {
            showRejectedSuccess()
        } else if (response != null && response.isError()) {
            if (listener != null) listener!!.showError(response.getError()?.message)
        } else {
            if (listener != null) listener!!.showError(response?.getResponse()?.getStatusCode()?.let { ErrorMessages.getErrorMessage(it) } ?: "")
        }
    }

    private fun handleApprovalResponse(response: ApiResult?) {
        reset()
        // Loading reasons needs status 200 instead. The as? cast gives null for any other response
        // type, and that null is stored and posted.
        if (response != null && response.isSuccess() && response.getResponse() != null && response.getResponse()?.getStatusCode() == 200) {
            storeRejectReasons((response.getResponse() as? SupplierAcceptanceRejectReasonsResponse))
        } else if (response != null && response.isError()) {
            if (listener != null) listener!!.showError(response.getError()?.message)
        } else {
            if (listener != null) listener!!.showError(response?.getResponse()?.getStatusCode()?.let { ErrorMessages.getErrorMessage(it) } ?: "")
        }
    }

    private fun showRejectedSuccess() {
        // App-wide observers are notified first; then the message is shown, the shared action item
        // count is set to 0, and the dialog is dismissed.
        ObserverRegistry.getInstance().notifyObservers(ObserverDataType.ON_REJECT_PENDING_ACCEPTANCE_SUCCESS, null)
        if (listener != null) listener!!.showMessage(getApplication<Application>().getString(StringResourceIds.engagement_rejected))
        ActionItemsData.getInstance().totalCount = 0
        dismissRejectDialog()
    }

    /**
     * Stores the reject reasons from
     * server response
     * @param data
     */
    private fun storeRejectReasons(data: SupplierAcceptanceRejectReasonsResponse?) {
        // Caching the reasons in the store lets onSelectReasonClicked list them later without
        // another request.
        EngagementStore.getInstance().setRejectReasons(data?.rejectReasons)
        // postValue works from any thread; observers get the value later on the main thread.
        reasonsResult.postValue(data)
    }

    /**
     * submits engagement rejection
     * @param context
     * @param reason
     */
    private fun submitRejection(context: Context, reason: String) {
        showEmpty()
        // A null note is sent as an empty string. Each submit adds one more source to
        // rejectResult.
        rejectResult.addSource(engagementManager.rejectAcceptance(context, reason, rejectNote.get() ?: "",  approvalId, RejectReasonViewModel::class.java.name)) { response: ApiResult? -> handleRejectResponse(response) }
    }

    /**
     * loads reject reason list
     * @param context
     */
    fun loadRejectReasons(context: Context) {
        showEmpty()
        reasonsResult.addSource(engagementManager.loadRejectReasons(context, RejectReasonViewModel::class.java.name)) { response: ApiResult? -> handleApprovalResponse(response) }
    }
    /**
     * Click handlers
     * @param view
     */
    fun onSubmitRejectClicked(view: View) {
        // Does nothing when no reason is chosen or the chosen reason has no name; otherwise it
        // hides the keyboard before sending the request.
        if (selectedReason.get() != null) {
            val reason = selectedReason.get()!!.reasonName
            if (reason != null) {
                hideKeyboard(view.context, view)
                submitRejection(view.context, reason)
            }
        }
    }

    /**
     * Shows the reject reasons to choose from
     * @param view
     */
    fun onSelectReasonClicked(view: View) {
        if (listener != null) {
            // The dialog shows the reasons last cached by storeRejectReasons. Choosing one sets
            // selectedReason; dismissing the dialog leaves it as it was.
            listener!!.showRejectDialog(view, object : RejectReasonCallback {
                override fun onReasonSelected(reason: RejectReason) {
                    selectedReason.set(reason)
                }

                override fun onDismiss() {

                }
            }, EngagementStore.getInstance().getRejectReasons())
        }
    }

    /**
     * dismiss the reject dialog
     */
    fun dismissRejectDialog() {
        if (listener != null) listener!!.onDismiss()
    }

    /**
     * - set chosen and confirmed approval id
     * @param approvalId: String representing the chosen approval id
     */
    fun setApprovalId(approvalId: String) {
        this.approvalId = approvalId
    }

    fun setRejectDialogListener(listener: RejectDialogListener?) {
        this.listener = listener
    }
}
