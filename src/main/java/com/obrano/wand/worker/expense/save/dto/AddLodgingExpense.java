/*
 * Gson-mapped payload for a lodging expense holding city, name and state. City is the primary
 * label and name the secondary, while state appears in neither label.
 */
package com.obrano.wand.worker.expense.save.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddLodgingExpense extends BaseAddExpense {

    @Expose
    @SerializedName("city" )
    public String city;

    @Expose
    @SerializedName("name" )
    public String name;

    @Expose
    @SerializedName("state" )
    public String state;

    @Override
    public String getPrimaryLabel() {
        return city;
    }

    @Override
    public String getSecondaryLabel() {
        return name;
    }
}
