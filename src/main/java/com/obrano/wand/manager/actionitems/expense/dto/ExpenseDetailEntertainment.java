/*
 * Converts the who, what, where and why fields of an entertainment expense entry into labelled
 * rows, appended to a list the caller supplies.
 */
package com.obrano.wand.manager.actionitems.expense.dto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.labels.LocalizedStrings;

public class ExpenseDetailEntertainment extends ExpenseDetailBaseEntry {
    @SerializedName("who")
    public String who;
    @SerializedName("what")
    public String what;
    @SerializedName("where")
    public String where;
    @SerializedName("why")
    public String why;

    @Override
    public List<ExpenseRollUp.Items> buildItems(Context context, List<ExpenseRollUp.Items> mList) {
        if (!TextUtils.isEmpty(who)) {
            final ExpenseRollUp.Items items = new ExpenseRollUp.Items();
            items.key = LocalizedStrings.instance.getWhoLabel(context);
            items.value = who;
            mList.add(items);
        }
        if (!TextUtils.isEmpty(what)) {
            final ExpenseRollUp.Items items = new ExpenseRollUp.Items();
            items.key = LocalizedStrings.instance.getWhatLabel(context);
            items.value = what;
            mList.add(items);
        }
        if (!TextUtils.isEmpty(where)) {
            final ExpenseRollUp.Items items = new ExpenseRollUp.Items();
            items.key = LocalizedStrings.instance.getWhereLabel(context);
            items.value = where;
            mList.add(items);
        }
        if (!TextUtils.isEmpty(why)) {
            final ExpenseRollUp.Items items = new ExpenseRollUp.Items();
            items.key = LocalizedStrings.instance.getWhyLabel(context);
            items.value = why;
            mList.add(items);
        }

        return mList;
    }


}
