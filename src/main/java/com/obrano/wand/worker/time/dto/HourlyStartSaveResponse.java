/*
 * Reads the reply to an hourly start save. On top of BaseResponse it adds a data block with a
 * status code, message parameters, a billing id and several deprecated fields.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class HourlyStartSaveResponse extends BaseResponse {

    public interface Status{}

    @SerializedName("data")
    public Data data;

    public static class Data{
        @SerializedName("status")
        public int status;
        /**
         * The JSON key id fills engagementId.
         */
        @SerializedName("id")
        @Deprecated
        public String engagementId;
        @SerializedName("tmpType")
        @Deprecated
        public String templateType;
        @SerializedName("week_end_date")
        @Deprecated
        public String weekEndDate;
        @SerializedName("week_start_date")
        @Deprecated
        public String weekStartDate;
        /**
         * mesgParams arrives as a JSON array and is read into String[]. It stays null when the key
         * is absent, so check it before indexing.
         */
        @SerializedName("mesgParams")
        public String[] messageParams;

        @SerializedName("billing_id")
        public String billingId;
    }
}
