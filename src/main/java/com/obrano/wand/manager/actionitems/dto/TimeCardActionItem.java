/*
 * Gson-mapped time card for the manager action list, carrying worker, manager, totals and rate
 * details. getItemType folds the many rate type strings the JSON may send into five values.
 * getTypeLabel turns that value into a localized label through LocalizedStrings. The nested
 * comparator sorts by the transient weekEndingDate, which Gson skips and other code must set
 * first, and then by worker name.
 */
package com.obrano.wand.manager.actionitems.dto;

import android.content.Context;

import app.account.UserSession;
import app.labels.LocalizedStrings;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.Date;

public class TimeCardActionItem extends TimeCardBaseActionItem {

    @SerializedName("manager_id")
    public long managerId;

    @SerializedName("manager_fname")
    public String managerFirstName;

    @SerializedName("manager_lname")
    public String managerLastName;

    @SerializedName("approver_id")
    public long approverId;

    @SerializedName("pImg_user_id")
    public String userImageId;

    @SerializedName("fname")
    public String firstName;

    @SerializedName("lname")
    public String lastName;

    @SerializedName("type")
    public String type;

    @SerializedName("amount_cur")
    public String amountCurrency;

    @SerializedName("total_hours")
    public float totalHours;

    @SerializedName("total_days")
    public float totalDays;

    @SerializedName("totalUnits")
    public float totalUnits;

    @SerializedName("flag")
    public boolean flag;

    @SerializedName("week_ending")
    public String stringWeekEnding;

    @SerializedName("isPTO")
    public boolean isPTO;

    @SerializedName("engBillType")
    public String engBillType;

    @SerializedName("rateType")
    public String rateType;

    @SerializedName("isOT")
    public boolean isOT;

    @SerializedName("isDT")
    public boolean isDT;

    @SerializedName("leaveAbbrev")
    public String leaveAbbreviation;

    @SerializedName("isProject")
    public boolean isProject;

    @SerializedName("title")
    public String title;

    /**
     * Transient, so Gson neither reads nor writes it.
     */
    public transient String cachedLabel;

    public transient Date weekEndingDate;

    public String getTypeLabel(Context context) {
        // Goes through getItemType rather than reading type directly, so type "PER_UNIT" gives 19
        // and the paid-by-units text; 13 and any unmatched value share the daily label.
        int itemType = getItemType();

        switch (itemType) {
            case 12:
                return LocalizedStrings.instance.getHourlyLabel(context);
            case 13:
                return LocalizedStrings.instance.getDailyLabel(context);
            case 15:
                return LocalizedStrings.instance.getProjectTypeLabel(context);
            case 14:
                return LocalizedStrings.instance.getApprovalPeriodLabel(context);
            case 19:
                return LocalizedStrings.instance.getPaidByUnitsText(context);
            default:
                return LocalizedStrings.instance.getDailyLabel(context);
        }
    }

    @Override
    public String getSectionName() {
        return "TimeCard";
    }

    @Override
    public int getItemType() {

        // Every match ignores case and a null type matches none, so null, empty or unknown strings
        // all end up as 13; "Period-OT" gives 14 and "Multiple Rates 2" gives 12.
        if ("HOURLY".equalsIgnoreCase(type) || "HOURLY_STRAIGHT".equalsIgnoreCase(type)
                || "Per Hour".equalsIgnoreCase(type) || "Per Hour Straight".equalsIgnoreCase(type)
                || "Multiple Rates 1".equalsIgnoreCase(type) || "Multiple Rates 2".equalsIgnoreCase(type)
                || "Multiple Rates 3".equalsIgnoreCase(type)) {

            return 12;

        } else if ("PERIOD".equalsIgnoreCase(type) || "Variable Prorated".equalsIgnoreCase(type) || "Period-OT".equalsIgnoreCase(type)) {

            return 14;

        } else if ("Per Unit".equalsIgnoreCase(type) || "PER_UNIT".equalsIgnoreCase(type)) {

            return 19;

        } else if ("PROJECT".equalsIgnoreCase(type) || "PROJECT_BASED".equalsIgnoreCase(type) || "Project Based".equalsIgnoreCase(type)) {

            return 15;

        } else {

            return 13;
        }
    }

    public static class WeekEndingDescendingFirstNameAscendingLastNameAscendingComparator implements Comparator<TimeCardActionItem> {
        @Override
        public int compare(TimeCardActionItem lhs, TimeCardActionItem rhs) {
            // Newest week ending first, then worker first name and last name ignoring case;
            // compare calls methods on weekEndingDate and both names directly, so each must be set
            // on every item.
            int compareResult = -lhs.weekEndingDate.compareTo(rhs.weekEndingDate);
            if (compareResult == 0) {
                compareResult = lhs.firstName.compareToIgnoreCase(rhs.firstName);
                if (compareResult == 0) {
                    compareResult = lhs.lastName.compareToIgnoreCase(rhs.lastName);
                }
            }
            return compareResult;
        }
    }

    public interface TimeCardWithShift {}
    public interface PieceRateType {}
    interface ProjectType {}
    public interface PerUnitType {}
    interface HourlyType {}
    public interface DailyType {}
    interface PeriodType {}
    public interface MultiRateType {}
    public interface TimeEngBillType {}

    @Override
    public boolean canApprove() {
        // Approval is offered only when the current user's id differs from approverId.
        return UserSession.Companion.getCurrentUser().getUserId() != approverId;
    }

}
