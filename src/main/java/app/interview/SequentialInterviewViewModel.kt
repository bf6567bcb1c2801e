/*
 * Sends sequential-interview and reschedule requests through the shared CandidateSession and
 * publishes their outcomes as LiveData. Each request method launches a coroutine in viewModelScope
 * and gets a LiveData of ApiResult from the repository. It attaches that LiveData through a
 * FunctionObserver as a source of the matching MediatorLiveData. The two process methods then post
 * either the typed response to that mediator or an Error to the inherited mutableError.
 * buildSequentialParams assembles the SequentialInterviewParams that requestSequentialInterview
 * sends.
 */
package app.interview

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.candidate.requests.CandidateSession
import app.labels.BaseViewModel
import app.labels.ErrorCodeManager
import app.net.ApiResult
import app.util.DateUtils2
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RescheduleInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.SequentialInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateRequestInterviewResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateSequentialInterviewResponse
import kotlinx.coroutines.launch

class SequentialInterviewViewModel : BaseViewModel() {
    private var stringProvider: ErrorCodeManager? = ErrorCodeManager.getSharedInstance()
    /**
     * When this is null, both request methods return at once and post neither a result nor an
     * error.
     */
    private var repository: CandidateSession? = CandidateSession.getInstance()
    /**
     * MediatorLiveData observes its sources only while it has active observers, so responses are
     * handled only while the UI observes this value.
     */
    private val sequentialResult = MediatorLiveData<CandidateSequentialInterviewResponse>()
    private val rescheduleResult = MediatorLiveData<CandidateRequestInterviewResponse>()

    private fun processRescheduleResponse(
        response: ApiResult,
        repository: CandidateSession,
        application: Application
    ) {
        // Code 1 marks a failed call or missing data and uses the repository's message. Code 0
        // marks a reply whose status is not 200.
        if (response.isError()) {
            mutableError.postValue(
                Error(
                    1,
                    repository.messageFor(application, null)
                )
            )
        } else if (response.isSuccess()) {
            val requestResponse = response.getResponse() as? CandidateRequestInterviewResponse
            if (requestResponse?.data != null) {
                val data = requestResponse?.data
                // Only status 200 counts as success. For example, status 500 posts Error(0, the
                // manager's text for 500), and that text falls back to "" when stringProvider is
                // null.
                if (data != null && data.status == 200) {
                    rescheduleResult.postValue((response.getResponse() as? CandidateRequestInterviewResponse))
                } else {
                    mutableError.postValue(Error(0,
                        stringProvider?.getErrorMessage(data?.status ?: 0) ?: ""))
                }
            } else {
                mutableError.postValue(
                    Error(
                        1,
                        repository.messageFor(application, null)
                    )
                )
            }
        }
    }

    private fun processSequentialResponse(
        response: ApiResult,
        repository: CandidateSession,
        application: Application
    ) {
        if (response.isError()) {
            mutableError.postValue(
                Error(
                    1,
                    repository.messageFor(application, null)
                )
            )
        } else if (response.isSuccess()) {
            val data = (response.getResponse() as? CandidateSequentialInterviewResponse)
            // Unlike reschedule, this checks no status, so any non-null data is posted as a
            // result.
            if (data?.getData() != null) {
                sequentialResult.postValue((response.getResponse() as? CandidateSequentialInterviewResponse))
            } else {
                mutableError.postValue(
                    Error(
                        1,
                        stringProvider?.getErrorMessage(data?.getData()?.getStatus() ?: 0) ?: ""
                    )
                )
            }
        }
    }

    fun getRescheduleResult(): LiveData<CandidateRequestInterviewResponse> {
        return rescheduleResult
    }

    /**
     * When params is null, the id and dtm fields become the text "null" through toString. Action,
     * time zone, date and method value stay null.
     */
    fun buildSequentialParams(
        interviewItems: ArrayList<InterviewItem.Interviewer?>?,
        params: RequestInterviewParams?,
        email: String?,
        type: String?
    ): SequentialInterviewParams {
        val sequentialParams = SequentialInterviewParams()
        sequentialParams.setAction(params?.action)
        sequentialParams.setInterviewScheduleId(params?.interviewScheduleId.toString())
        sequentialParams.setReqId(params?.reqId.toString())
        sequentialParams.setCId(params?.cId.toString())
        sequentialParams.dtm = params?.dtm.toString()
        sequentialParams.setTimeZone(params?.timeZone)
        sequentialParams.setInterviewDateTime(params?.interviewDateTime)
        sequentialParams.setMethod(type)
        sequentialParams.setMethodVal(params?.methodVal)
        // Null or empty email and phone number are stored as "". Note that the email goes into the
        // notes field.
        sequentialParams.setNotes(
            if (TextUtils.isEmpty(email)) "" else email)
        sequentialParams.setPhoneNumber(
            if (TextUtils.isEmpty(params?.phoneNumber)) "" else params?.phoneNumber)
        sequentialParams.interviewers = ArrayList<SequentialInterviewParams.Interviewer>()
        // Without a list the range 0..0 still produces one entry with empty fields
        for (i in interviewItems?.indices ?: (0..0)) {
            val interviewer: SequentialInterviewParams.Interviewer = SequentialInterviewParams.Interviewer()
            interviewer.setEmail(interviewItems?.get(i)?.email)
            interviewer.setName(interviewItems?.get(i)?.name)
            interviewer.setId(interviewItems?.get(i)?.interviewerId)
            // The interviewer's sequence value becomes the duration, sent as text.
            interviewer.setSeqDuration(interviewItems?.get(i)?.sequence?.toString())
            interviewer.setSeqStartTime(
                DateUtils2.formatTime(interviewItems?.get(i)?.interviewDate))
            // Order is 1-based, so index 0 becomes "1" and index 2 becomes "3".
            interviewer.setOrder((i + 1).toString())
            (sequentialParams.interviewers as? ArrayList<SequentialInterviewParams.Interviewer>)?.add(interviewer)
        }
        return sequentialParams
    }

    fun getSequentialResult(): LiveData<CandidateSequentialInterviewResponse> {
        return sequentialResult
    }

    fun requestSequentialInterview(
        application: Application,
        token: String?,
        params: SequentialInterviewParams
    ) {
        // A local copy gives the coroutine a non-null repository even if the field is reassigned
        // later.
        val localRepo = repository
        if (localRepo == null) return
        viewModelScope.launch {
            val result = localRepo.requestSequentialInterview(application, token, params)
            // Sources are never removed here, so each call adds one more source whose results post
            // to sequentialResult.
            sequentialResult.addSource(
                result, FunctionObserver {
                // The lambda captures localRepo and application so the response can be turned into
                // an error message.
                processSequentialResponse(it, localRepo, application)
            })
        }
    }

    fun rescheduleInterview(
        application: Application,
        token: String?,
        params: RescheduleInterviewParams
    ) {
        val localRepo = repository
        if (localRepo == null) return
        // This follows the same flow as requestSequentialInterview but feeds rescheduleResult,
        // using the 200-status check in processRescheduleResponse.
        viewModelScope.launch {
            val result = localRepo.rescheduleInterview(application, token, params)
            rescheduleResult.addSource(
                result, FunctionObserver {
                processRescheduleResponse(it, localRepo, application)
            })
        }
    }
}
