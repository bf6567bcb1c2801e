/*
 * A view contract extending BaseView. The screen's implementer receives ids, labels and urls and
 * decides how to open or show each.
 */
package app.flags.listener

import app.common.BaseView
import com.obrano.wand.supplier.actionitems.expense.engagement.model.EngDetailResponse

/**
 * Actions offered on the supplier's engagement detail screen.
 */
interface EngDetailEventListener : BaseView {
    fun dial(phoneNumber: String)

    fun openApproval(approvalId: String)

    fun showDetail(label: String, response: EngDetailResponse?)

    fun openEngagement(engId: String)

    /**
     * imgUrl defaults to an empty string, so callers without a picture may leave it out.
     */
    fun showWorkerDetails(engId: String, workerId: String, workerName: String, imgUrl: String = "")

    fun onEngagementAccepted()

    fun openAttachment(attachmentUrl: String)
}
