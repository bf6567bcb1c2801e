package app.keyvalue

import app.talent.response.AlvoViaCell

/**
 * An interview row of the candidate profile (type 5): interviewers, interview details, status
 * text in the colour resource statusColor, and the accepted date and time when there are any.
 * status is the interview's status code when one is known; without it the row shows statusLabel.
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
    var status: Int? = null

    override fun getType(): Int = 5
}
