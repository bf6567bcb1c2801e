/*
 * Carries one multi-rate allocation for a save. It holds regular, overtime and double-time hours
 * under the short keys rg, ot and dt, together with custom fields, multi-rate rows and labor rows.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MultiRateAllocationRequest implements Serializable {

    @SerializedName("type")
    public String type;

    @SerializedName("isEditable")
    public boolean isEditable;

    @SerializedName("rg")
    public float regularHour; // Regular Hour

    @SerializedName("ot")
    public float overTimeHour; // Over Time Hour

    @SerializedName("dt")
    public float doubleTimeHour; // Double Time Hour

    @SerializedName("timeCardType")
    public String timeCardType;

    @SerializedName("fields")
    public List<RequestCustomFields> fields;

    @SerializedName("multiRates")
    public List<MultiRateAllocationResponse.MultiRate> multiRates;


    @SerializedName("mrLabor")
    public List<MrLabour> labors;

    /**
     * Adds the three base hours, then each row's mrHr. mrOT, mrDT and the labor rows are not
     * counted. For example, rg 8, ot 2, dt 0 plus rows with mrHr 1.5 and 0.5 give 12.0.
     */
    public float getTotalHours() {
        float totalHours = this.regularHour + this.overTimeHour + this.doubleTimeHour;
        // A null or empty list returns the base sum alone, so a reply without multiRates still
        // totals correctly.
        if (multiRates == null || multiRates.isEmpty()) {
            return totalHours;
        }
        for (MultiRateAllocationResponse.MultiRate multiRate : multiRates) {
            totalHours += multiRate.mrHr;
        }
        return totalHours;
    }

    /**
     * MrLabour uses the same rg, ot and dt keys as the outer class.
     */
    public static class MrLabour implements Serializable {
        @SerializedName("rg")
        public float regularHour; // Regular Hour

        @SerializedName("ot")
        public float overTime; // Over Time Hour

        @SerializedName("dt")
        public float doubleTime; // Double Time Hour
    }
}
