/*
 * Gson model whose data key maps to dataObject, a ResponseBody holding a status and a list of
 * public profile entries.
 */
package com.obrano.wand.account.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class PublicProfileResponse extends BaseResponse {

    public interface ProfileStatus {
    }

    public static class ResponseBody {
        @SerializedName("status")
        public int status;
        @SerializedName("items")
        public List<ProfileResponse> items;
    }

    /**
     * Holds user id, name, photo URL and email; it is separate from the ProfileResponse class in
     * the same package.
     */
    public static class ProfileResponse {
        @SerializedName("user_id")
        public long userId;
        @SerializedName("user_name")
        public String userName;
        @SerializedName("photo_url")
        public String photoUrl;
        @SerializedName("email_id")
        public String emailId;
    }

    @SerializedName("data")
    public ResponseBody dataObject;
}
