/*
 * Holds one billing-link row, and a tap on the row sends its bill URL to the listener's
 * onRecordRemoved callback.
 */
package app.expense.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import app.state2.BillingLinkItem
import app.sync.SyncListener

class ExpenseBillRowViewModel(val expenseBillRow: BillingLinkItem, private val expenseListener: SyncListener) : ViewModel() {
    fun onRowClicked(view: View) {
        expenseListener.onRecordRemoved(expenseBillRow.billUrl)
    }
}
