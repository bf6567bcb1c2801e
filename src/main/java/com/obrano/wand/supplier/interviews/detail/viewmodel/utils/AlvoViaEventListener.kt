package com.obrano.wand.supplier.interviews.detail.viewmodel.utils

import com.obrano.wand.supplier.common.model.InterviewData

/**
 * Opens the interview detail screen: the interview's id, its status code and the card data it was
 * opened from, if any.
 */
interface AlvoViaEventListener {
    fun onAlvoViaEvent(interviewId: String, status: Int, data: InterviewData?)
}
