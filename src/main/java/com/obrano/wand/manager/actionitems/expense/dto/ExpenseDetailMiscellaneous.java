/*
 * Supplies display rows for a miscellaneous expense entry, which has no fields of its own beyond
 * the shared ones.
 */
package com.obrano.wand.manager.actionitems.expense.dto;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import app.labels.LocalizedStrings;

public class ExpenseDetailMiscellaneous extends ExpenseDetailBaseEntry {

    @Override
    public List<ExpenseRollUp.Items> buildItems(Context context, List<ExpenseRollUp.Items> mList) {
        if (!TextUtils.isEmpty(description)) {
            final ExpenseRollUp.Items description = new ExpenseRollUp.Items();
            description.key = LocalizedStrings.instance.getDescriptionLabel(context);
            description.value = this.description;
            mList.add(description);
        }


        return mList;
    }


}
