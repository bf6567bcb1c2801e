package app.helptips

import app.common.BaseView

/**
 * Closes the interview help tips screen.
 */
interface InterviewHelpTipsEventListener : BaseView {
    fun finishAndExit()
}
