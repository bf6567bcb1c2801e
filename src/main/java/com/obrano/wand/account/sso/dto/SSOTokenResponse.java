/*
 * Gson-mapped reply whose "data" object carries the "sso" token string and an integer status;
 * unlike its sibling replies it does not extend BaseResponse.
 */
package com.obrano.wand.account.sso.dto;

import com.google.gson.annotations.SerializedName;

public class SSOTokenResponse {

    public static class Data {
        @SerializedName("sso")
        public String ssoToken;
        @SerializedName("status")
        public int status;
    }

    @SerializedName("data")
    public Data data;
}
