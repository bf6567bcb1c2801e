package profileevents

import app.common.BaseView

/**
 * Messages of the supplier's profile screen: plain notices and save results.
 */
interface ProfileListener : BaseView {
    fun showMessage(message: String)

    fun showResultDialog(message: String, approved: Boolean)
}
