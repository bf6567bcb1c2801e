/*
 * Forwards billing-history item selections from the host activity to its appNavigator.
 */
package app.billing

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.engagements.billinghistory.model.BillingsModel

class BillingNavigator(context: Context, fragmentManager: FragmentManager, app: Application) :
    BaseNavigator(context, fragmentManager, app), BillingHistoryListener {

    /**
     * Passes the request id, type and model unchanged to showTelvaRoDetails. When context is not a
     * BaseActivity or appNavigator is null, the call does nothing.
     */
    override fun onBillingItemSelected(reqId: String, reqType: String, billingsModel: BillingsModel) {
        (context as? BaseActivity)?.appNavigator?.showTelvaRoDetails(reqId, reqType, billingsModel)
    }
}
