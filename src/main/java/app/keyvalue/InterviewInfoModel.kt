package app.keyvalue

/**
 * Header of the interview request screens: interview type, interviewers, job title, request
 * number and the contact (phone or video) label and text.
 */
class InterviewInfoModel(
    val type: String?,
    val members: String?,
    val title: String?,
    val requestId: String?,
    val phoneNumberLabel: String?,
    val phoneNumber: String?
)
