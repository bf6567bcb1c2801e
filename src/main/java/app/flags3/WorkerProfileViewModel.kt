/*
 * Loads a worker profile for a view and sends failures and user actions to an
 * AccountActionListener. setup stores the listener and the request and worker ids. loadProfile
 * asks the repository for the profile and watches the result through profileLiveData. On a
 * successful result with status 200, it turns the relative resume and image paths into full URLs
 * before publishing. Any other result goes to the listener as an error or as an engagement
 * message. reportWorkerProfile and openResume only forward to the listener, so they do nothing
 * until setup has run.
 */
package app.flags3

import actionitems.service.ActionItemsRepository
import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.obrano.wand.supplier.actionitems.expense.worker.model.WorkerProfileResponse
import app.config.EncryptedConfig
import app.errors.ErrorMessages
import app.net.ApiResult
import app.resources.DimenIds
import app.resources.StringResourceIds
import app.common.viewmodel.HeaderViewModel
import app.account.listener.AccountActionListener

class WorkerProfileViewModel(app: Application, private val actionItemsManager: ActionItemsRepository) : HeaderViewModel(
    app
) {
    /**
     * Receives only a profile that has been fully prepared; it is set to null on status 3503.
     */
    val profileLiveData: MediatorLiveData<WorkerProfileResponse> = MediatorLiveData<WorkerProfileResponse>()
    var profile: WorkerProfileResponse = WorkerProfileResponse()
        private set
    /**
     * Starts at the larger size and switches to the smaller one when a loaded profile has no
     * resume. No code here switches it back to the larger size.
     */
    private var imageSize: Int = DimenIds.dimen_146dp
    private var eventListener: AccountActionListener? = null
    private var requestID = ""
    private var workerID = ""

    /**
     * The ids stored here are what reportWorkerProfile sends. Without this call, the listener is
     * null and every error below is dropped silently.
     */
    fun setup(
        workerProfileEventListener: AccountActionListener,
        requestId: String,
        workerId: String
    ) {
        eventListener = workerProfileEventListener
        this.requestID = requestId
        this.workerID = workerId
    }

    fun loadProfile(engId: String, workerId: String) {
        showEmpty()
        // Request the worker profile.
        val service = actionItemsManager.getWorkerProfile(
            getApplication(),
            WorkerProfileViewModel::class.java.name,
            engId,
            workerId
        )
        profileLiveData.addSource(service) { response: ApiResult? ->
            reset()
            if (response != null && response.isSuccess) {
                val resultObject = response.response
                // The result needs both the success flag and status 200; a success with any other
                // status falls through to the branches below.
                if (resultObject != null && resultObject.statusCode == 200) {
                    // Build the full resume URL.
                    val workerFullProfile = resultObject as WorkerProfileResponse
                    if (workerFullProfile.resume.length > 0) {
                        // Fills the img_url string resource with the configured base_url and then
                        // the relative resume path, in that order.
                        workerFullProfile.resume = String.format(
                            getApplication<Application>().getString(StringResourceIds.img_url),
                            EncryptedConfig.getInstance(getApplication()).resolveConfigValue("base_url"),
                            workerFullProfile.resume
                        )
                    } else {
                        // No resume: use the smaller image size.
                        imageSize = DimenIds.dimen_124dp
                    }

                    // Build the full user image URL.
                    workerFullProfile.imgURL
                    // The image path is always expanded, even when it is empty.
                    workerFullProfile.imgURL = String.format(
                        getApplication<Application>().getString(StringResourceIds.img_url),
                        EncryptedConfig.getInstance(getApplication()).resolveConfigValue("base_url"),
                        workerFullProfile.imgURL
                    )
                    profileLiveData.setValue(workerFullProfile)
                    // Returning here stops the error handling below from running on a good result.
                    return@addSource
                }
            }
            // A transport-level error shows its own message, with an empty second argument.
            if (response != null && response.isError) {
                if (eventListener != null) {
                    eventListener!!.showError(
                        response.error?.message, ""
                    )
                }
            } else {
                val resultObject = response?.response
                // Status 3503 clears the published profile. The listener's onEdit gets the
                // engagement title and the mapped message, and it is skipped if no message is
                // mapped for that status.
                if (resultObject != null && resultObject.statusCode == 3503) {
                    profileLiveData.setValue(null)
                    val message = ErrorMessages.getErrorMessage(
                        resultObject.statusCode
                    )
                    if (message != null && eventListener != null) {
                        eventListener!!.onEdit(
                            getApplication<Application>().getString(
                                StringResourceIds.engagement_title
                            ), message
                        )
                    }
                } else if (eventListener != null) {
                    // Any other failure shows the message mapped from the status code, or null
                    // when there is no response object at all.
                    eventListener!!.showError(
                        resultObject?.let {
                            ErrorMessages.getErrorMessage(
                                it.statusCode
                            )
                        }, ""
                    )
                }
            }
        }
    }

    /**
     * Report an engineer / worker profile.
     */
    fun reportWorkerProfile() {
        if (eventListener != null) {
            // The name is built as "first last" from the published profile. Before a profile
            // loads, or after a 3503, each part formats as "null".
            eventListener!!.openAddCandidate(
                requestID, workerID, java.lang.String.format(
                    "%s %s",
                    profileLiveData.value?.workerFirstName, profileLiveData.value?.workerLastName
                )
            )
        }
    }

    /**
     * Passes the worker's resume URL to the listener.
     */
    fun openResume(resumeURL: String) {
        if (eventListener != null) {
            // The resume URL is passed on through the listener's onClose callback.
            eventListener!!.onClose(resumeURL)
        }
    }
}
