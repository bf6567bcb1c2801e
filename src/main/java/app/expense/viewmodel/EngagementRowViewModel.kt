/*
 * Holds one key-value row and, when the row is tapped, sends the row's left value to the
 * listener's onRecordUpdated callback.
 */
package app.expense.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import app.state2.KeyValueItem
import app.sync.SyncListener

class EngagementRowViewModel(val engagementRow: KeyValueItem, private val expenseListener: SyncListener) : ViewModel() {
    fun onRowClicked(view: View) {
        expenseListener.onRecordUpdated(engagementRow.leftValue)
    }
}
