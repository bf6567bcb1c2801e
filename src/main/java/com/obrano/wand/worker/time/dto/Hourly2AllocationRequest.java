/*
 * One sequence-keyed allocation sent for hourly time: an hours amount, its seq string, an id and
 * custom fields, with isEditable starting true as in Hourly1AllocationRequest.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Hourly2AllocationRequest implements Serializable {

    @SerializedName("hours")
    public float hours;

    @SerializedName("seq")
    public String sequence;

    @SerializedName("id")
    public String id;

    @SerializedName("fields")
    public List<RequestCustomFields> fields;

    @SerializedName("isEditable")
    public Boolean isEditable = true;
}
