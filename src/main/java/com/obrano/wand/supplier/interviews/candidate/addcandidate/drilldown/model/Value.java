/*
 * Gson model for one string stored under the JSON key "val"; getValue returns null when absent.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.drilldown.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Value {
    @SerializedName("val")
    @Expose
    private String value;

    public final String getValue() {
        return value;
    }
}
