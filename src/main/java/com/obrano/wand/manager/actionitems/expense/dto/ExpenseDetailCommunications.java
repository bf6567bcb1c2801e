/*
 * Produces labelled display rows for a communications expense entry from its type and frequency,
 * appended to a list the caller passes in.
 */
package com.obrano.wand.manager.actionitems.expense.dto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.labels.LocalizedStrings;

public class ExpenseDetailCommunications extends ExpenseDetailBaseEntry {
    @SerializedName("communication_type")
    public String communicationType;
    @SerializedName("communication_frequency")
    public String communicationFrequency;

    @Override
    public List<ExpenseRollUp.Items> buildItems(Context context, List<ExpenseRollUp.Items> mList) {
        if (!TextUtils.isEmpty(communicationType)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.getTypeLabel(context);
            type.value = communicationType;
            mList.add(type);
        }
        if (!TextUtils.isEmpty(communicationFrequency)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.instance.getFrequencyLabel(context);
            type.value = communicationFrequency;
            mList.add(type);
        }
        return mList;
    }


}
