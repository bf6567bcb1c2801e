/*
 * Gson shape of the reply to an approve-all request, whose data block holds a status code, a
 * message and that message's parameters.
 */
package com.obrano.wand.manager.actionitems.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class AllActionItemsApproveResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("status")
        public int status;

        @SerializedName("mesg")
        public String mesg;

        @SerializedName("mesgParams")
        public String[] mesgParams;
    }
}
