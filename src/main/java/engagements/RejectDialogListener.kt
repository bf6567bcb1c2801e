package engagements

import android.view.View
import app.common.BaseView
import com.obrano.wand.supplier.engagements.solvoza.model.RejectReason

/**
 * What RejectReasonViewModel asks of the screen that hosts the reject dialog (RejectReasonPopup).
 */
interface RejectDialogListener : BaseView {
    fun showRejectDialog(view: View, listener: RejectReasonCallback, rejectionReasons: List<RejectReason>)

    fun onDismiss()

    fun showMessage(message: String)
}
