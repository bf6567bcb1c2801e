package com.obrano.wand.supplier.interviews.candidate.viewmodel.utils

import app.common.BaseView

/**
 * Ends the candidate withdrawal and cancellation screens: back to the screen before, optionally
 * with a message shown there.
 */
interface CandidateNoticeView : BaseView {
    fun goBack()

    fun showMessageAndGoBack(message: String)
}
