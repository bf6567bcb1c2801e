/*
 * Result of a daily submission: data echoes the record id, week bounds and billing id, plus an
 * integer status, message parameters and a message date string.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class DailySubmitResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;


    public static class Data {

        @SerializedName("id")
        public String id;

        @SerializedName("week_start_date")
        public String weekStartDate;

        @SerializedName("week_end_date")
        public String weeKEndDate;

        @SerializedName("billing_id")
        public String billingId;

        @SerializedName("status")
        public int status;

        /**
         * Parameters arrive as a string array, while FinishSaveTime.PtoData keeps its own as a
         * List.
         */
        @SerializedName("mesgParams")
        public String[] messageParams;

        @SerializedName("mesgDate")
        public String mesgDate;

    }

    public interface Status {
    }
}
