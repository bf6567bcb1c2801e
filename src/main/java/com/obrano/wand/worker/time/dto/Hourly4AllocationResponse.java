/*
 * Holds one boolean parsed from "wrkinUS", which is false when the key is absent.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

public class Hourly4AllocationResponse {

    @SerializedName("wrkinUS")
    public boolean isWorkedinUs;
}
