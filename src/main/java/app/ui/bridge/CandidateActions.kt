/*
 * Carries out candidate actions through the hosting BaseActivity, which the context must be.
 * Reject and success messages go to the activity's showMessage with different icons. Selecting,
 * adding, assigning and viewing candidates go through appNavigator, and a null navigator skips the
 * call.
 */
package app.ui.bridge

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentManager

import app.binding.adapters.BaseNavigator
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseActivity
import app.listeners.CandidateActionListener
import viewmodel.SearchMode

class CandidateActions(
    context: Context,
    fragmentManager: FragmentManager,
    app: Application
) : BaseNavigator(
    context,
    fragmentManager,
    app
), CandidateActionListener {
    /**
     * isError is left at showMessage's default here, unlike the success message, which sets it to
     * false.
     */
    override fun showRejectMessage(message: String) {
        ((context as BaseActivity)).showMessage(
            message = message,
            iconId = R.drawable.ic_reject_btn
        )
    }

    override fun selectCandidate(candidateId: String, candidateName: String) {
        ((context as BaseActivity).appNavigator)?.showCandidateWithdrawalStep(
            candidateId = candidateId, candidateName = candidateName
        )
    }

    override fun showSuccessMessage(message: String) {
        ((context as BaseActivity)).showMessage(
            message = message, iconId = R.drawable.check_circle_white, isError = false
        )
    }

    override fun openAddCandidate(requestId: String) {
        val activity = context as BaseActivity
        // The analytics event is logged first, even if appNavigator is null and no screen opens.
        activity.trackEvent(
            category = "Candidates", action = "Add Candidate"
        )
        (activity.appNavigator)?.showSearchFragment(
            mode = SearchMode.PART(), requestId = requestId
        )
    }

    override fun assignCandidate(requestId: String, candidateId: String) {
        ((context as BaseActivity).appNavigator)?.showInterviewsList(
            requestId = requestId, candidateId = candidateId
        )
    }

    /**
     * Opens the full candidate profile with the image URL passed along, not an image-only view.
     */
    override fun showCandidateImage(candidateId: String, candidateName: String, imageUrl: String) {
        ((context as BaseActivity).appNavigator)?.showCandidateProfile(
            candidateId = candidateId, candidateName = candidateName, candidateImageURL = imageUrl
        )
    }

}
