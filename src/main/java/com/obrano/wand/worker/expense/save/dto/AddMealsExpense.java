/*
 * Gson-mapped payload for a meal expense with what and where fields; where is the primary label
 * and what the secondary.
 */
package com.obrano.wand.worker.expense.save.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddMealsExpense extends BaseAddExpense {

    @Expose
    @SerializedName("what" )
    public String what;

    @Expose
    @SerializedName("where" )
    public String where;

    @Override
    public String getPrimaryLabel() {
        return where;
    }

    @Override
    public String getSecondaryLabel() {
        return what;
    }
}
