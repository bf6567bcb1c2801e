/*
 * Continues the submit flow around the validation dialogs. When a dialog appears it clears the
 * status and red flag of the fragment's expense, and its expId for statuses 0, 1 and 3, then
 * releases one busy count. When validation finishes it takes a busy count if none is held and
 * either reloads the entry for existing trips through ResubmitCallback or submits directly for new
 * ones.
 */
package com.obrano.wand.worker.expense.ui;

import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;

import expense.ExpenseManager;

class ExpenseSubmitDialogListener implements ExpenseValidationDialogs.ValidationFlowCallback {
    final ExpenseSubmitCallback submitCallback;

    ExpenseSubmitDialogListener(ExpenseSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onDialogShown() {
        // The same object may sit in the shared pending list; the loop below matches it by
        // identity, not equality.
        BaseAddExpense current = submitCallback.fragment.expense;
        if (current != null) {
            current.status = null;
            current.redFlagged = false;
            if (submitCallback.fragment.expenseStatus == 0 ||
                    submitCallback.fragment.expenseStatus == 3 ||
                    submitCallback.fragment.expenseStatus == 1) {
                current.expId = 0L;
            }
        }

        ExpenseDetails details = ExpenseManager.getInstance().expenseDetails;
        if (details != null && details.expense != null){
            for (BaseAddExpense item : details.expense) {
                if (item == submitCallback.fragment.expense) {
                    item.status = null;
                    item.redFlagged = false;
                    if (submitCallback.fragment.expenseStatus == 0 ||
                            submitCallback.fragment.expenseStatus == 3 ||
                            submitCallback.fragment.expenseStatus == 1) {
                        item.expId = 0L;
                    }
                }
            }
        }
        // The count held through validation is released while the user deals with the dialog.
        BaseAddExpenseFragment.endProgressFor(submitCallback.fragment);
    }

    @Override
    public void onValidationFinished() {
        // A count is taken only if none is held, so the later endProgress brings the count back to
        // 0.
        if (BaseAddExpenseFragment.getBusyCount(submitCallback.fragment) == 0) {
            BaseAddExpenseFragment.startProgressFor(submitCallback.fragment);
        }


            if (!submitCallback.isNew) {
                // Reload the expense entry before submitting
                ExpenseManager.getInstance().fetchExpenseEntry(submitCallback.fragment.getActivity().getApplication(), submitCallback.details.id , BaseAddExpenseFragment.getExpenseId(submitCallback.fragment), submitCallback.fragment.getResponseType(), getClass().getName(), new ResubmitCallback(ExpenseSubmitDialogListener.this));
            } else {
                // A new trip is submitted at once with the flag set to true.
                BaseAddExpenseFragment.submitExpenseFor(submitCallback.fragment, true);
            }
    }
}
