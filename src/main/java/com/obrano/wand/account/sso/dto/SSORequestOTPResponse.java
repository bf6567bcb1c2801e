/*
 * Gson-mapped reply that holds only an integer status inside its "data" object; the Status
 * interface declares no members.
 */
package com.obrano.wand.account.sso.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class SSORequestOTPResponse extends BaseResponse {

    public interface Status {
    }

    public class Data {

        @SerializedName("status")
        public int status;

    }

    @SerializedName("data")
    public Data data;
}
