/*
 * Reads a multi-rate allocation from JSON. Unlike the request, regular hours arrive under reg
 * rather than rg, and allocation items come under allocList.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiRateAllocationResponse {

    @SerializedName("reg")
    public float regularHour; // Regular Hour

    @SerializedName("ot")
    public float overTime; // Over Time Hour

    @SerializedName("dt")
    public float doubleTime; // Double Time Hour

    @SerializedName("multiRates")
    public List<MultiRate> multiRates;

    @SerializedName("mrLabor")
    public ArrayList<MultiRateAllocationRequest.MrLabour> labors;

    @SerializedName("allocList")
    public List<AllocationItem> allocationItems;

    /**
     * This type is also used by MultiRateAllocationRequest, whose getTotalHours adds up mrHr.
     */
    public static class MultiRate implements Serializable{

        @SerializedName("type")
        public String type;

        @SerializedName("mrHr")
        public float mrHr;

        @SerializedName("mrOT")
        public float mrOT;

        @SerializedName("mrDT")
        public float mrDT;

        /**
         * rateText and isFlagged have no SerializedName, so Gson reads and writes them under their
         * own field names.
         */
        public String rateText;
        public boolean isFlagged;

    }
}
