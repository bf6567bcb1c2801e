package app.items

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.MediatorLiveData
import app.candidate.addcandidate.CandidateRepository
import app.common.viewmodel.HeaderViewModel
import app.config.EncryptedConfig
import app.errors.ErrorMessages
import app.listeners.CandidateProfileEventListener
import app.net.ApiResult
import app.resources.DimenIds
import app.util3.DebugLog
import com.obrano.wand.supplier.interviews.candidate.model.CandidateProfile

/**
 * [HeaderViewModel] for Candidate profile
 *
 * @property candidateProfile holds all candidate profile data
 * @property candidateManager offers access to data sources
 */
class CandidateProfileViewModel(private val app: Application,
        private val candidateManager: CandidateRepository) : HeaderViewModel(app) {

    var candidateProfile = CandidateProfile()
        private set

    var profileLiveData = MediatorLiveData<CandidateProfile>()
        private set

    private var candidateProfileListener: CandidateProfileEventListener? = null

    // Height dimension resource, smaller when the profile has no resume
    private var imageHeightRes = DimenIds.dimen_146dp

    /**
     * Ensures correct formatting of all visual fields of user profile data including full name,
     * request, resume url and image url
     */
    private fun formatProfileFields() {
        // Both names are trimmed and joined by one space, e.g. " Ann " and "Lee " give "Ann Lee".
        candidateProfile.fullName = candidateProfile.firstName.trim() + " " +
                candidateProfile.lastName.trim()
        // This adds a "#" on every run, so formatting the same profile twice would give "##". It
        // runs once per received profile.
        candidateProfile.request = "#" + candidateProfile.request.trim()
        val configService = EncryptedConfig.getInstance(app).resolveConfigValue("base_url")
        // A null or empty resume URL is left as it is and switches to the shorter 124dp image
        // height. Otherwise the trimmed path is appended to the configured base URL.
        if (candidateProfile.resumeURL == null || candidateProfile.resumeURL?.isEmpty() ?: false) {
            imageHeightRes = DimenIds.dimen_124dp
        } else {
            candidateProfile.resumeURL = configService + candidateProfile.resumeURL?.trim()
        }

        // An empty image URL stays empty rather than becoming the bare base URL.
        if (candidateProfile.imageURL.isNotEmpty()) {
            candidateProfile.imageURL = configService + candidateProfile.imageURL.trim()
        }
    }

    /**
     * Retrieves data required by candidate from backend.
     *
     * @param context used by the request
     * @param candidateId candidate whose profile to load
     */
    fun loadProfile(context: Context, candidateId: String) {
        showEmpty()
        val tag = CandidateProfileViewModel::class.java.name
        val candidateResult = candidateManager.loadCandidateProfile(context, candidateId, tag)
        // The mediator only forwards through onProfileResult, so observers of profileLiveData only
        // ever see profiles that succeeded and were formatted.
        profileLiveData.addSource(candidateResult) { result -> onProfileResult(result) }
    }

    /**
     * Handles result to profile request.
     *
     * @param result wrapper for response
     */
    fun onProfileResult(result: ApiResult?) {
        reset()
        DebugLog.logDebug("candidate profile")
        // Success needs both isSuccess and a body status of 200. A successful call with any other
        // status falls to the last branch, which shows the message mapped from that status.
        if (result != null && result.isSuccess && result.data?.statusCode == 200) {
            candidateProfile = result.data as CandidateProfile
            formatProfileFields()
            profileLiveData.postValue(candidateProfile)
        } else if (result != null && result.isError) {
            // With no listener set, failures are silently dropped.
            candidateProfileListener?.let { it.showErrorDialog(result.error?.message) }
        } else {
            candidateProfileListener?.let {
                val msg = if (result?.data != null) ErrorMessages.getErrorMessage(result.data!!.statusCode) else null
                it.showErrorDialog(msg)
            }
        }
    }

    /**
     * Sets [CandidateProfileEventListener] on current view model.
     *
     * @param candidateProfileEventListener listener for all candidate profile events
     */
    fun setCandidateProfileListener(candidateProfileEventListener: CandidateProfileEventListener) {
        candidateProfileListener = candidateProfileEventListener
    }

    /**
     * Binds onclick so that click on resume really does open it.
     *
     * @param v clicked view
     */
    fun onResumeClick(v: View) {
        candidateProfileListener?.openResume(candidateProfile.resumeURL)
    }

    /**
     * Resets stored profile data and its live data
     */
    fun clear() {
        candidateProfile = CandidateProfile()
        // This replaces the mediator instead of clearing it. Observers of the old instance get no
        // further updates and must observe the new one.
        profileLiveData = MediatorLiveData()
    }
}
