/*
 * Turns account action callbacks into navigation on the host activity. These are adding a
 * candidate (after an analytics event), opening an engagement detail, dialing a number, composing
 * an email, and opening the attachment viewer. For an edit, it shows a dialog that goes back once
 * the user taps.
 */
package app.workers.nav

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.account.listener.AccountActionListener
import app.binding.adapters.BaseNavigator
import app.binding.adapters.ScreenListener
import app.binding.adapters.DialogHelper
import com.obrano.wand.supplier.common.ui.BaseActivity

/**
 * Sends account actions to the host activity's navigator. context must be a BaseActivity,
 * or the cast throws. A null navigator makes each action do nothing.
 */
class CandidateNavigator(context: Context, fragmentManager: FragmentManager, app: Application) : BaseNavigator(context, fragmentManager, app), AccountActionListener {

    override fun openAddCandidate(requestId: String, workerId: String, workerName: String) {
        val activity = this.currentContext() as BaseActivity
        // The event is logged even when appNavigator is null and nothing opens.
        activity.trackEvent("Worker Profile", "Add Candidate")
        activity.appNavigator?.showAddCandidate(requestId, workerId, workerName)
    }


    override fun onEdit(screenName: String, message: String) {
        // Nothing happens until the user taps in the dialog. onTap then goes back as if the back
        // button were pressed.
        DialogHelper.showBackToScreenDialog(screenName, message, context, object : ScreenListener {
            override fun onTap() {
                val context = context as BaseActivity
                context.onBackPressed()
            }
        })
    }

    override fun onRemove(engagementId: String) {
        (context as BaseActivity).appNavigator?.openEngagementDetail(engagementId)
    }

    override fun onOpen(phoneNumber: String) {
        (context as BaseActivity).appNavigator?.dialPhone(phoneNumber)
    }

    override fun onSelect(emailId: String) {
        (context as BaseActivity).appNavigator?.sendEmail(emailId)
    }

    /**
     * recruiterId may be null and is passed on as is.
     */
    override fun onClose(recruiterId: String?) {
        (context as BaseActivity).appNavigator?.openAttachmentViewer(2, recruiterId)
    }

}
