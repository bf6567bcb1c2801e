/*
 * Gson model of a login reply, with nested types for consent, rating and feedback windows and for
 * per-client version and feature flags. The data object holds user identifiers, role and feature
 * switches, plus lists of those nested types. authToken, statusMessage and feedbackMessage sit on
 * the response itself. Gson skips transient fields and matches fields without SerializedName by
 * their own names.
 */
package com.obrano.wand.account.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.Date;
import java.util.List;

public class LoginResponse extends BaseResponse {

    public interface Status {
    }

    public interface UserType {
    }

    public static class EuaConsent {

        @SerializedName("LblFinalAgreementTxt")
        public String lblFinalAgreementText;

        @SerializedName("euaConsentURL")
        public String euaURL;

        @SerializedName("hasEuaConsent")
        public Boolean hasEuaConsent;
    }

    public static class RateAppDetails {

        @SerializedName("android_st_date")
        public String rateStartDateString;

        /**
         * transient makes Gson skip this field, so it stays null until other code fills it from
         * rateStartDateString.
         */
        public transient Date rateStartDate;

        @SerializedName("android_end_date")
        public String rateEndDateString;

        public transient Date rateEndDate;

    }

    public static class AppFeedbackDetails {

        @SerializedName("feedbackStartDate")
        public String feedBackStartDateString;

        /**
         * Same pattern: Gson fills only the string, and this Date is left for other code to set.
         */
        public transient Date feedbackStartDate;

        @SerializedName("feedbackEndDate")
        public String feedbackEndDateString;

        public transient Date feedbackEndDate;
    }

    /**
     * One entry per client id. The mob_ flags and version are kept apart from the android_ ones,
     * and phone and tablet each have their own force-update flag and version.
     */
    public static class VersionDetails {

        @SerializedName("clientid")
        public String clientId;

        /**
         * Primitive booleans read as false when their key is absent.
         */
        @SerializedName("mob_force_update")
        public boolean supplierShouldForceUpdateMobile;

        @SerializedName("android_mob_force_update")
        public boolean shouldForceUpdateMobile;

        @SerializedName("android_tab_force_update")
        public boolean shouldForceUpdateTablet;

        @SerializedName("google_android_manager_login_enabled")
        public boolean managerGoogleLoginEnabled;

        @SerializedName("google_android_worker_login_enabled")
        public boolean workerGoogleLoginEnabled;

        @SerializedName("mob_version")
        public String supplierMobileVersion;

        @SerializedName("android_mob_version")
        public String mobileVersion;

        @SerializedName("android_tab_version")
        public String tabletVersion;

        @SerializedName("android_touch_enabled")
        public boolean isTouchIdEnable;
    }

    public static class Data {
        @SerializedName("version_details")
        public List<VersionDetails> versionDetails;
        @SerializedName("status")
        public int status;
        @SerializedName("wandFeedback_details")
        public List<AppFeedbackDetails> appFeedbackDetails;
        /**
         * Has no SerializedName, so Gson fills it only from a key named lastLoginTime.
         */
        public long lastLoginTime;

        @SerializedName("UserId")
        public String stringUserId;

        @SerializedName("PersonId")
        public long personId;

        @SerializedName("isTalentNetworkEnabled")
        public boolean isTalentNetworkEnabled;

        @SerializedName("tnReceiveJobInvites")
        public boolean tnReceiveJobInvites;

        @SerializedName("UserType")
        public String userType;

        /**
         * Show profile image to user
         */
        @SerializedName("managerProfileImageEnabled")
        public boolean managerProfileImageEnabled;
        @SerializedName("workerProfileImageEnabled")
        public boolean workerProfileImageEnabled;

        @SerializedName("isAbleToCreateRequest")
        public boolean isAbleToCreateRequest;

        @SerializedName("rateApp_details")
        public List<RateAppDetails> rateAppDetails;

        @SerializedName("googleAnalyticsEnabled")
        public boolean googleAnalyticsEnabled;

        @SerializedName("mesg")
        @Deprecated
        public String msg;

        @SerializedName("loginAttempts")
        @Deprecated
        public int loginAttemptsRemaining;

        @SerializedName("euaConsent")
        public EuaConsent euaConsent;

        /**
         * Boxed and null by default, so it has three states: unset, true or false. Gson matches it
         * only by its own field name.
         */
        public Boolean hasEuaConsentOverride = null;

        public String loginMessage;
    }

    @SerializedName("data")
    public Data data;
    /**
     * These three fields sit outside data and have no SerializedName, so Gson matches them by
     * field name.
     */
    public String authToken;
    public String statusMessage;
    public String feedbackMessage;
}
