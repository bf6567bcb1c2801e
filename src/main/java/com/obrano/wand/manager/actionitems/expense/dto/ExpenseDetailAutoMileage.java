/*
 * Maps an auto mileage entry's mileage, starting point and up to two destinations onto labelled
 * display rows, appended to a list the caller supplies.
 */
package com.obrano.wand.manager.actionitems.expense.dto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.labels.LocalizedStrings;

public class ExpenseDetailAutoMileage extends ExpenseDetailBaseEntry {
    @SerializedName("auto_mileage")
    public String autoMileage;
    @SerializedName("auto_mileage_from")
    public String autoMileageFrom;
    @SerializedName("auto_mileage_destination1")
    public String autoMileageDestination1;
    @SerializedName("auto_mileage_destination2")
    public String autoMileageDestination2;

    @Override
    public List<ExpenseRollUp.Items> buildItems(Context context, List<ExpenseRollUp.Items> mList) {
        if (!TextUtils.isEmpty(autoMileage)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.instance.getMileageLabel(context);
            type.value = autoMileage;
            mList.add(type);
        }
        if (!TextUtils.isEmpty(autoMileageFrom)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.instance.getBillingFromLabel(context);
            type.value = autoMileageFrom;
            mList.add(type);
        }
        if (!TextUtils.isEmpty(autoMileageDestination1)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.instance.getDestinationLabel(context);
            type.value = autoMileageDestination1;
            mList.add(type);
        }
        if (!TextUtils.isEmpty(autoMileageDestination2)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.instance.getSecondDestinationLabel(context);
            type.value = autoMileageDestination2;
            mList.add(type);
        }
        return mList;
    }


}
