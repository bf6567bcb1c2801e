/*
 * Declares the callbacks that action cards use to report back: navigation by engagement or
 * milestone id, action popups for a request, interview or expense anchored on an optional view,
 * messages and errors, and several separate refresh requests.
 */
package app.actions

import android.view.View
import app.actioncards.ExpenseViewModel.ExpenseActionCallback
import com.obrano.wand.supplier.common.model.ExpenseData
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.common.model.RequestData

/**
 * Receives what the home action cards (ActionCard and its view models) report: clicks, results
 * and errors. Implemented by CardsAdapter and PendingInterviewsAdapter.
 */
interface CardActionHandler {
    fun openEngagement(engId: String)

    fun onCardTapped(cardId: String, cardType: String, scheduleId: String)

    /**
     * Carries the same card id, type and schedule id as onCardTapped, plus a name.
     */
    fun onCardNamed(name: String, cardId: String, cardType: String, scheduleId: String)

    fun onNoData()

    fun onMessage(isRefresh: Boolean, actionable: Boolean, message: String)

    fun openMilestone(engId: String, milestoneId: String)

    /**
     * The anchor view may be null, so implementers must handle a missing view.
     */
    fun showRequestActions(requestData: RequestData, view: View?)

    /**
     * The callback lets the implementer report the user's choice back to the expense view model.
     */
    fun showExpenseDetail(detail: String, expenseCardListener: ExpenseActionCallback)

    fun showInterviewActions(interviewData: InterviewData, view: View?)

    fun showExpenseActions(expenseData: ExpenseData, view: View?)

    fun onActionSuccess(successMessage: String, cardType: String)

    fun onRefreshRequested()

    fun onRefreshInterviews()

    fun onDismissCard()

    fun openEngagementDetail(engId: String)

    /**
     * The error text may be null.
     */
    fun onError(error: String?)

    fun onRefreshData()
}
