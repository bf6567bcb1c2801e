/*
 * Gson-mapped payload for a travel-fare expense with expType, two destinations and a starting
 * point. The starting point is the primary label and expType the secondary, so neither destination
 * appears in the labels.
 */
package com.obrano.wand.worker.expense.save.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddTravelFareExpense extends BaseAddExpense {

    @Expose
    @SerializedName("expType" )
    public String expType;

    @Expose
    @SerializedName("expDest" )
    public String expDest;

    @Expose
    @SerializedName("expDest2" )
    public String expDest2;

    @Expose
    @SerializedName("from" )
    public String from;

    @Override
    public String getPrimaryLabel() {
        return from;
    }

    @Override
    public String getSecondaryLabel() {
        return expType;
    }
}
