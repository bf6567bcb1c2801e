/*
 * Gson model for pending time cards: data.items lists entries that each hold a request status, a
 * request id and a list of earnings end date strings.
 */
package com.obrano.wand.worker.home.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class PendingTimeCardResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("status")
        public int status;

        @SerializedName("items")
        public List<Engagement> engagements;
    }

    /**
     * The JSON keys "reqStatus" and "reqid" are mapped to the shorter Java names status and id.
     */
    public static class Engagement {
        @SerializedName("reqStatus")
        public String status;

        @SerializedName("reqid")
        public String id;

        @SerializedName("earningsEndDates")
        public List<String> earningsEndDates;
    }
}
