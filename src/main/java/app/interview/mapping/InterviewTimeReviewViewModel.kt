/*
 * Loads a candidate interview from the CandidateSession repository and turns it into LiveData for
 * a review screen: the supplier's future proposed times grouped by endTime, and an
 * InterviewDetailsData summary. loadInterview fills interviewLive, then slotsLive, then
 * reviewLive, and fills reviewLive only when a candidate profile exists. acceptInterview and
 * cancelInterview attach the repository's result LiveData inside viewModelScope. Each result goes
 * through handleAcceptResponse or handleCancelResponse, which post the body to statusLive or
 * cancelLive on success and otherwise post an Error to mutableError.
 */
package app.interview.mapping

import android.app.Application
import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.candidate.requests.CandidateSession
import app.candidate.requests.InterviewUtils
import app.interview2.InterviewDetailsData
import app.interview3.InterviewHelper
import app.labels.BaseViewModel
import app.labels.ErrorCodeManager
import app.net.ApiResult
import app.resources.StringResourceIds
import app.util.DateUtils2
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.utils.TextUtils
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateCommonStatusResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CancelInterviewResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewTime
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashMap

@Suppress("unused")
class InterviewTimeReviewViewModel (private var repository: CandidateSession?, private var stringResolver: ErrorCodeManager?) : BaseViewModel() {


    /**
     * Receives a response only when its status is 1019; other outcomes go to mutableError instead.
     */
    private val statusSource = MediatorLiveData<CandidateCommonStatusResponse?>()
    val statusLive: MediatorLiveData<CandidateCommonStatusResponse?> = statusSource


    private val cancelSource = MediatorLiveData<CancelInterviewResponse?>()
    val cancelLive: MediatorLiveData<CancelInterviewResponse?> = cancelSource;

    /**
     * Keys are endTime strings in first-seen order, each mapped to the future supplier times
     * sharing it.
     */
    private val slotsSource = MediatorLiveData<LinkedHashMap<String, ArrayList<CandidateInterviewTime>>?>()
    val slotsLive: MediatorLiveData<LinkedHashMap<String, ArrayList<CandidateInterviewTime>>?> = slotsSource

    private val interviewSource = MediatorLiveData<CandidateInterview?>()
    val interviewLive = interviewSource

    private val reviewSource = MediatorLiveData<InterviewDetailsData?>()
    val reviewLive = reviewSource


    private val messageSource = MediatorLiveData<String?>()
    private val messageLive = messageSource

    // Publishes and returns the first non-blank schedule phone number, or the default when there is none.
    private fun postContactPhone(interview: CandidateInterview?, default: String): String {
        var contactNumber = default
        val schedules = interview?.interviewSchedules
        if (schedules != null && schedules.isNotEmpty()) {
            for (item in schedules){
                if (!TextUtils.isBlank(item.phoneNumber)){
                    contactNumber = item.phoneNumber ?: ""
                    break
                }
            }
        }
        // setValue is synchronous and must run on the main thread, so the summary building that
        // calls this must run there too.
        messageSource.value = contactNumber
        return contactNumber
    }

    /**
     * Does nothing unless both interview and profile are non-null; loadInterview only calls it
     * once it has a profile.
     */
    private fun postReviewSummary(interview: CandidateInterview?, profile: CandidateProfile?, context: Context) {

        if (interview != null && profile != null) {
            val interviewWithDate = interview.displayDate + " " + context.getString(StringResourceIds.interview)
            val interviewers = StringBuilder()
            val list = interview.interviewers
            if (list != null && list.isNotEmpty()) {
                // The separator is skipped after the last name, so interviewers "Ann" and "Bo"
                // give "Ann, Bo".
                for (i in list.indices) {
                    interviewers.append(list[i].name)
                    if (i != list.size -1) interviewers.append(", ")
                }
            }
            val refFormat = context.getString(StringResourceIds.request_id_format)
            // The format string is prepended, not formatted, so the requestId text simply follows
            // it.
            val reference = refFormat + profile.requestId
            val interviewMethod = interview.method ?: ""
            val contactInfo = interview.methodVal ?: "";
            val contactType = InterviewHelper.getContactLabel(context, interviewMethod, contactInfo)

            val naId = context.getString(StringResourceIds.n_a)
            // Also publishes to messageSource, and it equals the n/a text only when no schedule
            // has a non-blank phone.
            val phoneNumber = postContactPhone(interview, naId)
            var contactNumber = phoneNumber

            val candidate = "Candidate"
            val interviewer = "Interviewer"

            // methodVal picks the contact: "interviewer" in any case uses workerPhone if present,
            // "candidate" keeps the schedule phone, and any other value, null included, replaces
            // it with methodVal itself (empty for null).
            if (interviewer.equals(interview.methodVal, true)){
                val workerPhone = profile.workerPhone
                if (workerPhone != null) contactNumber = workerPhone
            } else if (! candidate.equals(interview.methodVal, true)){
                contactNumber = interview.methodVal ?: ""
            }

            var showMeetingId = false

            // The nullable equals returns false for a null method, so the meeting id only shows
            // for VIDEO interviews that found a real schedule phone.
            if (interview.method.equals("VIDEO", true)) {
                if (!naId.equals(phoneNumber, true)) {
                    showMeetingId = true
                }
            }

            val message = context.getString(StringResourceIds.review_time_proposed_by_supplier)
            val reviewData = InterviewDetailsData(
                interviewWithDate,
                interviewers.toString(),
                reference,
                contactType,
                contactNumber,
                phoneNumber,
                showMeetingId,
                message
            )
            reviewSource.value = reviewData
        }
    }

    // Groups the times requested by the supplier that pass DateUtils2.isAfterNow, keyed by their endTime.
    private fun postInterviewSlots(interview: CandidateInterview, context: Context) {
        val interviewTimeMap = LinkedHashMap<String, ArrayList<CandidateInterviewTime>>()
        val schedules = interview.interviewSchedules
        for (schedule in schedules ?: emptyList()){
            // Only schedules whose requestedBy matches the localized supplier string are
            // considered.
            if (schedule.requestedBy == context.getString(StringResourceIds.supplier)) {
                val duration: Float? = schedule.duration?.toFloat()
                val scheduleId = schedule.scheduleId ?: 0L
                val timeDetails = schedule.timeZone + " " + schedule.roomName
                val interviewTime = InterviewUtils.parseInterviewTime(timeDetails)
                // The Int conversion truncates, so a duration of 45.9 gives 45 slots, and a
                // missing duration gives 0.
                interviewTime.slotCount = duration?.toInt() ?: 0
                // durationMillis is filled from scheduleId, which is 0 when the schedule has none.
                interviewTime.durationMillis = scheduleId
                // Times for which isAfterNow on interviewId returns false are dropped entirely.
                if (DateUtils2.isAfterNow(interviewTime.interviewId)) {
                    // LinkedHashMap keeps keys in the order each endTime first appears, and times
                    // sharing an endTime stay in schedule order.
                    // parseInterviewTime always sets endTime.
                    val endTime = interviewTime.endTime!!
                    if (interviewTimeMap[endTime] == null) {
                        interviewTimeMap[endTime] = ArrayList()
                    }
                    val currentList = interviewTimeMap[endTime]
                    currentList?.add(interviewTime)
                }
            }
        }
        // Posts an empty map rather than null when no supplier time qualifies.
        slotsSource.value = interviewTimeMap
    }


    /**
     * Handler calls only run while statusLive has an active observer, because MediatorLiveData
     * observes its sources only then.
     */
    fun acceptInterview(application: Application, scheduleId: String){
        val repository = this.repository
        if (repository != null) {
            viewModelScope.launch {
                statusSource.addSource(repository.acceptInterview(
                        application,
                        InterviewTimeReviewViewModel::class.java.name,
                        scheduleId,
                    )) {
                    // Runs for every value the repository LiveData emits, not just the first.
                    handleAcceptResponse(it, application)
                }
            }
        }
    }

    fun cancelInterview(
        application: Application,
        candidateId: String,
        interviewId: String,
        reason: String,
        cancelReasonCode: String
    ){
        val repository = this.repository
        if (repository != null) {
            viewModelScope.launch {
                cancelSource.addSource(
                    repository.cancelInterview(
                        application,
                        InterviewTimeReviewViewModel::class.java.name,
                        candidateId,
                        interviewId,
                        reason,
                        cancelReasonCode,
                    )
                ) {
                    handleCancelResponse(it, application)
                }
            }
        }
    }


    /**
     * The nullable type check lets a null body through, so a successful response without a body
     * reaches the status test with null data and is reported through getErrorMessage(0).
     */
    fun handleAcceptResponse(response: ApiResult, application: Application) {
        if (response.isSuccess()) {
            val map = response.body()
            var data: CandidateCommonStatusResponse? = null
            if (map is CandidateCommonStatusResponse?) {
                data = map
            }

            // 1019 is the status of a successfully accepted time; anything else is reported as an error
            if (1019 == data?.data?.status) {
                statusSource.postValue(data)
            } else {
                // Error code 0 marks a server status rejection; code 1 below marks a failed call.
                mutableError.postValue(Error(0, stringResolver?.getErrorMessage(data?.data?.status ?: 0) ?: ""))
            }
        } else if (response.isFailure()) {


            mutableError.postValue(
                Error(
                    1,
                    repository?.messageFor(application, response)
                )
            )
        }
    }

    /**
     * Unlike accept, a success without a CancelInterviewResponse body or its data is reported as a
     * code 1 error using a null response.
     */
    fun handleCancelResponse(response: ApiResult, application: Application) {
        if (response.isSuccess()) {
            val body = response.body()
            var data: CancelInterviewResponse? = null
            if (body is CancelInterviewResponse) data = body
            if (data != null && data.data != null) {
                // 830 is the status of a successful cancellation; anything else is reported as an error
                if (830 == data.data?.status) {
                    cancelSource.postValue(data)
                }else {
                    mutableError.postValue(Error(0, stringResolver?.getErrorMessage(data.data?.status ?: 0) ?: ""))
                }
            } else {

                mutableError.postValue(
                    Error(
                        1,
                        repository?.messageFor(application, null)
                    )
                )
            }
        } else if (response.isFailure()) {
            mutableError.postValue(
                Error(
                    1,
                    repository?.messageFor(application, response)
                )
            )
        }
    }

    /**
     * getInterview is called synchronously, and the interview value is set even when null so
     * observers see the absence.
     */
    fun loadInterview(interviewId: Long, context: Context){
        val interview = this.repository?.getInterview(interviewId)
        interviewSource.value = interview
        if (interview != null) {
            postInterviewSlots(interview, context)
            val profile = this.repository?.candidateProfile
            if (profile != null){
                postReviewSummary(interview, profile, context)
            }
        }
    }

}
