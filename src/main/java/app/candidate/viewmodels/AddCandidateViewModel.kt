package app.candidate.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.candidate.addcandidate.CandidateRepository

/**
 * The add-candidate screen's view model; the Hilt component builds it with the application and
 * the candidate repository that loads and submits the screen's fields.
 */
class AddCandidateViewModel(
    application: Application,
    private val repository: CandidateRepository
) : AndroidViewModel(application) {

    /** What the retry dialog offers after a failed load or submit: send it again, or load the screen again. */
    interface AddCandidateRetryListener {
        fun onRetry()

        fun onReload()
    }
}
