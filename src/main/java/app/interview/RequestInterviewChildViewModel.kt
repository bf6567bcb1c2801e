/*
 * Loads interview locations and interview styles and submits an interview request for a candidate,
 * each through the shared CandidateSession, and exposes each outcome as LiveData. Each public
 * method sets the loading flag, wires the LiveData that the session returns into a
 * MediatorLiveData as a source, and passes every emission to a matching private handler. The
 * handlers clear loading and publish the response only when its status is 200. Otherwise they post
 * an Error to the shared error stream.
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
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewLocationsResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewStylesListingResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateRequestInterviewResponse
import kotlinx.coroutines.launch

class RequestInterviewChildViewModel : BaseViewModel() {

    /**
     * Each result is a MediatorLiveData so that the LiveData returned by the session can be
     * attached with addSource, while callers only see the read-only LiveData getter below.
     */
    private val stylesResult = MediatorLiveData<CandidateInterviewStylesListingResponse>()
    val styles: LiveData<CandidateInterviewStylesListingResponse>
        get() = stylesResult

    private val locationsResult = MediatorLiveData<CandidateInterviewLocationsResponse>()
    val locations: LiveData<CandidateInterviewLocationsResponse>
        get() = locationsResult

    private val interviewResult = MediatorLiveData<CandidateRequestInterviewResponse>()
    val interview: LiveData<CandidateRequestInterviewResponse>
        get() = interviewResult

    /**
     * Every failure from the three requests lands on this one stream, so an observer cannot tell
     * which request failed from the stream alone.
     */
    val errors: LiveData<Error>
        get() = mutableError

    /**
     * Read once when the view model is built; if it is null, each fetch method sets loading to
     * true and then does nothing more, so loading stays true.
     */
    private var session: CandidateSession? = CandidateSession.getInstance()
    /**
     * When this is null the handlers post errors with an empty message instead of a looked-up one.
     */
    private var errorCodeManager: ErrorCodeManager? = ErrorCodeManager.getSharedInstance()


    private fun handleLocationsResponse(
        input: ApiResult,
        session: CandidateSession,
        application: Application
    ) {
        // Cleared before any branching so that every emission ends the loading state, including
        // one that is neither success nor failure.
        mutableLoading.value = false
        if (input.isSuccess) {
            // Valid only if the cast succeeds and the status is exactly 200; a status of 404, or a
            // response of another type (null compared with 200), takes the error branch.
            val validResponse = (input.response as? CandidateInterviewLocationsResponse)?.data?.status == 200
            if (validResponse) {
                locationsResult.value = input.response as? CandidateInterviewLocationsResponse
            } else {
                var message = ""
                if (errorCodeManager != null) {
                    // A missing status is looked up as 0, and a null lookup result becomes an
                    // empty string.
                    message = errorCodeManager!!.getErrorMessage((input.response as? CandidateInterviewLocationsResponse)?.data?.status ?: 0) ?: ""
                }
                // postValue hands the value to the main thread later, so this error may reach
                // observers after values that were set directly with value.
                mutableError.postValue(
                    Error(
                        0,
                        message
                    )
                )
            }
        } else if (input.isFailure) {
            // Error code 1 marks a failed call, and code 0 marks a reply whose status was not 200;
            // the text here comes from the session, not from the response.
            mutableError.postValue(
                Error(
                    1,
                    session.messageFor(application, null)
                )
            )
        }
    }

    private fun handleStylesResponse(
        input: ApiResult,
        session: CandidateSession,
        application: Application
    ) {
        mutableLoading.value = false
        if (input.isSuccess) {
            val validResponse = (input.response as? CandidateInterviewStylesListingResponse)?.data?.status == 200
            if (validResponse) {
                // The styles are copied into the session's candidate profile before the result is
                // published, so observers of styles see the profile already updated; nothing is
                // copied when the profile is null.
                session.candidateProfile?.tags =
                    (input.response as? CandidateInterviewStylesListingResponse)?.data?.styles
                stylesResult.value = input.response as? CandidateInterviewStylesListingResponse
            } else {
                var message = ""
                if (errorCodeManager != null) {
                    message = errorCodeManager!!.getErrorMessage((input.response as? CandidateInterviewStylesListingResponse)?.data?.status ?: 0) ?: ""
                }
                mutableError.postValue(
                    Error(
                        0,
                        message
                    )
                )
            }
        } else if (input.isFailure) {
            mutableError.postValue(
                Error(
                    1,
                    session.messageFor(application, null)
                )
            )
        }
    }

    private fun handleInterviewResponse(
        input: ApiResult,
        session: CandidateSession,
        application: Application
    ) {
        mutableLoading.value = false
        if (input.isSuccess) {
            // Same check as for locations: the cast must succeed and the status must be 200.
            val validResponse = (input.response as? CandidateRequestInterviewResponse)?.data?.status == 200
            if (validResponse) {
                interviewResult.value = input.response as? CandidateRequestInterviewResponse
            } else {
                var message = ""
                if (errorCodeManager != null) {
                    message =
                        errorCodeManager!!.getErrorMessage((input.response as? CandidateRequestInterviewResponse)?.data?.status ?: 0)
                            ?: ""
                }
                mutableError.postValue(
                    Error(
                        0,
                        message
                    )
                )
            }
        } else if (input.isFailure) {
            mutableError.postValue(
                Error(
                    1,
                    session.messageFor(application, null)
                )
            )
        }
    }

    fun fetchInterviewLocations(app: Application, requestId: String, requestTag: String) {
        mutableLoading.value = true
        // Copying the mutable property into a local val allows the null check to smart-cast, and
        // it gives the observer lambda a non-null session that stays fixed.
        val localSession = session
        if (localSession != null) {
            viewModelScope.launch {
                // The handler runs for each value the session's LiveData emits, but
                // MediatorLiveData only observes its sources while it has an active observer, so
                // the handler runs only then.
                locationsResult.addSource(
                    localSession.fetchLocations(
                        application = app,
                        queryTag = requestTag,
                        id = requestId
                    )
                ) {
                    handleLocationsResponse(
                        input = it,
                        session = localSession,
                        application = app
                    )
                }
            }
        }
    }

    fun fetchInterviewStyles(app: Application, requestId: String, requestTag: String) {
        mutableLoading.value = true
        val localSession = session
        if (localSession != null) {
            viewModelScope.launch {
                // Attaches the styles request the same way as locations; only handleStylesResponse
                // writes styles into the session profile.
                stylesResult.addSource(
                    localSession.fetchStyles(
                        application = app,
                        queryTag = requestTag,
                        id = requestId
                    )
                ) {
                    handleStylesResponse(
                        input = it,
                        session = localSession,
                        application = app
                    )
                }
            }
        }
    }

    /**
     * Sends params rather than an id, and the reply is published on interview once the same 200
     * check passes.
     */
    fun requestInterview(app: Application, params: RequestInterviewParams, requestTag: String) {
        mutableLoading.value = true
        val localSession = session
        if (localSession != null) {
            viewModelScope.launch {
                interviewResult.addSource(
                    localSession.requestInterview(
                        application = app,
                        queryTag = requestTag,
                        params = params
                    )
                ) {
                    handleInterviewResponse(
                        input = it,
                        session = localSession,
                        application = app
                    )
                }
            }
        }
    }

}
