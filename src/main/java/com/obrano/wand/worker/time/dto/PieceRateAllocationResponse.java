/*
 * Reads a piece-rate allocation from JSON with the same keys as the request, except that
 * allocation items under allocList take the place of custom fields.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PieceRateAllocationResponse {

    @SerializedName("unitsWorked")
    public double unitsWorked;

    @SerializedName("ptId")
    public String ptId;

    @SerializedName("pieceType")
    public String pieceType;

    @SerializedName("allocList")
    public List<AllocationItem> allocationItems;

}
