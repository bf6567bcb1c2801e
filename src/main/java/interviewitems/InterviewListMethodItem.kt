package interviewitems

/**
 * One interview of a client's block: its status, the method shown as the row title, its date
 * and time, and the ids it is opened with.
 */
class InterviewListMethodItem(
    val interviewStatus: String?,
    val title: String?,
    val date: String?,
    val interviewTime: String?,
    val scheduleId: String?,
    val reqResInterviewId: String?
) : InterviewListItem() {
    override val viewType: Int get() = 12
}
