/*
 * Handles the result of loading an expense entry: HTTP-level errors, and any data status other
 * than 200, show an error on the fragment and run failureAction, while 200 runs successAction. The
 * non-200 message comes from ErrorCodeManager by status code and is null when no shared instance
 * exists.
 */
package com.obrano.wand.worker.expense.ui

import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense

class LoadEntryCallback(
    private val successAction: () -> Unit,
    private val fragment: EditRejectedExpenseFragment,
    private val failureAction: () -> Unit
) : ErrorMessages.ResultCallback2<WorkerGetExpenseEntryResponse<BaseAddExpense>> {

    override fun onError(error: Error) {
        fragment.showError(error)
        failureAction()
    }

    override fun onSuccess(response: WorkerGetExpenseEntryResponse<BaseAddExpense>) {
        if (response.data.status == 200) {
            successAction()
        } else {
            val message = ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data.status)
            fragment.showError(Error(0, message))
            failureAction()
        }
    }
}
