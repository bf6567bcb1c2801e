/*
 * Continues after the entry is reloaded for an existing trip: success submits with the flag false
 * whatever the reply holds, and failure releases one busy count and shows the error.
 */
package com.obrano.wand.worker.expense.ui;

import app.labels.ErrorMessages;

import com.obrano.wand.common.dto.Error;
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;

class ResubmitCallback implements ErrorMessages.ResultCallback2<WorkerGetExpenseEntryResponse<BaseAddExpense>> {
    final ExpenseSubmitDialogListener dialogListener;


    ResubmitCallback(ExpenseSubmitDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onSuccess(WorkerGetExpenseEntryResponse<BaseAddExpense> response) {
        BaseAddExpenseFragment parent = dialogListener.submitCallback.fragment;
        BaseAddExpenseFragment.submitExpenseFor(parent, false);
    }

    @Override
    public void onError(Error error) {
        BaseAddExpenseFragment.endProgressFor(dialogListener.submitCallback.fragment);
        dialogListener.submitCallback.fragment.showError(error);
    }
}
