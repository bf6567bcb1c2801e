/*
 * Turns a lodging entry's name, state and city into labelled display rows added to a list the
 * caller supplies.
 */
package com.obrano.wand.manager.actionitems.expense.dto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.labels.LocalizedStrings;

public class ExpenseDetailLodging extends ExpenseDetailBaseEntry {
    @SerializedName("name")
    public String name;
    @SerializedName("city")
    public String city;
    @SerializedName("state")
    public String state;

    @Override
    public List<ExpenseRollUp.Items> buildItems(Context context, List<ExpenseRollUp.Items> mList) {
        if (!TextUtils.isEmpty(name)) {
            final ExpenseRollUp.Items name = new ExpenseRollUp.Items();
            name.key = LocalizedStrings.instance.getNameLabel(context);
            name.value = this.name;
            mList.add(name);
        }
        if (!TextUtils.isEmpty(state)) {
            final ExpenseRollUp.Items state = new ExpenseRollUp.Items();
            state.key = LocalizedStrings.instance.getBillingStateLabel(context);
            state.value = this.state;
            mList.add(state);
        }
        if (!TextUtils.isEmpty(city)) {
            final ExpenseRollUp.Items city = new ExpenseRollUp.Items();
            city.key = LocalizedStrings.instance.getCityLabel(context);
            city.value = this.city;
            mList.add(city);
        }

        return mList;
    }


}
