/*
 * Holds the display values for an interview's details, including whether the phone number cell
 * appears.
 */
package app.interview2

data class InterviewDetailsData(
        val interviewType: String,
        val interviewerNames: String,
        val requestId: String,
        val interviewMethod: String,
        val methodDetail: String,
        val phoneNumber: String,
        val showPhoneNumberCell: Boolean,
        val statusText: String
)
