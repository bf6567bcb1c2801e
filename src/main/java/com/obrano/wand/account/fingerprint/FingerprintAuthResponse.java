/*
 * Gson model for a fingerprint authentication reply with three optional sections. They are a
 * nested LoginResponse under "auth", a Data block with status, message, token and user fields, and
 * an OAuth block under "oauth2". Each section stays null when its key is absent.
 */
package com.obrano.wand.account.fingerprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obrano.wand.account.dto.LoginResponse;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class FingerprintAuthResponse extends BaseResponse {

    @SerializedName("auth")
    public LoginResponse loginResponse;

    @SerializedName("data")
    @Expose
    public Data data;

    @SerializedName("oauth2")
    public OAuth oAuth;

    public class Data {

        @SerializedName("status")
        @Expose
        public int status;

        @SerializedName("mesg")
        @Expose
        public String mesg;

        @SerializedName("mesg_res")
        @Expose
        public String mesgRes;

        @SerializedName("status_res")
        @Expose
        public String statusRes;

        @SerializedName("AuthToken")
        @Expose
        public String authToken;

        @SerializedName("UserId")
        @Expose
        public String userId;

        @SerializedName("UserType")
        @Expose
        public String userType;
    }

    public static class OAuth {

        @SerializedName("access_token")
        public String accessToken;

        /**
         * Kept as a string, so callers must convert it before doing arithmetic with it.
         */
        @SerializedName("expires_in")
        public String expiresIn;

        @SerializedName("refresh_token")
        public String refreshToken;
    }

    public interface Status {
    }
}
