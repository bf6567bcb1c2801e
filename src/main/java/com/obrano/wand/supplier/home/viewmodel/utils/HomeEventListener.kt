/*
 * Navigation callbacks that a BaseView implementer serves for the home screen and its cards;
 * several take a target fragment and request code, or the tapped view together with card data that
 * is already loaded.
 */
package com.obrano.wand.supplier.home.viewmodel.utils

import android.view.View
import androidx.fragment.app.Fragment
import app.actioncards.ExpenseViewModel
import app.common.BaseView
import com.obrano.wand.supplier.common.model.ExpenseData
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.common.model.RequestData

/**
 * Actions offered on the supplier's home screen and its action cards.
 */
interface HomeEventListener : BaseView {
    fun openSearch()

    fun openFilterDialog(filters: List<String>, optionItemType: Int, targetFragment: Fragment, requestCode: Int)

    fun openEngagement(engId: String)

    fun openWorkerProfile(userName: String)

    fun forwardEmail(cardId: String, cardType: String, scheduleId: String)

    fun forwardSms(name: String, cardId: String, cardType: String, scheduleId: String)

    fun openManageInterviews()

    fun openCreateTelvaRo(engId: String, milestoneId: String)

    /**
     * openedFrom and interviewData are nullable, so implementers must handle a call that carries
     * only the interview id.
     */
    fun openInterview(interviewId: String, openedFrom: View?, interviewData: InterviewData?)

    fun openRejectionReason(detail: String, expenseCardListener: ExpenseViewModel.ExpenseActionCallback)

    /**
     * As with openInterview, the view and the request data may be null, leaving requestId as the
     * only value that is always passed.
     */
    fun openRequest(requestId: String, openedFrom: View?, requstData: RequestData?)

    fun openExpense(expenseData: ExpenseData, openedFrom: View?)

    fun openExpenses()

    fun selectHomeTab(run: Boolean)
}
