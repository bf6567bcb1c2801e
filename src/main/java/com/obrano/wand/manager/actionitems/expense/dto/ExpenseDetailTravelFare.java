/*
 * Lists a travel fare entry's transport type, origin and up to two destinations as labelled rows
 * appended to a list the caller supplies.
 */
package com.obrano.wand.manager.actionitems.expense.dto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.labels.LocalizedStrings;

public class ExpenseDetailTravelFare extends ExpenseDetailBaseEntry {
    @SerializedName("travel_from")
    public String travelFrom;
    @SerializedName("travel_destination2")
    public String travelDestination2;
    /**
     * Gson matches fields by their JSON names, so declaring destination2 before destination1
     * affects neither parsing nor row order.
     */
    @SerializedName("travel_destination1")
    public String travelDestination1;

    @Override
    public List<ExpenseRollUp.Items> buildItems(Context context, List<ExpenseRollUp.Items> mList) {
        if (!TextUtils.isEmpty(travelTransportType)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.getTypeLabel(context);
            type.value = travelTransportType;
            mList.add(type);
        }
        if (!TextUtils.isEmpty(travelFrom)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.instance.getBillingFromLabel(context);
            type.value = travelFrom;
            mList.add(type);
        }
        if (!TextUtils.isEmpty(travelDestination1)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.instance.getDestinationLabel(context);
            type.value = travelDestination1;
            mList.add(type);
        }
        if (!TextUtils.isEmpty(travelDestination2)) {
            final ExpenseRollUp.Items type = new ExpenseRollUp.Items();
            type.key = LocalizedStrings.instance.getSecondDestinationLabel(context);
            type.value = travelDestination2;
            mList.add(type);
        }

        return mList;
    }


}
