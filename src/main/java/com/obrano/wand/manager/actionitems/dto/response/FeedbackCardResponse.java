/*
 * Gson shape of the feedback card list reply: data holds a status code and the
 * FeedbackCardActionItem list, left null when the JSON has no items.
 */
package com.obrano.wand.manager.actionitems.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.actionitems.dto.FeedbackCardActionItem;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class FeedbackCardResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("status")
        public int status;

        @SerializedName("items")
        public List<FeedbackCardActionItem> items;
    }
}
