/*
 * Request body for approving time cards: a "data" list of entries, each pairing a "sub_id" with a
 * comment.
 */
package com.obrano.wand.manager.actionitems.time.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeCardApproveRequest {
    @SerializedName("data")
    public List<ApproveItem> approveItems;

    public static class ApproveItem {
        @SerializedName("sub_id")
        public String subId;
        @SerializedName("comment")
        public String comment;
    }
}
