/*
 * Turns request-detail view callbacks into navigation on the hosting BaseActivity. All callbacks
 * except showConfirm cast the context directly, so it must be a BaseActivity. showDetail compares
 * a tag with localized section strings to pick a screen. For the candidates section,
 * handleResponse chooses from the candidate count, the add permission and the request status.
 * Navigator calls use safe calls, so they do nothing when appNavigator is null.
 */
package app.requestdetail

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import app.errors.ErrorMessages
import app.supplier.view.RequestDetailView
import com.obrano.wand.R
import com.obrano.wand.supplier.actionitems.request.model.RequestDetailResponse
import com.obrano.wand.supplier.common.ui.BaseActivity
import viewmodel.SearchMode

class RequestDetailNavigator(context: Context, fragmentManager: FragmentManager, app: Application) : BaseNavigator(context, fragmentManager, app), RequestDetailView {

    /**
     * Ends the hosting activity rather than showing anything.
     */
    override fun showContent() {
        (context as BaseActivity).finish()
    }

    override fun showTitle(phoneNumber: String) {
        (context as BaseActivity).appNavigator?.dialPhone(phoneNumber)
    }

    override fun showMessage(requestId: String) {
        (context as BaseActivity).appNavigator?.showRequestOptOutDialog(requestId)
    }

    override fun showDetail(tag: String, response: RequestDetailResponse) {

        // Tags match by plain equality with resource strings, so a tag that equals none of them
        // falls through every branch and nothing happens; e.g. a tag equal to R.string.skills
        // opens professional info with the skills plus the required and additional lists.
        if (tag == context.getString(R.string.candidates)) {
            handleResponse(response)
        } else if (tag == context.getString(R.string.interviews)) {
            (context as BaseActivity).appNavigator?.showInterviewsList(response.reqId.toString())
        } else if (tag == context.getString(R.string.duties)) {
            (context as BaseActivity).appNavigator?.showProfessionalInfo(context.getString(R.string.duties), response.duties)
        } else if (tag == context.getString(R.string.skills)) {
            (context as BaseActivity).appNavigator?.showProfessionalInfo(context.getString(R.string.skills), response.skills, response.skillsRequired, response.skillsAdditional)
        } else if (tag == context.getString(R.string.education)) {
            (context as BaseActivity).appNavigator?.showProfessionalInfo(context.getString(R.string.education), response.education, response.skillsRequired)
        }
    }

    private fun handleResponse(response: RequestDetailResponse) {
        // candCount is compared as text, so only exactly "0" takes this branch; when
        // addCandidateAllowed is null or false, error 3111 is shown instead of opening search, and
        // a null reqId reaches search as an empty string.
        if (response.candCount == "0") {
            if (response.addCandidateAllowed==true) {
                (context as BaseActivity).trackEvent("Request Details", "Add Candidate")
                (context as BaseActivity).appNavigator?.showSearchFragment(SearchMode.PART(), response.reqId ?: "")
            } else {
                // Error
                (context as BaseActivity).showMessage(ErrorMessages.getErrorMessage(3111), R.drawable.ic_reject_btn, isError = true)
            }
        } else {
            // Closed or Canceled statuses, matched case-sensitively, open the submitted list with
            // false and any other status with true; a null reqId becomes the text "null" through
            // toString.
            if (response.reqStatus=="Closed" || response.reqStatus=="Canceled") {
                (context as BaseActivity).appNavigator?.showSubmittedCandidateListFragment(
                    response.reqId.toString(),
                    false
                )
            } else {
                (context as BaseActivity).appNavigator?.showSubmittedCandidateListFragment(
                    response.reqId.toString(),
                    true
                )
            }
        }
    }
    
    /**
     * Logs the analytics event first, then opens forward-email with type "REQUEST" and an empty
     * third argument.
     */
    override fun showWarning(requestId: String) {
        (context as BaseActivity).trackEvent("Request Details", "Request forwarded to Candidate")
        (context as BaseActivity).appNavigator?.showForwardEmail(requestId, "REQUEST", "")
    }

    override fun showToast(attachmentUrl: String) {
        (context as BaseActivity).appNavigator?.openAttachmentViewer(1, attachmentUrl)
    }

    /**
     * The safe cast means this does nothing when the context is not a BaseActivity; the result
     * flag is ignored and the list always opens with false.
     */
    override fun showConfirm(reqId: String, result: Boolean) {
        (context as? BaseActivity)?.appNavigator?.showSubmittedCandidateListFragment(
            reqId.toString(),
            false
        )
    }

}
