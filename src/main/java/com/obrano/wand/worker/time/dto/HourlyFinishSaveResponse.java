/*
 * Gson model of a save response: the data object carries the saved record's id and billing id, a
 * status code, and a message with its parameters and date.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class HourlyFinishSaveResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("id")
        public String id;

        @SerializedName("status")
        public int status;

        @SerializedName("message")
        public String message;

        /**
         * The JSON key is mesgParams; when the key is absent, Gson leaves the array null.
         */
        @SerializedName("mesgParams")
        public String[] messageParams;

        /** The day the message is about (a date mismatch), MM/dd/yyyy. */
        @SerializedName("mesgDate")
        public String messageDate;

        @SerializedName("billing_id")
        public String billingId;
    }
}
