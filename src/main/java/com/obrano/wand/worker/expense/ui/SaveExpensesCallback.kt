/*
 * On success, drafts are moved into details.expense and the status string is classified. A status
 * of 200 submits details.expense starting at index 0. A 510 with a non-zero id and validation
 * results shows those results per expense. Every other outcome, and any request error, shows a
 * message and resets the fragment's expenses.
 */
package com.obrano.wand.worker.expense.ui

import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.expense.dto.ExpenseSubmitV2Response
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails

// Handles the response of submitting the edited rejected expenses.
class SaveExpensesCallback(
    private val details: ExpenseDetails,
    private val fragment: EditRejectedExpenseFragment,
    private val expenses: List<BaseAddExpense>?
) : ErrorMessages.ResultCallback2<ExpenseSubmitV2Response> {

    override fun onError(error: Error) {
        fragment.showError(error)
        EditRejectedExpenseFragment.resetExpensesFrom(fragment)
    }

    override fun onSuccess(response: ExpenseSubmitV2Response) {
        val mDraftExpenses = EditRejectedExpenseFragment.getDraftExpenses(fragment) ?: emptyList()
        // A new ArrayList keeps details.expense apart from whatever list getDraftExpenses returns,
        // because drafts are cleared on the next line.
        details.expense = ArrayList(mDraftExpenses)
        details.draftExpenses?.clear()

        // A null status gives 0, and a non-numeric one such as "abc" throws, which is caught and
        // also gives 0.
        val parsedStatus = try {
            (response.data?.status?.toInt() ?: 0)
        } catch (e: Throwable) {
            0
        }

        val isApprovalRequired501 = parsedStatus == 501
        val isPartialSave510 = parsedStatus == 510

        val status = response.data.status
        // Early exit for 501, or for any parsed code other than 200 and 510. "404" exits here and
        // "510" passes; "abc" parses to 0 and also exits. A null status or the text "null" skips
        // this and reaches the else branch below.
        if (status != null && status != "null" &&
                (isApprovalRequired501 ||
                        (parsedStatus != 200 && !isPartialSave510))) {
            // The server message wins, and the code lookup is used only when the message is empty
            // or null.
            val mesg: String? = if (!android.text.TextUtils.isEmpty(response.data?.mesg)) {
                response.data?.mesg
            } else {
                ErrorCodeManager.getSharedInstance()?.getErrorMessage(parsedStatus)
            }
            fragment.showError(Error(0, mesg))
            EditRejectedExpenseFragment.resetExpensesFrom(fragment)
            return
        }

        val fullExpenses = mutableListOf<BaseAddExpense>().apply {
            details.draftExpenses?.let { addAll(it) }
            details.expense?.let { addAll(it) }
        }
        val expenseValidationResults = response.data?.expenseValidationResults
        val billingErrors = response.data?.billingItemDetailErrors
        val hasId = hasNonZeroId(response.data?.id)
        // A 510 without an id, or with empty results, falls to the else branch and is shown as a
        // plain error.
        val shouldShowValidationErrors =
            (isPartialSave510 && hasId
                    && !expenseValidationResults.isNullOrEmpty())

        when {
            parsedStatus == 200 -> {
                val expenses = details.expense
                if (!expenses.isNullOrEmpty()) {
                    EditRejectedExpenseFragment.submitExpensesFromStatic(fragment, expenses, 0)
                } else {
                    EditRejectedExpenseFragment.resetExpensesFrom(fragment)
                }
            }
            shouldShowValidationErrors -> {
                // The expenses passed to the constructor are used here, not the rebuilt
                // details.expense.
                EditRejectedExpenseFragment.showValidationErrorsFor(fragment, expenses, expenseValidationResults, billingErrors)
            }
            else -> {
                val msg = if (!android.text.TextUtils.isEmpty(response.data?.mesg)) {
                    response.data?.mesg
                } else {
                    ErrorCodeManager.getSharedInstance()?.getErrorMessage(parsedStatus)
                }
                fragment.showError(Error(0, msg))
                EditRejectedExpenseFragment.resetExpensesFrom(fragment)
            }
        }
    }
}
