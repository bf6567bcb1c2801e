/*
 * Reply for the previous week in the daily flow. data lists week items parsed with
 * DailyCommonAllocationResponse allocations, and prevWeekDailyData arrives as a DailySubmitRequest
 * whose transient draft fields Gson leaves at their defaults.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class DailyPrevWeekResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    @SerializedName("prevWeekDailyData")
    public DailySubmitRequest prevWeekDailyData;

    public static class Data {

        @SerializedName("status")
        public int status;

        @SerializedName("week_Items")
        public List<AddTimeItem<DailyCommonAllocationResponse>> weekItemsList;
    }

    public interface Status {
    }
}
