/*
 * Gson model for the account settings reply, holding a data object with an integer status and a
 * list of Item records of notification flags, password-recovery contacts and login or
 * password-expiry strings. Gson fills every private field through its @SerializedName key, so the
 * JSON keys, not the field names, must match the server. Callers read values through the getters;
 * lastLogin and pwdExpires are the only Item fields with setters.
 */
package com.obrano.wand.account.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public final class SettingsResponse extends BaseResponse {

    /**
     * Stays null when the reply has no "data" key, so getData() can return null.
     */
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return data;
    }

    public static final class Data {

        /**
         * Null when "items" is absent; an empty JSON array gives an empty list instead.
         */
        @SerializedName("items")
        private List<Item> items;

        /**
         * Holds 0 when "status" is missing, because Gson leaves an absent int at its default.
         */
        @SerializedName("status")
        private int status;

        public final List<Item> getItems() {
            return items;
        }

        public final int getStatus() {
            return status;
        }
    }

    /**
     * Gson builds each Item by reflection and writes the private fields directly, so no setters
     * are needed to parse it. A boolean whose key is absent stays false, and a String whose key is
     * absent stays null.
     */
    public static final class Item {

        /**
         * Several keys differ from their field names. Renaming a field here is harmless, but the
         * string in the annotation has to keep matching the server key.
         */
        @SerializedName("timecard_approved_not")
        private boolean approvedTimecardNotifications;

        @SerializedName("canceled_interview_notification")
        private boolean canceledInterviewNotification;

        @SerializedName("confirmed_interview_notification")
        private boolean confirmedInterviewNotification;

        @SerializedName("eng_end")
        private boolean engEndNotifications;

        @SerializedName("eng_start")
        private boolean engStartNotifications;

        @SerializedName("language")
        private String languagePreference;

        @SerializedName("last_login")
        private String lastLogin;

        @SerializedName("msp_not")
        private boolean notifyProgramOfficeNotifications;

        @SerializedName("rej_exp")
        private boolean notifyRejectedExpenses;

        @SerializedName("outstanding_timecard_not")
        private boolean outstandingTimecardNotifications;

        @SerializedName("pass_recovery_country_code")
        private String passRecoveryCountryCode;

        @SerializedName("pass_recovery_email")
        private String passRecoveryEmail;

        @SerializedName("pass_recovery_mobile")
        private String passRecoverymobile;

        /**
         * Kept as the raw string from the server. Nothing in this class parses it as a date.
         */
        @SerializedName("paswd_exp")
        private String pwdExpires;

        @SerializedName("rej_time")
        private boolean rejectedTimecardNotification;

        @SerializedName("show_delegate")
        private boolean showDelegateRecords;

        @SerializedName("show_update_pass_recovery_option")
        private boolean showUpdatePasswordRecoveryOption;

        @SerializedName("supplier_proposed_time_notification")
        private boolean supplierProposedTimeNotification;

        @SerializedName("timecard_notification")
        private boolean timecardPendingNotification;

        @SerializedName("tn_receive_job_invites")
        private boolean tnReceiveJobInvites;

        @SerializedName("tn_receive_push_notifications")
        private boolean tnReceivePushNotifications;

        @SerializedName("requested_intrw")
        private boolean upcomingInterviewNotifications;

        public final boolean isCanceledInterviewNotification() {
            return this.canceledInterviewNotification;
        }

        public final boolean isConfirmedInterviewNotification() {
            return this.confirmedInterviewNotification;
        }

        public final boolean isEngEndNotifications() {
            return this.engEndNotifications;
        }

        public final boolean isEngStartNotifications() {
            return this.engStartNotifications;
        }

        public final String getLastLogin() {
            return this.lastLogin;
        }

        public final boolean isNotifyProgramOfficeNotifications() {
            return this.notifyProgramOfficeNotifications;
        }

        public final boolean isNotifyRejectedExpenses() {
            return this.notifyRejectedExpenses;
        }

        public final boolean isOutstandingTimecardNotifications() {
            return this.outstandingTimecardNotifications;
        }

        public final String getPassRecoveryCountryCode() {
            return this.passRecoveryCountryCode;
        }

        public final String getPassRecoveryEmail() {
            return this.passRecoveryEmail;
        }

        /**
         * The getter uses a capital M while the field is named passRecoverymobile; both refer to
         * the "pass_recovery_mobile" key.
         */
        public final String getPassRecoveryMobile() {
            return this.passRecoverymobile;
        }


        public final String getPwdExpires() {
            return this.pwdExpires;
        }

        public final boolean isRejectedTimecardNotification() {
            return this.rejectedTimecardNotification;
        }

        public final boolean isShowUpdatePasswordRecoveryOption() {
            return this.showUpdatePasswordRecoveryOption;
        }

        public final boolean isSupplierProposedTimeNotification() {
            return this.supplierProposedTimeNotification;
        }

        public final boolean isTimecardPendingNotification() {
            return this.timecardPendingNotification;
        }

        public final boolean isTnReceiveJobInvites() {
            return this.tnReceiveJobInvites;
        }

        public final boolean isTnReceivePushNotifications() {
            return this.tnReceivePushNotifications;
        }

        public final boolean isUpcomingInterviewNotifications() {
            return this.upcomingInterviewNotifications;
        }

        /**
         * These two setters let callers overwrite a parsed value in place. Any code still holding
         * this same Item sees the new value.
         */
        public final void setLastLogin(String str) {
            this.lastLogin = str;
        }

        public final void setPwdExpires(String str) {
            this.pwdExpires = str;
        }
    }
}
