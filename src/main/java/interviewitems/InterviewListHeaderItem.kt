package interviewitems

/**
 * The client header of a block in the interview list: the client's name, the candidate it is
 * for and the full URL of the client's logo.
 */
class InterviewListHeaderItem(
    val firstName: String?,
    val lastName: String?,
    val candidateId: String?,
    val logoUrl: String?
) : InterviewListItem() {
    override val viewType: Int get() = 11
}
