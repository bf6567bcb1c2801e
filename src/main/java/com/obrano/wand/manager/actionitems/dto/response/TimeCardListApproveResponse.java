/*
 * Gson shape of a time card list approval reply: data holds a status code, a message with its
 * parameters, and the entries listed under failed_items. The JSON key "status" maps to the field
 * statusCode.
 */
package com.obrano.wand.manager.actionitems.dto.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeCardListApproveResponse extends TimeCardActionItemBaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("status")
        public int statusCode;

        @SerializedName("mesg")
        public String mesg;

        @SerializedName("mesgParams")
        public String[] messageParams;

        @SerializedName("failed_items")
        public List<String> failedBillingItems;
    }

    public interface Status {
    }
}
