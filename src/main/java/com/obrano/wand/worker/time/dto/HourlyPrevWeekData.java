/*
 * Holds the data block of a previous-week reply: a status code, a message, daily details generic
 * in T, and week items whose allocation type is fixed to DailyCommonAllocationResponse.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HourlyPrevWeekData<T> {
    @SerializedName("status")
    public int status;
    @SerializedName("mesg")
    private String mesg;
    @SerializedName("items")
    public List<TimecardDetailDailyData<T>> itemDetails;
    @SerializedName("week_Items")
    public List<AddTimeItem<DailyCommonAllocationResponse>> weekItems;
}
