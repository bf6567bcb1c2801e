/*
 * Holds the default values for an interview request: time slots, contact, requester and notes
 * flags.
 */
package app.interview2

data class DefaultInterviewData(
        val dateTimeSlots: List<RequestInterviewDateTime>,
        val phoneNumber: String?,
        val showPhoneNumber: Boolean,
        val requestedBy: String,
        val showResume: Boolean,
        val hasNotes: Boolean,
        val notes: String?
)
