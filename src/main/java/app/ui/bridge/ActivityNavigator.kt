/*
 * Handles candidate-profile events by casting the context to BaseActivity and forwarding each
 * callback to its appNavigator. The context must be a BaseActivity, or every callback throws on
 * the cast. When appNavigator is null, the safe call makes the callback do nothing.
 */
package app.ui.bridge

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentManager

import app.binding.adapters.BaseNavigator
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.common.ui.utils.AppNavigator
import app.listeners.CandidateProfileEventListener

class ActivityNavigator(
    context: Context,
    fragmentManager: FragmentManager,
    app: Application
) : BaseNavigator(
    context,
    fragmentManager,
    app
), CandidateProfileEventListener {
    override fun onRequestClick(requestId: String) {
        ((context as BaseActivity).appNavigator)?.showRequestDetailFragment(requestId, null)
    }

    // CandidateProfileFragment adds the billing header with action 0 (onMoreInformationClick) and
    // the additional-information header with action 1 (onLinkClick).
    override fun onLinkClick() {
        ((context as BaseActivity).appNavigator)?.showAdditionalInformation()
    }

    override fun onMoreInformationClick() {
        ((context as BaseActivity).appNavigator)?.showBillingInformation()
    }

    override fun onPhoneClick(phoneNumber: String) {
        ((context as BaseActivity).appNavigator)?.dialPhone(phoneNumber)
    }

    /**
     * The address is handed to a text share as its body, not used as a mail recipient.
     */
    override fun onEmailClick(emailId: String) {
        ((context as BaseActivity).appNavigator)?.shareText(body = emailId)
    }

    /**
     * The elvis gives Unit when appNavigator is null, so this expression body always yields Unit.
     */
    override fun showErrorDialog(message: String?) =
        ((context as BaseActivity).appNavigator)?.showAlert(message) ?: Unit

    override fun openResume(resumeUrl: String?) {
        ((context as BaseActivity).appNavigator)?.openAttachmentViewer(1, resumeUrl)
    }

}
