/*
 * Request body for rejecting time cards: a "data" list of sub_id and comment pairs.
 */
package com.obrano.wand.manager.actionitems.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class TimeCardRejectRequest extends BaseResponse {

    @SerializedName("data")
    public List<RejectItem> rejectItems;

    public static class RejectItem {
        @SerializedName("sub_id")
        public String subId;

        @SerializedName("comment")
        public String comment;

        /**
         * transient, so Gson leaves it out of the request JSON and never fills it when reading.
         */
        public transient String rejectNote;
    }
}
