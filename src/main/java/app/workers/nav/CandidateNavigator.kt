package app.workers.nav

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.account.listener.AccountActionListener
import app.binding.adapters.BaseNavigator
import navigation.DialogCallback
import app.binding.adapters.DialogHelper
import com.obrano.wand.supplier.common.ui.BaseActivity

/**
 * Sends account actions to the host activity's navigator. currentContext() must be a BaseActivity,
 * or the cast throws. A null navigator makes each action do nothing.
 */
class CandidateNavigator(context: Context, fragmentManager: FragmentManager, app: Application) : BaseNavigator(context, fragmentManager, app), AccountActionListener {

    override fun openAddCandidate(requestId: String, workerId: String, workerName: String) {
        val activity = this.currentContext() as BaseActivity
        // These titles are fixed English text, not localized labels.
        activity.setTitles("Worker Profile", "Add Candidate")
        activity.navigator?.showAddCandidate(requestId, workerId, workerName)
    }


    override fun onEdit(screenName: String, message: String) {
        // Confirming the error dialog closes the current screen through a back press.
        DialogHelper.showErrorDialog(screenName, message, currentContext(), object : DialogCallback {
            override fun onAction() {
                val context = currentContext() as BaseActivity
                context.onBackPressed()
            }
        })
    }

    override fun onRemove(engagementId: String) {
        (currentContext() as BaseActivity).appNavigator?.openEngagementDetail(engagementId)
    }

    override fun onOpen(phoneNumber: String) {
        (currentContext() as BaseActivity).appNavigator?.dialPhone(phoneNumber)
    }

    override fun onSelect(emailId: String) {
        (currentContext() as BaseActivity).appNavigator?.sendEmail(emailId)
    }

    /**
     * A null recruiterId is passed on unchanged.
     */
    override fun onClose(recruiterId: String?) {
        (currentContext() as BaseActivity).appNavigator?.showDrillDownList(2, recruiterId)
    }

}
