/*
 * Gson-mapped payload for a miscellaneous expense with a description and a miscTravel value that
 * starts out null.
 */
package com.obrano.wand.worker.expense.save.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddMiscellaneousExpense extends BaseAddExpense {

    @Expose
    @SerializedName("desc" )
    public String desc;


    @Expose
    @SerializedName("miscTravel" )
    public String miscTravel = null;

    /**
     * Returns no primary label, so callers must accept null here; the description is the only
     * label.
     */
    @Override
    public String getPrimaryLabel() {
        return null;
    }

    @Override
    public String getSecondaryLabel() {
        return desc;
    }

}
