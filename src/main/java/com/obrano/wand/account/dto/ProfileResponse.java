/*
 * Gson model of a profile reply: data holds a status and a list of ProfileInfo entries, and each
 * entry has contact fields and a list of ClientInfo. Some fields are public and others are private
 * behind final getters; isManagerRole and isSuperUser turn a missing flag into false.
 */
package com.obrano.wand.account.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public final class ProfileResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static final class Data {
        @SerializedName("status")
        public Integer status = 0;
        @SerializedName("items")
        public List<ProfileInfo> profileInfoList;
    }

    public static final class ProfileInfo {
        @SerializedName("first_name")
        public String firstName;
        @SerializedName("email_id")
        public String emailId;
        @SerializedName("last_name")
        public String lastName;
        @SerializedName("mob_num")
        public String mobileNumber;
        /**
         * The same 0 default applies when user_id is absent.
         */
        @SerializedName("user_id")
        public Integer userId = 0;
        @SerializedName("user_name")
        public String userName;
        @SerializedName("tn_date_available")
        public String tnDateAvailable;
        @SerializedName("tn_primary_phone")
        public String tnPrimaryPhone;
        @SerializedName("work_ph")
        private String workPhone;
        @SerializedName("photo_url")
        private String photoUrl;
        @SerializedName("work_email_isrimary")
        private Boolean workEmailIsPrimary;
        @SerializedName("mob_ispublic")
        private Boolean mobileIsPublic;
        @SerializedName("mob_isprimary")
        private Boolean mobileIsPrimary;
        @SerializedName("client_details")
        private List<ClientInfo> clientInfo;
        @SerializedName("hasManagerRole")
        private Boolean hasMangerPermission;
        @SerializedName("showPasswdRecoveryRegistration")
        public Boolean showPasswdRecoveryRegistration;

        @SerializedName("displayOnlyMyRecordsButton")
        private Boolean isSuperUser;

        public final List<ClientInfo> getClientInfo() {
            return clientInfo;
        }

        public final Boolean getMobileIsPrimary() {
            return mobileIsPrimary;
        }

        public final Boolean getMobileIsPublic() {
            return mobileIsPublic;
        }

        public final String getPhotoUrl() {
            return photoUrl;
        }

        public final Boolean getWorkEmailIsPrimary() {
            return workEmailIsPrimary;
        }

        public final boolean isManagerRole() {
            // Guards against null, so an absent hasManagerRole key gives false instead of an
            // unboxing error.
            return hasMangerPermission != null && hasMangerPermission;
        }

        /**
         * Computes a primitive that is boxed back, so the result is never null: null or false give
         * false, and only true gives true.
         */
        public final Boolean isSuperUser() {
            return isSuperUser != null && isSuperUser;
        }
    }

    /**
     * Holds a client id and name, both private and read through getters.
     */
    public static final class ClientInfo {
        @SerializedName("clientId")
        private String clientId;
        @SerializedName("clientName")
        private String clientName;

        public final String getClientId() {
            return clientId;
        }

        public final String getClientName() {
            return clientName;
        }
    }
}
