/*
 * One allocation line sent for hourly time: a percent, regular, overtime, double-time and PTO
 * hours as floats, an id, custom fields and cost allocations.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Hourly1AllocationRequest implements Serializable {

    @SerializedName("percent")
    public float percentageInvolvement;

    @SerializedName("rg")
    public float regularHour;

    @SerializedName("ot")
    public float overTimeHour;

    @SerializedName("dt")
    public float doubleTimeHour;

    @SerializedName("pto")
    public float paidTimeHour;

    @SerializedName("id")
    public String id;

    @SerializedName("fields")
    public List<RequestCustomFields> fields;

    @SerializedName("tafwBillingCostAllocations")
    public List<TafwBillingCostAllocation> tafwBillingCostAllocations;

    /**
     * Starts true, so a request built in code sends true unless a caller sets otherwise.
     */
    @SerializedName("isEditable")
    public Boolean isEditable = true;
}
