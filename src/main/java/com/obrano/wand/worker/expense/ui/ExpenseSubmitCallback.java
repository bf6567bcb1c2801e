/*
 * Handles the server's reply to validateExpense for one fragment. It gathers the trip's drafts and
 * pending expenses, rejects error statuses by releasing a busy count and showing a message, and
 * otherwise hands the list with the reply's validation results and billing item errors to
 * ExpenseValidationDialogs. An ExpenseSubmitDialogListener built from this object continues the
 * submit after the dialogs.
 */
package com.obrano.wand.worker.expense.ui;

import android.text.TextUtils;

import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;

import com.obrano.wand.common.dto.Error;
import com.obrano.wand.worker.expense.dto.ExpenseSubmitV2Response;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;

import java.util.ArrayList;
import java.util.List;

class ExpenseSubmitCallback implements ErrorMessages.ResultCallback2<ExpenseSubmitV2Response> {
    final BaseAddExpenseFragment fragment;
    final ExpenseDetails details;
    /**
     * When false, the dialog listener reloads the expense entry before the final submit.
     */
    final boolean isNew;

    ExpenseSubmitCallback(BaseAddExpenseFragment fragment, ExpenseDetails details, boolean isNew) {
        this.fragment = fragment;
        this.details = details;
        this.isNew = isNew;
    }

    @Override
    public void onSuccess(final ExpenseSubmitV2Response response) {
        // Drafts come first, then pending expenses, in that order for the dialogs.
        List<BaseAddExpense> validate = new ArrayList<>();
        if (details.draftExpenses != null && !details.draftExpenses.isEmpty()) {
            validate.addAll(details.draftExpenses);
        }
        if (details.expense != null && !details.expense.isEmpty()) {
            validate.addAll(details.expense);
        }

        List<ExpenseSubmitV2Response.ExpenseValidationWrapper> validationWrapper = null;
        if ((response != null && response.data != null)) {
            validationWrapper = response.data.expenseValidationResults;
        }
        List<ExpenseSubmitV2Response.BillingItemDetailError> biErrorList = null;
        if (response != null && response.data != null) {
            biErrorList = response.data.billingItemDetailErrors;
        }
        int status = 0;
        try {
            // A null or non-numeric status leaves 0.
            status = Integer.parseInt(response.data.status);
        } catch (Throwable ignored) {}
        boolean isSuccess501 = (status == 501);
        boolean success = (status == 510);
        // A null status, or the text "null", skips the error check, so such a reply always
        // proceeds to validation.
        boolean isSuccessBE = (response.data.status == null || response.data.status.equals("null")) ? true : false;
        // With any other status, 501 and anything except 200 or 510 count as errors: "404" stops
        // here, "510" continues.
        if (!isSuccessBE && (isSuccess501 || (status != 200 && !success))) {
            // Use the message of the response, or the default message for the status
            String msg = (response.data != null && !TextUtils.isEmpty(response.data.mesg))
                    ? response.data.mesg : ErrorCodeManager.getSharedInstance().getErrorMessage(status);
            BaseAddExpenseFragment.endProgressFor(fragment);
            fragment.showError(new Error(0, msg));
            return;
        }

        if (!validate.isEmpty()) {
            ExpenseValidationDialogs.startValidation(fragment.getActivity(), validate, validationWrapper, biErrorList,
                    new ExpenseSubmitDialogListener(ExpenseSubmitCallback.this), null);
        }
    }

    @Override
    public void onError(Error error) {
        // A failed call releases one busy count and shows the error.
        BaseAddExpenseFragment.endProgressFor(fragment);
        fragment.showError(error);
    }
}
