/*
 * Reply to a feedback submission: BaseResponse plus a data block with a status, an id and the
 * per-question error strings read from quest_error.
 */
package com.obrano.wand.manager.actionitems.feedback.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class FeedbackSubmitResponse extends BaseResponse {
    public static class Data {
        @SerializedName("status")
        public int status;
        @SerializedName("id")
        public long id;
        @SerializedName("quest_error")
        public List<String> questErrors;
    }

    @SerializedName("data")
    public Data data;
}
