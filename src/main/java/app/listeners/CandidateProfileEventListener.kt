/*
 * A view contract extending BaseView. The profile's implementer handles each tapped contact, link
 * or request, and receives a nullable message or resume url.
 */
package app.listeners

import app.common.BaseView

/**
 * Clicks on the supplier's candidate profile screen.
 */
interface CandidateProfileEventListener : BaseView {
    fun onMoreInformationClick()

    fun onLinkClick()

    fun onPhoneClick(phoneNumber: String)

    fun onEmailClick(emailId: String)

    fun onRequestClick(requestId: String)

    fun showErrorDialog(message: String?)

    fun openResume(resumeUrl: String?)
}
