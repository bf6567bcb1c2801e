/*
 * Gson model whose only payload is an integer status under the data key, held in a non-static
 * inner Data class.
 */
package com.obrano.wand.account.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class AppFeedbackResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("status")
        public int status;
    }
}
