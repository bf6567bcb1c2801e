/*
 * Gson model of an approve or reject reply. Its data object carries a numeric status, an id,
 * failed billing item strings, message parameters and an optional refresh flag.
 */
package com.obrano.wand.manager.actionitems.request.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class RequestApproveOrRejectResponse extends BaseResponse {

    @SerializedName("data")
    public StatusResponse response;


    public static class StatusResponse{
        @SerializedName("status")
        public int status;

        @SerializedName("id")
        public long id;

        @SerializedName("failed_items")
        public List<String> failedBillingItems;

        @SerializedName("mesgParams")
        public String[] messageParams;

        /**
         * Boxed so it stays null when the reply leaves refresh out.
         */
        @SerializedName("refresh")
        public Boolean refresh;

    }

    public interface ApproveRejectStatus {
    }


}
