/*
 * Wraps one day of timecard data on top of BaseResponse, paired under finishSaveTime with a
 * FinishSaveTime of the same allocation type T.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class TimecardDetailDailyResponse<T> extends BaseResponse {

    @SerializedName("data")
    public TimecardDetailDailyData<T> data;

    @SerializedName("finishSaveTime")
    public FinishSaveTime<T> finishSaveTime;

}
