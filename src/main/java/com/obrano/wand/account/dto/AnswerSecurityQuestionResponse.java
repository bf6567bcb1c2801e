/*
 * Gson model whose data key carries an integer status, a message read from mesg, and the version
 * details list type that LoginResponse defines.
 */
package com.obrano.wand.account.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class AnswerSecurityQuestionResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public interface Status {
    }

    public static class Data {
        @SerializedName("status")
        public int status;
        @SerializedName("mesg")
        public String message;
        @SerializedName("version_details")
        public List<LoginResponse.VersionDetails> versionDetails;
    }
}
