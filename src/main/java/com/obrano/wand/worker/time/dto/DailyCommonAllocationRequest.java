/*
 * One daily allocation sent to the server: a percent share plus its custom fields, Serializable so
 * it can travel inside DailySubmitRequest.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DailyCommonAllocationRequest implements Serializable {

    @SerializedName("percent")
    public float percent;

    @SerializedName("fields")
    public List<RequestCustomFields> customFields;
}
