/*
 * Gson model for the server's reply to a job invitation update, whose "data" object carries an int
 * status and a message string.
 */
package com.obrano.wand.worker.talentnetwork.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class JobInvitationUpdateResponse extends BaseResponse {

    public interface Status {

    }

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("status")
        public int status;

        @SerializedName("mesg")
        public String mesg;
    }
}
