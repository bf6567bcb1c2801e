package app.sync

import app.common.BaseView

/**
 * Outcomes and links of the supplier's expense detail screen: approval and rejection results,
 * the engagement and the bill it belongs to.
 */
interface SyncListener : BaseView {
    fun onSyncStarted(message: String)

    fun onSyncComplete()

    fun onSyncError(detail: String)

    fun onRecordAdded(message: String)

    fun onRecordUpdated(engagementNumber: String)

    fun onRecordRemoved(billUrl: String)
}
