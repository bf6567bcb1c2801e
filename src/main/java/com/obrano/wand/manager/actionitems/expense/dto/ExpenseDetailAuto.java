/*
 * Turns an auto expense entry's type and name into labelled key/value rows and appends them to a
 * list the caller supplies.
 */
package com.obrano.wand.manager.actionitems.expense.dto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.labels.LocalizedStrings;

public class ExpenseDetailAuto extends ExpenseDetailBaseEntry {
    @SerializedName("auto_expense_type")
    public String autoExpenseType;
    @SerializedName("auto_expense_name")
    public String autoExpenseName;

    @Override
    public List<ExpenseRollUp.Items> buildItems(Context context, List<ExpenseRollUp.Items> mList) {
        if (!TextUtils.isEmpty(autoExpenseType)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.getTypeLabel(context);
            type.value = autoExpenseType;
            mList.add(type);
        }
        if (!TextUtils.isEmpty(autoExpenseName)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.instance.getNameLabel(context);
            type.value = autoExpenseName;
            mList.add(type);
        }

        return mList;
    }


}
