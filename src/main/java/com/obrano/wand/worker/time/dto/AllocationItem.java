/*
 * Holds one labeled allocation value; every field, including dataType and value, is read from JSON
 * as a string.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

public class AllocationItem {

    @SerializedName("dataType")
    public String dataType;
    @SerializedName("labelId")
    public String lableId;
    @SerializedName("label")
    public String label;
    @SerializedName("value")
    public String value;
}
