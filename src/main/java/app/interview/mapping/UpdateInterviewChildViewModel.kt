/*
 * Prepares and sends the update, reschedule and cancel requests for an existing candidate
 * interview, and turns the server's answers into observable results or errors. The build methods
 * read the stored interview from the session by id, merge it with values from the screen, and
 * produce request parameter objects. The screen then passes those objects to updateInterview or
 * rescheduleInterview. Each request's LiveData is attached to a private MediatorLiveData, and a
 * handler routes good answers to that result stream and every failure to the base class error
 * stream. The helper methods derive a phone number, a duration and schedule ids from an
 * interview's schedules, and check time slots for overlap.
 */
package app.interview.mapping

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.candidate.requests.CandidateSession
import app.candidate.requests.InterviewUtils
import app.interview2.RequestInterviewDateTime
import app.labels.BaseViewModel
import app.labels.ErrorCodeManager
import app.net.ApiResult
import app.util.DateUtils2
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RescheduleInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.UpdateInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CancelInterviewResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateRequestInterviewResponse
import java.text.ParseException
import java.util.Date
import java.util.TimeZone
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Every request and build method first reads from repository; while it is null, the build methods
 * fall back to defaults and the request methods do nothing.
 */
class UpdateInterviewChildViewModel(
    private var repository: CandidateSession?,
    private var errorMapper: ErrorCodeManager?
) : BaseViewModel() {

    /**
     * Each request kind has its own mediator. Screens observe only the read-only LiveData views
     * from the getters below, and only the handlers in this class set values on the mediators.
     */
    private val updateResult = MediatorLiveData<CandidateRequestInterviewResponse>()
    private val rescheduleResult = MediatorLiveData<CandidateRequestInterviewResponse>()
    private val cancelResult = MediatorLiveData<CancelInterviewResponse>()

    fun getUpdateResult(): LiveData<CandidateRequestInterviewResponse> = updateResult
    fun getRescheduleResult(): LiveData<CandidateRequestInterviewResponse> = rescheduleResult
    fun getCancelResult(): LiveData<CancelInterviewResponse> = cancelResult

    /**
     * Scans the schedules in order and returns the first phone number that is neither null nor
     * empty. It returns null when the interview, its schedule list or every number is missing.
     */
    fun getInterviewPhoneNumber(interview: CandidateInterview?): String? {
        interview?.interviewSchedules?.forEach {
            if (!it.phoneNumber.isNullOrEmpty()) {
                return it.phoneNumber
            }
        }
        return null
    }

    /**
     * Returns the first schedule duration that is non-empty and whose trimmed text is not "0". The
     * value is returned untrimmed, so " 45 " comes back with its spaces, and "00" is accepted. The
     * result is "0" when there is no usable duration.
     */
    fun getInterviewDuration(interview: CandidateInterview?): String {
        val schedules: List<CandidateInterview.InterviewSchedules> =
            interview?.interviewSchedules ?: emptyList()
        schedules.forEach { interviewSchedule ->
            if (!TextUtils.isEmpty(interviewSchedule.duration) &&
                interviewSchedule.duration?.trim { it <= ' ' } != "0"
            ) {
                return interviewSchedule.duration ?: "0"
            }
        }
        return "0"
    }

    /**
     * Accepts only an empty string or one that is exactly 10 characters long; the characters
     * themselves are not checked.
     */
    fun isValidPhoneNumber(phoneNo: String): Boolean {
        return if (phoneNo.isEmpty() || phoneNo.length == 10) {
            true
        } else false
    }

    /**
     * @param date  : for which date, the time needs to be calculated.
     * @param serverTimeZone : time zone used to parse the date
     *
     */
    // Convert the date into milliseconds in the given time zone
    fun parseTimeMillis(date: String, serverTimeZone: String?): Long {
        val dateTimeInString =
            date.substring(0, date.indexOf(' '))
        try {
            // A null zone skips the parse, and the method returns 0. A zone id the platform does
            // not recognise is treated as GMT by TimeZone.getTimeZone.
            serverTimeZone?.trim()?.let {
                val outputFormat = DateUtils2.fullDateTimeFormat()
                outputFormat.timeZone = TimeZone.getTimeZone(it)
                val parsedDate: Date? = outputFormat.parse(date)
                // Both a null parse result and a ParseException end in 0, so callers cannot tell a
                // failed parse from the epoch.
                return parsedDate?.time ?: 0
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }

    fun hasTimeConflict(startTime: Long, endTime: Long, existingSlots: List<RequestInterviewDateTime?>): Boolean {
        // Integer division truncates, so a span of 90 seconds counts as 1 minute.
        val durationMin =
            ((endTime - startTime) / 60000).toInt()
        for (dateTime in existingSlots) {
            if (dateTime != null) {
                // A duration that is missing or not numeric counts as 0 minutes, which sends the
                // slot to the else branch below.
                val prevDurMin = dateTime.duration?.toFloatOrNull() ?: 0f
                // When the existing slot is longer, the check is whether either end of the new
                // range falls inside it. For example, a new slot from 10:00 to 10:30 (30 min)
                // against a 120-minute slot from 9:00 to 11:00 returns true because 10:00 is
                // inside. Otherwise the check is whether either end of the existing slot falls
                // inside the new range. All ranges include their ends, so slots that only touch
                // also count as a conflict.
                if (prevDurMin > durationMin) {
                    if ((startTime in dateTime.timeInMillSec..dateTime.endTime) || (endTime in dateTime.timeInMillSec..dateTime.endTime)) {
                        return true
                    }
                }else if (dateTime.timeInMillSec in startTime..endTime || dateTime.endTime in startTime..endTime) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Converts each non-null date/time entry into a start and end string. The start comes from
     * timeInMillSec, and the end is that time plus the entry's duration. Null entries are skipped,
     * so the output can be shorter than the input.
     */
    private fun buildTimeSlots(
        dateTimes: List<RequestInterviewDateTime?>, interviewDate: String?
    ): List<RequestInterviewParams.TimeSlot> {
        val timeSlots = ArrayList<RequestInterviewParams.TimeSlot>()
        // A single Date is reused: its time is overwritten for each entry before it is formatted.
        val calendar = Date()

        for (dateTime in dateTimes) {
            if (dateTime != null) {
                val timeSlot = RequestInterviewParams.TimeSlot()
                calendar.time = dateTime.timeInMillSec
                // interviewDate is used as a time zone id here, not as a date.
                val timeZone = TimeZone.getTimeZone(interviewDate)
                DateUtils2.numericDateTimeFormat().timeZone = timeZone
                timeSlot.start = DateUtils2.numericDateTimeFormat().format(calendar)
                timeSlot.end = DateUtils2.numericDateTimeFormat().format(
                    InterviewUtils.addMinutes(
                        calendar,
                        dateTime.duration
                    )
                )
                timeSlots.add(timeSlot)
            }
        }
        return timeSlots
    }

    /**
     * Returns the first scheduleId that differs from 0L, or 0 when there is none. A null id also
     * passes the != 0L test, which stops the loop with a result of 0.
     */
    private fun getScheduleId(interview: CandidateInterview?): Long {
        val scheduleId: Long
        scheduleId = if (interview != null && interview.interviewSchedules != null) {
            var result = 0L
            for (interviewSchedule in interview.interviewSchedules) {
                if (interviewSchedule.scheduleId != 0L) {
                    result = interviewSchedule.scheduleId ?: 0L
                    break
                }
            }
            result
        } else 0L
        return scheduleId
    }

    /**
     * Same search as getScheduleId but over interviewScheduleId. The update request sends this id,
     * while the reschedule request sends scheduleId.
     */
    private fun getInterviewScheduleId(interview: CandidateInterview?): Long {
        val interviewScheduleId: Long
        //Get interview schedule id from existing interview from interview schedules list.
        interviewScheduleId = if (interview != null && interview.interviewSchedules != null) {
            var scheduleId = 0L
            for (interviewSchedule in interview.interviewSchedules) {
                if (interviewSchedule.interviewScheduleId != 0L) {
                    scheduleId = interviewSchedule.interviewScheduleId ?: 0L
                    break
                }
            }
            scheduleId
        } else 0L
        return interviewScheduleId
    }

    /**
     * Case-insensitive mapping to PHONE or VIDEO. Null or any other text becomes IN_PERSON.
     */
    private fun toInterviewMethod(method: String?): String {
        var result = "IN_PERSON"
        if ("PHONE".equals(method, ignoreCase = true)) {
            result = "PHONE"
        } else if ("VIDEO".equals(method, ignoreCase = true)) {
            result = "VIDEO"
        }
        return result
    }

    /**
     * Case-insensitive mapping of the interview's style to PANEL or SEQUENTIAL. A null interview,
     * a null style or any other value becomes ONE_ONE_ONE.
     */
    private fun toInterviewStyle(interview: CandidateInterview?): String {
        var result = "ONE_ONE_ONE"
        if ("PANEL"
                .equals(interview?.style, ignoreCase = true)
        ) {
            result = "PANEL"
        } else if ("SEQUENTIAL"
                .equals(interview?.style, ignoreCase = true)
        ) {
            result = "SEQUENTIAL"
        }
        return result
    }

    /**
     * Merges three sources into one request. Ids, style and the fallback interviewers and method
     * come from the stored interview found by interviewId. Interviewers and method come from
     * existingInterview when it has them. Duration, zone, notes, slots and phone number come from
     * the arguments. An unknown interviewId leaves interviewId and interviewScheduleId at 0.
     */
    fun buildUpdateParams(
        interviewId: Long, newDuration: Float, interviewDate: String?,
        dateAndTimeSlots: List<RequestInterviewDateTime?>,
        notes: String?,
        existingInterview: CandidateInterview?,
        phoneNumber: String?,
    ): UpdateInterviewParams {
        val candidate = repository?.candidateItem
        val interview = repository?.getInterview(interviewId)
        val params = UpdateInterviewParams()
        params.reqId = candidate?.requestId
        params.cId = candidate?.id
        params.interviewId = interview?.id ?: 0
        params.interviewScheduleId = getInterviewScheduleId(interview)

        // roundToInt rounds to the nearest whole minute, with halves going up, so 29.5 becomes 30.
        params.duration = newDuration.roundToInt()
        // dtm stamps the request with the device's current time in epoch milliseconds.
        params.dtm = System.currentTimeMillis()
        params.timeZone = interviewDate
        val isValueAvailable: Boolean = !existingInterview?.interviewers.isNullOrEmpty()
        // The list from existingInterview is used only when it is non-empty. Otherwise the stored
        // interview's list is used, which may itself be null and then yields an empty list.
        val candidateInterviewInterviewers: List<CandidateInterview.Interviewer>? = if (isValueAvailable) {
            existingInterview?.interviewers
        } else {
            interview?.interviewers
        }
        val interviewers: List<RequestInterviewParams.Interviewer> = candidateInterviewInterviewers?.map {
            RequestInterviewParams.Interviewer().apply {
                name = it.name
                email = it.email
                id = it.interviewerId?.toLong() ?: 0
            }
        } ?: emptyList()

        params.interviewers = ArrayList(interviewers)

        // Method and methodVal are chosen together as a pair, so both always come from the same
        // interview. existingInterview wins only when its methodVal is non-empty.
        val (method, methodVal) = if (existingInterview != null && !TextUtils.isEmpty(existingInterview.methodVal)) {
            existingInterview.method to existingInterview.methodVal
        } else {
            interview?.method to interview?.methodVal
        }
        params.method = toInterviewMethod(method)
        params.methodVal = methodVal

        params.style = toInterviewStyle(interview)
        params.notes = notes
        params.timeSlots = buildTimeSlots(dateAndTimeSlots, interviewDate)
        //added for phone number
        params.phoneNumber = phoneNumber
        return params
    }

    /**
     * Carries only the new slots, a timestamp and the schedule id of the stored interview. It
     * falls back to 0 when the interview is unknown.
     */
    fun buildRescheduleParams(
        dateAndTimeSlots: List<RequestInterviewDateTime?>,
        interviewDate: String?, interviewId: Long
    ): RescheduleInterviewParams {
        val interview = repository?.getInterview(interviewId)
        val params = RescheduleInterviewParams()
        params.timeSlots = buildTimeSlots(dateAndTimeSlots, interviewDate)
        params.dtm = System.currentTimeMillis()
        params.schId = getScheduleId(interview)
        return params
    }

    fun updateInterview(app: Application, token: String?, params: UpdateInterviewParams) {
        val session = repository
        if (session != null) {
            // Each call attaches a new source to the mediator. A MediatorLiveData passes values on
            // only while it has an active observer, so the screen must observe getUpdateResult()
            // for the handler to run.
            viewModelScope.launch {
                updateResult.addSource(session.updateInterview(app, token, params)) {
                    handleUpdateResult(
                        it,
                        session,
                        app
                    )
                }
            }
        }
    }


    fun rescheduleInterview(app: Application, token: String?, params: RescheduleInterviewParams) {
        val session = repository
        if (session != null) {
            viewModelScope.launch {
                // Works the same way as updateInterview. The answer reaches handleRescheduleResult
                // only while rescheduleResult is being observed.
                rescheduleResult.addSource(session.rescheduleInterview(app, token, params)) {
                    handleRescheduleResult(
                        it,
                        session,
                        app
                    )
                }
            }
        }
    }

    fun cancelInterview(
        app: Application,
        token: String?,
        candidateId: String,
        reqResInterviewId: String,
        comments: String,
        scheduleId: String
    ) {
        val session = repository
        if (session != null) {
            viewModelScope.launch {
                // All identifiers are passed through as strings without being checked. The answer
                // reaches handleCancelResult only while cancelResult is being observed.
                cancelResult.addSource(
                    session.cancelInterview(
                        app,
                        token,
                        candidateId,
                        reqResInterviewId,
                        comments,
                        scheduleId
                    )
                ) {
                    handleCancelResult(
                        it,
                        session,
                        app
                    )
                }
            }
        }
    }

    /**
     * There are four outcomes. A transport success with data and status 200 publishes the
     * response. Data with any other status posts error code 0 with the mapped message, or an empty
     * message when there is no errorMapper. A success with no data posts code 1 with the session's
     * generic message. A transport error posts the session's kind and message. A result that is
     * neither success nor error posts nothing.
     */
    private fun handleUpdateResult(result: ApiResult, session: CandidateSession, app: Application) {
        if (result.isSuccess()) {
            val response = result.getResponse() as? CandidateRequestInterviewResponse
            //service request done but might be failed on server
            if (response?.data != null) {
                if (response.data?.status == 200) {
                    // The handler is run by the mediator on the main thread, so value can be set
                    // directly here. Errors use postValue.
                    updateResult.value = response
                } else {
                    mutableError.postValue(
                        Error(
                            0,
                            errorMapper?.getErrorMessage(response.data?.status ?: 0) ?: ""
                        )
                    )
                }
            } else {
                //api returned null object on success
                mutableError.postValue(
                    Error(
                        1,
                        session.messageFor(app, null)
                    )
                )
            }
        } else if (result.isError()) {
            //service failed
            mutableError.postValue(
                Error(
                    session.errorKind(result.getError()),
                    session.messageFor(app, result.getError())
                )
            )
        }
    }

    /**
     * Follows the same four-way routing as handleUpdateResult, but publishes to rescheduleResult.
     */
    private fun handleRescheduleResult(
        result: ApiResult,
        session: CandidateSession,
        app: Application
    ) {
        if (result.isSuccess()) {
            val response = result.getResponse() as? CandidateRequestInterviewResponse
            //service request done but might be failed on server
            if (response?.data != null) {
                if (response.data?.status == 200) {
                    rescheduleResult.value = response
                } else {
                    mutableError.postValue(
                        Error(
                            0,
                            errorMapper?.getErrorMessage(response.data?.status ?: 0) ?: ""
                        )
                    )
                }
            } else {
                //api returned null object on success
                mutableError.postValue(
                    Error(
                        1,
                        session.messageFor(app, null)
                    )
                )
            }
        } else if (result.isError()) {
            //service failed
            mutableError.postValue(
                Error(
                    session.errorKind(result.getError()),
                    session.messageFor(app, result.getError())
                )
            )
        }
    }

    /**
     * Unlike the other handlers, this one has no status check: any response with non-null data is
     * published as a success. Missing data posts error code 1, and a transport error posts the
     * session's kind and message.
     */
    private fun handleCancelResult(result: ApiResult, session: CandidateSession, app: Application) {
        if (result.isSuccess()) {
            val response = result.getResponse() as? CancelInterviewResponse
            //service request done but might be failed on server
            if (response?.data != null) {
                cancelResult.value = response
            } else {
                //api returned null object on success
                mutableError.postValue(
                    Error(
                        1,
                        session.messageFor(app, null)
                    )
                )
            }
        } else if (result.isError()) {
            //service failed
            mutableError.postValue(
                Error(
                    session.errorKind(result.getError()),
                    session.messageFor(app, result.getError())
                )
            )
        }
    }


}
