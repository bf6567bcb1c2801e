/*
 * Binds a detail-link item. On click, it passes the requisition id, worker id and full worker name
 * to the listener's worker-details callback.
 */
package app.flags

import android.view.View
import androidx.lifecycle.ViewModel
import app.core.sizing.DetailLinkItem
import app.flags.listener.EngDetailEventListener

class EngagementSummaryViewModel(
        val data: DetailLinkItem,
        private val listener: EngDetailEventListener): ViewModel() {

    fun onClick(view: View) {
        val engagementId = data.details?.requisitionId.toString()
        val workerId = data.details?.workerId.toString()
        // When details is null, the name becomes "null null".
        val workerName = data.details?.workerFirstName + " " + data.details?.workerLastName

        listener.showWorkerDetails(engagementId, workerId, workerName)
    }

}
