/*
 * Gson shape of an approval type reply, whose data block holds a status code, a message and the
 * returned type string.
 */
package com.obrano.wand.manager.actionitems.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class ApprovalTypeResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("status")
        public int status;

        @SerializedName("mesg")
        public String mesg;

        @SerializedName("type")
        public String type;
    }
}
