/*
 * Gson model for the job invitation count reply: an int status, and the number of new invitations
 * read from the "new" key.
 */
package com.obrano.wand.worker.home.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class JobInvitationCountResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("status")
        public int status;

        @SerializedName("new")
        public int jobInvitationCount;
    }
}
