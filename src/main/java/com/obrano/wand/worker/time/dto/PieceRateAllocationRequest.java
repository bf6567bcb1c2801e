/*
 * Carries one piece-rate allocation for a save: the units worked as a double, the piece type and
 * its ptId, and any custom fields.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PieceRateAllocationRequest implements Serializable {

    @SerializedName("unitsWorked")
    public double unitsWorked;

    @SerializedName("ptId")
    public String ptId;

    @SerializedName("pieceType")
    public String pieceType;

    @SerializedName("fields")
    public List<RequestCustomFields> fields;

}
