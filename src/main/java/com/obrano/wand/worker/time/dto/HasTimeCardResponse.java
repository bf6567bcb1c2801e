/*
 * Parses a check for existing timecards: an integer status plus a list of strings sent under
 * "earningsEDS", which is null when the key is missing.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class HasTimeCardResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("status")
        public int status;

        @SerializedName("earningsEDS")
        public List<String> earningsEndDates;
    }
}
