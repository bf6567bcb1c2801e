/*
 * Handles engagement-detail events by turning them into navigation calls on the hosting
 * BaseActivity's appNavigator. On acceptance, it shows a confirmation message and broadcasts to
 * observers instead. Most handlers cast context to BaseActivity directly, so they require the
 * context to be that activity. openApproval does nothing when the context is not a BaseActivity,
 * and onEngagementAccepted then skips only the message. Each navigator call is skipped when
 * appNavigator is null.
 */
package engagement.actions

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import app.config.EncryptedConfig
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.R
import com.obrano.wand.supplier.actionitems.expense.engagement.model.EngDetailResponse
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.ui.BaseActivity
import app.flags.listener.EngDetailEventListener

class EngagementActions(
    context: Context,
    fragmentManager: FragmentManager,
    application: Application
) : BaseNavigator(context, fragmentManager, application), EngDetailEventListener {


    override fun dial(phoneNumber: String) {
        (context as BaseActivity).appNavigator?.dialPhone(phoneNumber)
    }

    override fun openApproval(approvalId: String) {
        val activity = context as? BaseActivity
        activity?.appNavigator?.showRejectEngagement(approvalId)
    }

    /**
     * Compares the label against localized resource strings in order and opens the first matching
     * screen; an unmatched label does nothing. Requisition ids go through toString, so a null
     * response or id is passed as the text "null". The quote branch is the exception and passes
     * the nullable id as is.
     */
    override fun showDetail(label: String, response: EngDetailResponse?) {
        if (label == context.getString(R.string.duties)) {
            (context as BaseActivity).appNavigator?.showProfessionalInfo(context.getString(R.string.duties), response?.duties)
        } else if (label == context.getString(R.string.skills)) {
            (context as BaseActivity).appNavigator?.showProfessionalInfo(context.getString(R.string.skills), response?.skills, response?.skillsRequired,response?.skillsAdditional, )
        } else if (label == context.getString(R.string.education)) {
            (context as BaseActivity).appNavigator?.showProfessionalInfo(context.getString(R.string.education), response?.education,response?.skillsRequired )
        } else if (label == context.getString(R.string.billing_history)) {
            (context as BaseActivity).appNavigator?.showTelvaRoHistory((response?.requisitionId).toString())
        } else if (label == context.getString(R.string.quote)) {
            (context as BaseActivity).appNavigator?.openQuoteDetail(response?.requisitionId)
        } else if (label == context.getString(R.string.project_workers)) {
            (context as BaseActivity).appNavigator?.showSolvoZa((response?.requisitionId).toString())
        } else if (label == context.getString(R.string.draft_billings)) {
            (context as BaseActivity).appNavigator?.openCreateTelvaRo((response?.requisitionId).toString())
        }
    }

    /**
     * Opens the same creation screen as the draft billings label, but passes engId directly.
     */
    override fun openEngagement(engId: String) {
        (context as BaseActivity).appNavigator?.openCreateTelvaRo(engId)
    }

    override fun showWorkerDetails(engId: String, workerId: String, workerName: String, imgUrl: String) {
        (context as BaseActivity).appNavigator?.showWorkerProfile(engId,workerId,workerName)
    }

    override fun onEngagementAccepted() {
        // Show success feedback
        val activity = context as? BaseActivity
        if (activity != null) {
            activity.showMessage(
                context.getString(R.string.engagement_accepted),
                R.drawable.approve,
                R.color.color_293F96,
                isError = false
            )
        }
        // Resets the shared action item count and notifies registered observers of the acceptance.
        // This runs even when no activity is available to show the message.
        ActionItemsData.getInstance().totalCount = 0
        ObserverRegistry.getInstance()
            .notifyObservers(ObserverDataType.ON_APPROVE_PENDING_ACCEPTANCE_SUCCESS, null)
    }

    override fun openAttachment(attachmentUrl: String) {
        // The attachment path is appended to the base_url config value as is, so no separator is
        // added between them.
        val baseUrl = EncryptedConfig.getInstance(context).resolveConfigValue("base_url")
        (context as BaseActivity).appNavigator?.openAttachmentViewer(1, baseUrl.plus(attachmentUrl))
    }
}
