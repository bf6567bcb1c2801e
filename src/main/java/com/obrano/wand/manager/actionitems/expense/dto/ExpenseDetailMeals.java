/*
 * Builds labelled rows for a meal expense entry from its meal type and place, appended to a list
 * the caller owns.
 */
package com.obrano.wand.manager.actionitems.expense.dto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.labels.LocalizedStrings;

public class ExpenseDetailMeals extends ExpenseDetailBaseEntry {
    @SerializedName("meal_type")
    public String mealType;
    @SerializedName("meal_where")
    public String mealWhere;

    @Override
    public List<ExpenseRollUp.Items> buildItems(Context context, List<ExpenseRollUp.Items> mList) {
        if (!TextUtils.isEmpty(mealType)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.getTypeLabel(context);
            type.value = mealType;
            mList.add(type);
        }
        if (!TextUtils.isEmpty(mealWhere)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.instance.getWhereLabel(context);
            type.value = mealWhere;
            mList.add(type);
        }

        return mList;
    }

}
