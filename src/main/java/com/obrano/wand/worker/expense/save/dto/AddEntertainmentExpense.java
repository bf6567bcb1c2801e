/*
 * Gson-mapped payload that describes an entertainment expense by what, where, who and why. Only
 * where and who become the primary and secondary labels; what and why are kept for serialization
 * and appear in neither label.
 */
package com.obrano.wand.worker.expense.save.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddEntertainmentExpense extends BaseAddExpense {

    @Expose
    @SerializedName("what" )
    public String what;

    @Expose
    @SerializedName("where" )
    public String where;

    @Expose
    @SerializedName("who" )
    public String who;

    @Expose
    @SerializedName("why" )
    public String why;

    @Override
    public String getPrimaryLabel() {
        return where;
    }

    @Override
    public String getSecondaryLabel() {
        return who;
    }
}
