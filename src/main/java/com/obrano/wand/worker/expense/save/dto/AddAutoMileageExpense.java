/*
 * Gson-mapped payload for a mileage expense with two destination fields, a starting point and a
 * milage string. The labels show the starting point and the milage, so neither destination appears
 * in them.
 */
package com.obrano.wand.worker.expense.save.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAutoMileageExpense extends BaseAddExpense {

    @Expose
    @SerializedName("expDest" )
    public String expDest;

    @Expose
    @SerializedName("expDest2" )
    public String expDest2;

    @Expose
    @SerializedName("milage" )
    public String milage;

    @Expose
    @SerializedName("from" )
    public String from;

    @Override
    public String getPrimaryLabel() {
        return from;
    }

    @Override
    public String getSecondaryLabel() {
        return milage;
    }

}
