/*
 * Gson model of a reply whose static Data object holds one integer status.
 */
package com.obrano.wand.worker.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class RejectedCardResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("status")
        public int status;
    }
}
