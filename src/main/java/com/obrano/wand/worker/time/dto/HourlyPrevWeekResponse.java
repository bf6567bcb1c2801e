/*
 * Wraps a previous-week reply in the shared BaseResponse. The week data sits under data, and an
 * HourlyFinishSaveRequest of the same T sits under prevWeekHourlyData, which is private and
 * reached only through its getter and setter.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public final class HourlyPrevWeekResponse<T> extends BaseResponse {

    /**
     * Status declares no members of its own, and Companion's constructor is private, so INSTANCE
     * is the only Companion there can be.
     */
    public interface Status {
        final class Companion {
            static final Companion INSTANCE = new Companion();

            private Companion() {

            }
        }
    }

    @SerializedName("data")
    public HourlyPrevWeekData<T> data;
    @SerializedName("prevWeekHourlyData")
    private HourlyFinishSaveRequest<T> prevWeekHourlyData;

    public final HourlyFinishSaveRequest<T> getPrevWeekHourlyData() {
        return prevWeekHourlyData;
    }

    public final void setPrevWeekHourlyData(HourlyFinishSaveRequest<T> prevWeekHourlyData) {
        this.prevWeekHourlyData = prevWeekHourlyData;
    }
}
