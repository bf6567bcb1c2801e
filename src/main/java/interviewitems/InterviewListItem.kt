package interviewitems

/**
 * A row of one client's block in the interview list. viewType picks the row layout: 11 is the
 * client header, anything else an interview row.
 */
abstract class InterviewListItem {
    abstract val viewType: Int
}
