package interviewitems

/**
 * One client's block in the interview list: the header row followed by its interview rows.
 */
class InterviewGroup(val items: ArrayList<InterviewListItem>)
