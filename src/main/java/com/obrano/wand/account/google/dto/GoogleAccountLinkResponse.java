/*
 * Gson model for the Google account link reply: a data object holding only an integer status,
 * which is 0 when absent.
 */
package com.obrano.wand.account.google.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class GoogleAccountLinkResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public class Data {

        @SerializedName("status")
        public int status;
    }

    public interface Status {
    }
}
