/*
 * Gson-mapped reply whose "data" object carries an integer status and the "acs_url" address that
 * the SSO login screen loads after adding a target parameter.
 */
package com.obrano.wand.account.sso.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class SSOOTPVerificationResponse extends BaseResponse {

    public interface Status {
    }

    public static class Data {
        @SerializedName("status")
        public int status;
        @SerializedName("acs_url")
        public String accessUrl;
    }

    @SerializedName("data")
    public Data data;
}
