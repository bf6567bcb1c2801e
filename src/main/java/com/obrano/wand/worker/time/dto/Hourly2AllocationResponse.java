/*
 * Server form of a sequence allocation: labeled items under "seqList", hours under "hrs", the seq
 * string and a numeric allocation id.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hourly2AllocationResponse {

    @SerializedName("seqList")
    public List<AllocationItem> allocationItems;

    @SerializedName("hrs")
    public float hours;

    @SerializedName("seq")
    public String sequence;

    @SerializedName("allocid")
    public long allocationId;
}
