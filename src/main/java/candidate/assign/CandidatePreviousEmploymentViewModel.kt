/*
 * Loads a candidate's previous employment details through the shared CandidateSession and
 * publishes them on previousEmployment. fetchPreviousEmploymentDetails adds the session's LiveData
 * as a source of a MediatorLiveData, so results are processed only while previousEmployment is
 * observed. Successes go to handlePreviousEmployment, which checks data, status and details in
 * turn, and every failure path posts to the inherited mutableError.
 */
package candidate.assign

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.candidate.requests.CandidateSession
import app.labels.BaseViewModel
import app.labels.ErrorCodeManager
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidatePreviousEmploymentResponse
import kotlinx.coroutines.launch

/**
 *  Contains business logic for previous employment.
 * */

internal class CandidatePreviousEmploymentViewModel : BaseViewModel() {
    private var repository = CandidateSession.getInstance()
    private val mutablePreviousEmployment = MediatorLiveData<CandidatePreviousEmploymentResponse>()
    val previousEmployment: LiveData<CandidatePreviousEmploymentResponse> get() = mutablePreviousEmployment
    /**
     * Load previous employment details from the repository.
     * */

    fun fetchPreviousEmploymentDetails(context: Application?, authToken: String?, candidateIdOrEmail: String?,deviceLocal: String?) {
        val repository = this.repository ?: return
        // A null context ends the call without posting anything, the same as a missing session.
        context ?: return

        viewModelScope.launch {
            repository.fetchPreviousEmployment(
                context,
                authToken,
                candidateIdOrEmail,
                deviceLocal
            ).also { source ->
                mutablePreviousEmployment.addSource(source) { result ->
                    when {
                        // A response of another type is cast to null, and handlePreviousEmployment
                        // then reports it as missing data.
                        result.isSuccess -> handlePreviousEmployment(result.response as? CandidatePreviousEmploymentResponse, context)
                        result.isError -> {
                            // Transport failures take the error kind and message from the session
                            // rather than the fixed 0 or 1 used by the response checks.
                            mutableError.postValue(Error(repository.errorKind(result.error), repository.messageFor(context, result.error)))
                        }
                    }
                }
            }
        }
    }

    /**
     * Validate previous employment details response
     * */
    private fun handlePreviousEmployment(response: CandidatePreviousEmploymentResponse?, context: Application) {
        if (response?.data == null) {
            this.mutableError.postValue(Error(1, repository?.messageFor(context, null)))
            return
        }

        val responseStatus = response.data?.status == 200

        if (responseStatus) {
            if (response.data?.details == null) {
                mutableError.postValue(Error(1, repository?.messageFor(context, null)))
            } else {
                // This is the only place the mediator's value is set, so observers of
                // previousEmployment receive only responses with status 200 and non-null details.
                mutablePreviousEmployment.postValue(response)
            }
        } else {
            // A non-200 status, or a null status looked up as 0, is turned into a message by
            // ErrorCodeManager and posted as Error(0, ...); the text is empty if there is no
            // manager or message.
            val errorMessage = ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data?.status ?: 0) ?: ""
            this.mutableError.postValue(Error(0, errorMessage))
        }

    }

}
