/*
 * Gson-mapped payload for a communication expense. The labels do not follow field order: freq is
 * the primary label and commType the secondary.
 */
package com.obrano.wand.worker.expense.save.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCommunicationExpense extends BaseAddExpense {

    @Expose
    @SerializedName("commType" )
    public String commType;

    @Expose
    @SerializedName("freq" )
    public String freq;

    @Override
    public String getPrimaryLabel() {
        return freq;
    }

    @Override
    public String getSecondaryLabel() {
        return commType;
    }
}
