/*
 * Runs an interviewer search through the shared candidate session and exposes its outcome. The
 * session returns a LiveData of ApiResult, which is added as a source of a mediator, and each
 * emitted result goes to handleResult. A response whose data status is 200 is published as the
 * search result. Any other outcome is posted to the inherited error LiveData with a message.
 */
package app.interview

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.candidate.requests.CandidateSession
import app.labels.BaseViewModel
import app.labels.ErrorCodeManager
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.InterviewerSearchResponse
import kotlinx.coroutines.launch

class InterviewerSearchViewModel : BaseViewModel() {
    /**
     * Only this class writes to the mediator; callers get the read-only view returned by
     * getResults.
     */
    private val mResults= MediatorLiveData<InterviewerSearchResponse?>()
    private val results: LiveData<InterviewerSearchResponse?> = mResults
    fun getResults(): LiveData<InterviewerSearchResponse?> {
        return results
    }

    private var repository = CandidateSession.getInstance()
    private var errorMessageProvider = ErrorCodeManager.getSharedInstance()

    /**
     * Nothing is requested when the session instance is null.
     */
    fun searchInterviewers(app: Application, tag: String, searchKey: String) {
        repository?.let { repo ->
            viewModelScope.launch {
                mResults.addSource(
                    repo.searchInterviewers(app, tag, searchKey)
                ) { result -> handleResult(app, result) }
            }
        }
    }

    private fun handleResult(context: Application, result: ApiResult) {
        if (result.isSuccess) {
            val response = result.response as? InterviewerSearchResponse
            val data = response?.data
            // Success needs three things: the response cast worked, it carries data, and the data
            // status is exactly 200.
            val isSuccessStatus = response != null && data != null && data.status == 200

            if (isSuccessStatus) {
                mResults.value=result.response as? InterviewerSearchResponse
            } else {
                // The status stays 0 when the response has another type or no data, so the lookup
                // then uses code 0.
                var statusCode = 0
                if (response != null && data != null) {
                    statusCode = data.status.toInt()
                }

                // Non-200 statuses are mapped to a message, falling back to empty text
                val errorMessage = errorMessageProvider?.getErrorMessage(statusCode) ?: ""
                // The first Error argument is 0 for a server status failure and 1 for a failed
                // request below.
                mutableError.postValue(Error(0, errorMessage))
            }
        } else if (result.isError) {
            // Results that are neither success nor error are ignored.
            mutableError.postValue(Error(1, repository?.messageFor(context, null)))
        }
    }
}
