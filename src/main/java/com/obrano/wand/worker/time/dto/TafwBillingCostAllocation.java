/*
 * Holds the hours of one leave type charged against a billing cost allocation. All fields are
 * private and boxed, so absent JSON keys stay null. Setters cover five of the six fields for
 * building an instance in code, while getters cover only the display name and the hours.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TafwBillingCostAllocation implements Serializable {

    @SerializedName("id")
    private Long id;

    @SerializedName("billingCostAllocId")
    private Integer billingCostAllocId;

    @SerializedName("tafwHours")
    private Float tafwHours;

    @SerializedName("leaveTypeId")
    private Long leaveTypeId;

    @SerializedName("leaveAbbreviation")
    private String leaveAbbreviation;

    @SerializedName("leaveDisplayName")
    private String leaveDisplayName;


    public final String getLeaveDisplayName() {
        return this.leaveDisplayName;
    }

    /**
     * May return null when tafwHours was never set or was absent from the JSON, so unboxing it
     * into a float without a check throws NullPointerException.
     */
    public final Float getTafwHours() {
        return this.tafwHours;
    }

    public final void setBillingCostAllocId(Integer billingCostAllocId) {
        this.billingCostAllocId = billingCostAllocId;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setLeaveDisplayName(String leaveDisplayName) {
        this.leaveDisplayName = leaveDisplayName;
    }

    public final void setLeaveTypeId(Long leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public final void setTafwHours(Float tafwHours) {
        this.tafwHours = tafwHours;
    }
}
