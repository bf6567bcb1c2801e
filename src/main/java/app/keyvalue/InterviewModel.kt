package app.keyvalue

import app.talent.response.AlvoViaCell
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview

/**
 * An interview row of the candidate profile (type 5): interviewers, interview details, status
 * text in the colour resource statusColor, and the accepted date and time when there are any.
 * status is the code of the interview's status (CandidateInterview.Status), which the profile's
 * tap and swipe read: 1 accepted (upcoming), 2 completed, 3 canceled, 4 requested (edited or
 * rescheduled), 5 proposed by the supplier (its times reviewed), 6 feedback; null for any other.
 */
class InterviewModel(
    val interviewId: Long?,
    val name: String?,
    val details: String?,
    val statusLabel: String?,
    val date: String?,
    val time: String?,
    val statusColor: Int
) : AlvoViaCell() {
    var status: Int? = when {
        statusLabel.equals(CandidateInterview.Status.STATUS_ACCEPTED, true) -> 1
        statusLabel.equals(CandidateInterview.Status.STATUS_INTERVIEW_COMPLETED, true) -> 2
        statusLabel.equals(CandidateInterview.Status.STATUS_CANCELED, true) -> 3
        statusLabel.equals(CandidateInterview.Status.STATUS_REQUESTED, true) -> 4
        statusLabel.equals(CandidateInterview.Status.STATUS_PROPOSED, true) -> 5
        statusLabel.equals(CandidateInterview.Status.STATUS_FEEDBACK, true) -> 6
        else -> null
    }

    override fun getType(): Int = 5
}
