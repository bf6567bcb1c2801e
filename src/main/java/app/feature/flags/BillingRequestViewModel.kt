/*
 * Holds one billing request's id, type and model, and forwards a selection to the listener given
 * at construction. forwardRequest uses its arguments, not the stored properties.
 */
package app.feature.flags

import androidx.lifecycle.ViewModel
import app.billing.BillingHistoryListener
import com.obrano.wand.supplier.engagements.billinghistory.model.BillingsModel

class BillingRequestViewModel(
    val reqId: String, val reqType: String, val billingsModel: BillingsModel,private val listener: BillingHistoryListener
) : ViewModel() {
    fun forwardRequest(reqId: String, reqType: String, billingsModel: BillingsModel) {
        listener.onBillingItemSelected(reqId,reqType,billingsModel)
    }
}
