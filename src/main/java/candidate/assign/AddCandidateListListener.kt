package candidate.assign

/**
 * The outcome of checking the assignment dates in CandidateAssignViewModel: Valid, or Invalid with
 * the message to show.
 */
sealed class AddCandidateListListener {
    object Valid : AddCandidateListListener()
    class Invalid(val message: String) : AddCandidateListListener()
}
