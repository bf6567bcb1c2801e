/*
 * Gson-mapped payload for an auto expense that adds expType and name to the shared BaseAddExpense
 * fields; expType is the primary label and name the secondary.
 */
package com.obrano.wand.worker.expense.save.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAutoExpense extends BaseAddExpense {

    @Expose
    @SerializedName("expType")
    public String expType;

    @Expose
    @SerializedName("name")
    public String name;

    @Override
    public String getPrimaryLabel() {
        return expType;
    }

    @Override
    public String getSecondaryLabel() {
        return name;
    }
}
