/*
 * Wraps timecard detail on top of BaseResponse together with an hourly and a daily save request,
 * the template type and a type string.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class TimecardDetailResponse<T> extends BaseResponse {

    @SerializedName("data")
    public TimecardDeatilData<T> data;

    @SerializedName("hourlyFinishSaveRequest")
    public HourlyFinishSaveRequest<T> hourlyFinishSaveRequest;

    @SerializedName("dailySubmitRequest")
    public DailySubmitRequest dailySubmitRequest;

    @SerializedName("timecardTemplateType")
    public String timecardTemplateType;

    @SerializedName("type")
    public String type;

    /**
     * isFlagged has no SerializedName, so Gson reads and writes it under its own field name.
     */
    public boolean isFlagged;

}
