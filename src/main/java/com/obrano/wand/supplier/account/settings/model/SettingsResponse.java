/*
 * Gson model for the account settings reply. It holds the password-recovery contact details
 * (country code, mobile and email), a flag saying whether the option to update them is shown, and
 * a list of notification preference entries. Each Java field reads a JSON key spelled differently
 * from the field, so the SerializedName values, not the field names, must match the server. Every
 * Notification preference is a nullable Boolean that is null when its key is absent, while the
 * top-level flag is a primitive that falls back to false.
 */
package com.obrano.wand.supplier.account.settings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public final class SettingsResponse extends BaseResponse {
    public final List<Notification> getNotifications() {
        return this.notifications;
    }

    public final String getPasswordRecoveryCountryCode() {
        return this.passwordRecoveryCountryCode;
    }

    public final String getPasswordRecoveryEmail() {
        return this.passwordRecoveryEmail;
    }

    public final String getPasswordRecoveryMobile() {
        return this.passwordRecoveryMobile;
    }

    public final boolean isShowUpdatePassRecoveryOption() {
        return this.showUpdatePassRecoveryOption;
    }

    @SerializedName("notifications")
    @Expose
    private List<Notification> notifications;
    /**
     * The Java name spells out "password" but the JSON key is passRecoveryCountryCode. All three
     * recovery strings are null when the server leaves them out.
     */
    @SerializedName("passRecoveryCountryCode")
    @Expose
    private String passwordRecoveryCountryCode;
    @SerializedName("passRecoveryMobile")
    @Expose
    private String passwordRecoveryMobile;
    @SerializedName("passRecoveryEmail")
    @Expose
    private String passwordRecoveryEmail;
    @SerializedName("showUpdatePassRecoveryOption")
    @Expose
    private boolean showUpdatePassRecoveryOption;

    /**
     * Declared as an inner class without static, so each instance belongs to an enclosing
     * SettingsResponse. Its getters qualify fields with Notification.this, which reads the entry's
     * own fields rather than anything in the outer response.
     */
    public final class Notification {

        public final Boolean getCanceledInterview() {
            return Notification.this.canceledInterview;
        }

        public final Boolean getCandidateAssigned() {
            return Notification.this.candidateAssigned;
        }

        public final Boolean getCandidateRejected() {
            return Notification.this.candidateRejected;
        }

        public final Boolean getConfirmedInterview() {
            return Notification.this.confirmedInterview;
        }

        public final Boolean getExpenseApproval() {
            return Notification.this.expenseApproval;
        }

        public final Boolean getInterviewUpdated() {
            return Notification.this.interviewUpdated;
        }

        public final Boolean getNewInterviewRequest() {
            return Notification.this.newInterviewRequest;
        }

        public final Boolean getNewRequisition() {
            return Notification.this.newRequisition;
        }

        public final Boolean getOptIn() {
            return Notification.this.optIn;
        }

        public final Boolean getUpcomingMilestoneDue() {
            return Notification.this.upcomingMilestoneDue;
        }

        @SerializedName("new_interview_request")
        @Expose
        private Boolean newInterviewRequest;
        @SerializedName("confirmed_interview")
        @Expose
        private Boolean confirmedInterview;
        @SerializedName("upcoming_milestone_due")
        private Boolean upcomingMilestoneDue;
        @SerializedName("interview_updated")
        @Expose
        private Boolean interviewUpdated;
        @SerializedName("expense_approval")
        @Expose
        private Boolean expenseApproval;
        @SerializedName("opt_in")
        private Boolean optIn;
        @SerializedName("candidate_rejected")
        @Expose
        private Boolean candidateRejected;
        @SerializedName("requisition_updated")
        @Expose
        private Boolean requisitionUpdated;
        @SerializedName("new_requisition")
        @Expose
        private Boolean newRequisition;
        @SerializedName("candidate_assigned")
        @Expose
        private Boolean candidateAssigned;
        @SerializedName("canceled_interview")
        @Expose
        private Boolean canceledInterview;
    }
}
