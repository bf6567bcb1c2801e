/*
 * Gson-mapped project billing card for the manager action list, adding manager, supplier, project
 * and week-ending data to the time card base. The JSON type string sets the item type, and the
 * item type picks the section name. Four nested comparators order lists of these cards by amount,
 * supplier name or week ending. The week ending arrives as the string stringWeekEnding:
 * WeekEndingComparator parses it on each comparison, while the combined comparator reads
 * weekEndingDate, which Gson skips and other code must fill before sorting.
 */
package com.obrano.wand.manager.actionitems.dto;

import android.content.Context;

import app.account.UserSession;
import app.util.DateUtils2;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

public class ProjectCardActionItem extends TimeCardBaseActionItem {

    @SerializedName("manager_id")
    public long managerId;

    @SerializedName("manager_fname")
    public String managerFirstName;

    @SerializedName("manager_lname")
    public String managerLastName;

    @SerializedName("approver_id")
    public long approverId;

    @SerializedName("supplier_name")
    public String supplierName;

    @SerializedName("project_name")
    public String projectName;

    @SerializedName("type")
    public String type;

    @SerializedName("amount_value_cur")
    public String currency;

    @SerializedName("flag")
    public boolean flag;

    @SerializedName("week_ending")
    public String stringWeekEnding;

    @SerializedName("hasAttachments")
    public boolean hasAttachments;

    @SerializedName("isProject")
    public boolean isProject;

    @SerializedName("isTravel")
    public boolean isTravel;

    public transient Date weekEndingDate;

    @Override
    public String getSectionName() {
        // Only 7, the Expense type, gets the expense heading; 8 and the fallback 0 both get the
        // time heading.
        int sectionId = getItemType();
        return sectionId == 7 ? "Project Billing Expense" : "Project Billing Time";
    }

    @Override
    public int getItemType() {
        // Matching ignores case, so "EXPENSE" gives 7, and a null or unknown type stays 0 because
        // equalsIgnoreCase returns false for null.
        int sectionId = 0;
        if (("Project".equalsIgnoreCase(type))) {
            sectionId = 8;
        } else if ("Expense".equalsIgnoreCase(type)) {
            sectionId = 7;
        }
        return sectionId;
    }

    @Override
    public long getItemId() {
        return id;
    }

    public static class AmountComparator implements Comparator<ProjectCardActionItem> {
        @Override
        public int compare(ProjectCardActionItem lhs, ProjectCardActionItem rhs) {
            // Largest amount first, by negating BigDecimal.compareTo; 10.50 sorts before 9, and
            // 1.5 ties with 1.50 because compareTo ignores scale.
            return -lhs.amount.compareTo(rhs.amount);
        }
    }

    public static class NameComparator implements Comparator<ProjectCardActionItem> {
        @Override
        public int compare(ProjectCardActionItem lhs, ProjectCardActionItem rhs) {
            // Ascending supplier name ignoring case, so "acme" and "Acme" tie.
            return lhs.supplierName.compareToIgnoreCase(rhs.supplierName);
        }
    }

    public static class WeekEndingComparator implements Comparator<ProjectCardActionItem> {
        private final Context context;

        public WeekEndingComparator(Context context) {
            this.context = context;
        }

        /**
         * Uses the shared US numeric date format; on a ParseException it prints the trace and
         * returns null, which compare then treats as a missing date.
         */
        static Date parseWeekEnding(ProjectCardActionItem item, Context context) {
            Date weekEndingDate = null;
            try {
                weekEndingDate = DateUtils2.usNumericDateFormat().parse(item.stringWeekEnding);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            return weekEndingDate;
        }

        @Override
        public int compare(ProjectCardActionItem lhs, ProjectCardActionItem rhs) {
            int compareResult = 0;

            Date lhsDate = parseWeekEnding(lhs, context);
            Date rhsDate = parseWeekEnding(rhs, context);
            // A missing date sorts after every parsed date; two missing dates count as equal.
            if (lhsDate != null && rhsDate != null) {
                // Operands are swapped so the later week ending sorts first.
                compareResult = rhsDate.compareTo(lhsDate);
            } else if (lhsDate != null) {
                compareResult = -1;
            } else if (rhsDate != null) {
                compareResult = 1;
            }

            return compareResult;
        }
    }

    public static class WeekEndingDescendingFirstNameAscendingLastNameAscendingComparator implements Comparator<ProjectCardActionItem> {
        @Override
        public int compare(ProjectCardActionItem lhs, ProjectCardActionItem rhs) {
            // Reads the transient weekEndingDate rather than the string, so every item needs it
            // set before sorting; ties fall back to manager first name, then last name, each
            // ignoring case.
            int compareResult = -lhs.weekEndingDate.compareTo(rhs.weekEndingDate);
            if (compareResult == 0) {
                compareResult = lhs.managerFirstName.compareToIgnoreCase(rhs.managerFirstName);
                if (compareResult == 0) {
                    compareResult = lhs.managerLastName.compareToIgnoreCase(rhs.managerLastName);
                }
            }
            return compareResult;
        }
    }

    @Override
    public boolean canApprove() {
        // Approval is offered only when the signed-in user's id differs from approverId.
        return UserSession.Companion.getCurrentUser().getUserId() != approverId;
    }
}
