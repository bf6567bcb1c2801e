/*
 * Builds the billing item rows for one request type and model, and publishes them through
 * billingsLiveData.
 */
package app.feature.flags

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.billing.history.BillingHistoryBuilder
import app.common.viewmodel.HeaderViewModel
import com.obrano.wand.supplier.engagements.billinghistory.model.BillingsModel
import model.rows.BillingItem

class BillingsListViewModel(app: Application) : HeaderViewModel(app) {

    val billingsLiveData = MutableLiveData<List<BillingItem>>()

    fun loadBillings(context: Context, reqType: String, billingsModel: BillingsModel) {
        val billingBuilder = BillingHistoryBuilder()
        // A new builder is made for each call. The value is set synchronously, so this must run on
        // the main thread.
        billingsLiveData.value = billingBuilder.buildItems(context, reqType, billingsModel)
    }
}
