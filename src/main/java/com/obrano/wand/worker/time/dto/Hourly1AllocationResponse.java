/*
 * Server form of an hourly allocation: hours by kind, an allocation id, labeled items and cost
 * allocations.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hourly1AllocationResponse {

    /**
     * The key here is "reg", but Hourly1AllocationRequest uses "rg", so the two JSON forms are not
     * interchangeable.
     */
    @SerializedName("reg")
    public float regularHour;

    @SerializedName("ot")
    public float overTime;

    @SerializedName("dt")
    public float doubleTime;

    @SerializedName("pto")
    public float ptoHours;

    @SerializedName("allocid")
    @Deprecated
    public long allocationId;

    @SerializedName("allocList")
    public List<AllocationItem> allocationItems;

    @SerializedName("tafwBillingCostAllocations")
    public List<TafwBillingCostAllocation> tafwBillingCostAllocations;
}
