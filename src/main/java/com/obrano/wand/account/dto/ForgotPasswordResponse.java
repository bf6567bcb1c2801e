/*
 * Gson model whose data key carries an integer status, a user type string and the same version
 * details list that the login reply uses.
 */
package com.obrano.wand.account.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class ForgotPasswordResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public interface Status {
    }

    public static class Data {
        @SerializedName("version_details")
        public List<LoginResponse.VersionDetails> versionDetails;
        @SerializedName("status")
        public int status;
        @SerializedName("UserType")
        public String userType;
    }
}
