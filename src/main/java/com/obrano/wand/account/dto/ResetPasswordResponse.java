/*
 * Gson model whose data key carries a status, user type, user name, version details shared with
 * the login reply, and a setupSecurityQuestions flag that reads as false when its key is absent.
 */
package com.obrano.wand.account.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class ResetPasswordResponse extends BaseResponse {

    public interface Status {
    }

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("status")
        public int status;
        @SerializedName("UserType")
        public String userType;
        @SerializedName("version_details")
        public List<LoginResponse.VersionDetails> versionDetails;
        @SerializedName("setupSecurityQuestions")
        public boolean setupSecurityQuestions;
        @SerializedName("UserName")
        public String userName;
    }
}
