/*
 * Turns a candidate interview and profile into two view models: display data for an interview
 * summary, and prefilled update parameters for a sequential interview. buildInterviewInfo reads
 * the schedules, notes and resume list directly. buildRequestParams first fills the caller's
 * duration map and then uses it to turn each interviewer's duration key into a label. Both methods
 * share findPhoneNumber. In the request path the first schedule sets the start time, and each
 * later interviewer's start is chained off the one before it.
 */
package app.interview.mapping

import android.text.TextUtils
import app.interview2.DefaultInterviewData
import app.interview2.RequestInterviewDateTime
import app.labels.BaseViewModel
import app.util.DateUtils2
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewParams
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class InterviewMapper : BaseViewModel() {

    fun buildInterviewInfo(
        interview: CandidateInterview?,
        profile: CandidateProfile?,
        emptyText: String
    ): DefaultInterviewData {

        // Every schedule becomes a slot holding its meeting link and interviewer notes, with the
        // flag fixed to false; a null interview or schedule list yields no slots.
        val requestDateTimes = interview?.interviewSchedules.orEmpty().map {
            RequestInterviewDateTime(
                it.meetingLink.orEmpty(),
                it.interviewerNotes.orEmpty(),
                false
            )
        }

        val phoneNumber = findPhoneNumber(interview?.interviewSchedules)
        // The phone is shown only for the VIDEO method, matched ignoring case, and only when some
        // schedule has a phone number.
        val showPhone = interview?.method.equals("VIDEO", true) && phoneNumber != null

        // Only the first schedule's requester is used; when it is missing or empty, emptyText is
        // shown instead.
        val requestedBy = if (!interview?.interviewSchedules.isNullOrEmpty())
            interview?.interviewSchedules?.get(0)?.requestedBy.orEmpty()
        else ""

        return DefaultInterviewData(
            dateTimeSlots = requestDateTimes,
            phoneNumber = phoneNumber,
            showPhoneNumber = showPhone,
            requestedBy = requestedBy.ifEmpty { emptyText },
            showResume = !profile?.resumeList.isNullOrEmpty(),
            hasNotes = !TextUtils.isEmpty(interview?.notes),
            notes = interview?.notes
        )
    }

    fun buildRequestParams(
        interview: CandidateInterview?,
        profile: CandidateProfile?,
        selectCapsText: String,
        interviewDurationsArray: Array<String>,
        durationKeys: IntArray,
        durationsMap: HashMap<String, String>
    ): SequentialInterviewData {

        // The caller's map is filled here, before the interviewer loop reads labels from it, so
        // the map is changed as a side effect.
        putDurations(selectCapsText, interviewDurationsArray, durationKeys, durationsMap)

        val data = RequestInterviewParams()
        data.reqId = profile?.requestId
        data.cId = profile?.id
        data.action = "update"
        data.style = interview?.style?.uppercase(Locale.getDefault())
        data.method = interview?.method?.uppercase(Locale.getDefault())
        data.methodVal = interview?.methodVal
        data.dtm = System.currentTimeMillis()
        data.notes = interview?.notes
        data.phoneNumber = findPhoneNumber(interview?.interviewSchedules)

        val scheduleList = interview?.interviewSchedules.orEmpty()
        if (scheduleList.isNotEmpty()) {
            val schedule = scheduleList[0]
            // Only the first schedule is read; a missing id becomes 0.
            data.interviewScheduleId = schedule?.interviewScheduleId ?: 0L

            // Cut off the trailing part after the last space before parsing
            val cleanedDate = schedule?.dateAndTime?.let { dt ->
                val spaceIndex = dt.lastIndexOf(" ")
                dt.substring(0, spaceIndex)
            }

            // With the last word of the stored string removed, the rest is parsed with this
            // pattern; timeZone below is set from DateUtils2.lastWord of the same full string.
            val date = DateUtils2.parseDateOrNow(
                cleanedDate,
                "EEE MMM dd HH:mm:ss yyyy"
            )

            // Seconds are zeroed before both formats are produced and before the calendar is
            // reused as the first interviewer's start.
            val calendar = Calendar.getInstance().apply {
                time = date
                set(Calendar.SECOND, 0)
            }

            data.interviewDateTime = DateUtils2.formatCalendar(calendar, "MM/dd/yyyy HH:mm:ss")
            data.scheduleLabel = DateUtils2.formatCalendar(calendar, "EEEE, MMMM dd, yyyy")
            data.timeZone = DateUtils2.lastWord(schedule?.dateAndTime)
            data.scheduleCalendar = calendar
        }

        val interviewers = interview?.interviewers.orEmpty()
        if (interviewers.isNotEmpty()) {
            data.interviewers = ArrayList()

            interviewers.forEachIndexed { index, interviewer ->
                if (interviewer == null) return@forEachIndexed

                val seq = RequestInterviewParams.Interviewer().apply {
                    // Order is the 1-based position in the source list, so a skipped null still
                    // uses up a number: for the list [null, A], A gets order 2.
                    order = index + 1
                    name = interviewer.name
                    email = interviewer.email
                    id = interviewer.interviewerId?.toLong() ?: 0L
                    seqStartTime = interviewer.startTime
                    // The duration key is looked up in the map filled by putDurations; key "0"
                    // gives the select text, and an unknown key gives null.
                    seqDuration = durationsMap[interviewer.duration]
                }

                // The first interviewer added starts at the schedule time, which is null when
                // there were no schedules.
                if (data.interviewers.isNullOrEmpty()) {
                    seq.scheduledDate = data.scheduleCalendar?.time
                } else {
                    // Each later interviewer starts at the last added one's start plus the
                    // previous non-null interviewer's duration in minutes; a start of 10:00 with
                    // duration "30" puts the next one at 10:30, and a missing duration adds 0.
                    val prev = interviewers.subList(0, index).lastOrNull { it != null }
                    val previousSeq = data.interviewers?.lastOrNull()
                    seq.scheduledDate = DateUtils2.addMinutes(
                        previousSeq?.scheduledDate,
                        prev?.duration?.toInt() ?: 0
                    )
                }

                data.interviewers?.add(seq)
            }
        }

        return SequentialInterviewData(data)
    }

    /**
     * Scans in list order and returns the first phone number that is neither null nor empty, or
     * null if there is none.
     */
    private fun findPhoneNumber(schedules: List<CandidateInterview.InterviewSchedules>?): String? {
        schedules.orEmpty().forEach { sch ->
            if (!TextUtils.isEmpty(sch.phoneNumber)) {
                return sch.phoneNumber
            }
        }
        return null
    }

    private fun putDurations(
        defaultValue: String,
        durationArray: Array<String>,
        durationKeys: IntArray,
        durationsMap: HashMap<String, String>
    ) {
        // The "0" key is written first, so a 0 in durationKeys would replace the default label.
        durationsMap["0"] = defaultValue
        for (i in durationKeys.indices) {
            // Keys and labels are paired by index, so durationArray needs at least as many entries
            // as durationKeys.
            durationsMap[durationKeys[i].toString()] = durationArray[i]
        }
    }
}
