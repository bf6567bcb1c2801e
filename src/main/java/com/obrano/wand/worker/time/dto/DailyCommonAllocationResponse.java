/*
 * Server form of a daily allocation: a percent, the numeric engagement id and a list of custom
 * field entries with id, key, value and type. It is the T that DailyPrevWeekResponse supplies to
 * AddTimeItem.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyCommonAllocationResponse {

    @SerializedName("items")
    public List<DailyAllocationCustomFields> items;

    @SerializedName("percent")
    public float percent;

    @SerializedName("eng_id")
    public long engagementId;

    public static class DailyAllocationCustomFields {

        @SerializedName("id")
        public String id;

        @SerializedName("key")
        public String key;

        @SerializedName("value")
        public String value;

        @SerializedName("type")
        public String type;
    }
}
