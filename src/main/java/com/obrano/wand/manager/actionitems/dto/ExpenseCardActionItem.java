/*
 * Holds one expense card parsed by Gson. The isTravel flag splits items into the WHIP and EXPENSE
 * types, and the numeric id field is the identity directly. The transient weekEndingDate and
 * amount are skipped by Gson, so they must be set before the comparators that read them are used.
 * The nested comparators order lists by week ending date, amount or display name.
 */
package com.obrano.wand.manager.actionitems.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.account.UserSession;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

public class ExpenseCardActionItem extends BaseActionItem {

    /**
     * Transient, so Gson skips it; it keeps its default of 1 after parsing.
     */
    public transient int sortOrder = 1;

    @SerializedName("id")
    public long id;

    @SerializedName("req_id")
    public long requestId;

    @SerializedName("isTravel")
    public boolean isTravel;

    @SerializedName("title")
    public String title;

    @SerializedName("manager_id")
    public long managerId;

    @SerializedName("supplier_name")
    public String supplierName;

    @SerializedName("fname")
    public String firstName;

    @SerializedName("lname")
    public String lastName;

    @SerializedName("week_ending")
    public String stringWeekEnding;

    public transient Date weekEndingDate;

    @SerializedName("amount_value")
    public String amountInString;

    public transient BigDecimal amount;

    @SerializedName("curncy_unit")
    public String amountCurrency;

    @SerializedName("expenseRedFlagged")
    public boolean expenseRedFlagged;

    @SerializedName("pImg_user_id")
    public String userImageId;

    @SerializedName("type")
    public String type;

    @Deprecated
    @SerializedName("amount_value_cur")
    public String amountValueCur;


    @Deprecated
    @SerializedName("isProject")
    public boolean isProject;

    @Deprecated
    @SerializedName("partiallyApproved")
    public boolean partiallyApproved;

    @Deprecated
    @SerializedName("partiallyRejected")
    public boolean partiallyRejected;

    @Deprecated
    @SerializedName("req_type")
    public String requestType;

    @SerializedName("approver_id")
    public long approverId;

    // Manager name
    @SerializedName("manager_fname")
    public String managerFirstName;

    @SerializedName("manager_lname")
    public String managerLastName;

    @SerializedName("statusForDisplay")
    public String statusForDisplay;

    @SerializedName("typeForDisplay")
    public String typeForDisplay;

    @SerializedName("reqTypeForDisplay")
    public String reqTypeForDisplay;

    public ExpenseCardActionItem() {
    }

    @Override
    public int getItemType() {
        // Travel items report WHIP (4), and all others report EXPENSE (5).
        return isTravel ? Type.WHIP : Type.EXPENSE;
    }

    @Override
    public long getItemId() {
        return id;
    }

    @Override
    public boolean canApprove() {
        // Unlike changes cards, there is no type exclusion: the result is true whenever the
        // session's expense approver id differs from approverId.
        return UserSession.ApiClient.getUserProfile().getExpenseApproverId() != approverId;
    }

    @Override
    public String getSectionName() {
        return "Expense";
    }

    public static class WeekEndingDateComparatorDescending implements Comparator<Object> {

        @Override
        public int compare(Object object1, Object object2) {
            // Arguments are cast to Date and compared in reverse, so later dates sort first; a
            // non-Date argument throws ClassCastException.
            return ((Date) object2).compareTo(((Date) object1));
        }
    }

    public static class WeekEndingDescendingFirstNameAscendingLastNameAscendingComparator
            implements Comparator<ExpenseCardActionItem> {

        public int compare(ExpenseCardActionItem object1,
                           ExpenseCardActionItem object2) {
            // Week ending date descending comes first; a null weekEndingDate on either side throws
            // NullPointerException.
            int result = -(object1.weekEndingDate)
                    .compareTo((object2.weekEndingDate));
            // Ties fall to first name, then last name, both ignoring case; when either item lacks
            // the name, the tie stays at 0.
            if (result == 0 && object1.firstName != null
                    && object2.firstName != null) {
                result = object1.firstName.compareToIgnoreCase(object2.firstName);

                if (result == 0 && object1.lastName != null
                        && object2.lastName != null) {
                    result = object1.lastName.compareToIgnoreCase(object2.lastName);
                }
            }

            return result;
        }
    }

    public static class AmountComparatorDescending implements Comparator<ExpenseCardActionItem> {
        public int compare(ExpenseCardActionItem object1, ExpenseCardActionItem object2) {
            // Swapping the arguments gives descending order: amounts 50 and 20 put 50 first.
            return object2.amount.compareTo(object1.amount);
        }
    }

    public static class NameComparatorAscending implements Comparator<ExpenseCardActionItem> {

        public int compare(ExpenseCardActionItem object1, ExpenseCardActionItem object2) {
            String firstNameTelent1 = object1.firstName;
            String firstNameTelent2 = object2.firstName;

            // An empty first name falls back to the supplier name, then to the empty string, which
            // sorts before any non-empty name. Example: supplier "Delta" with no first name,
            // against first name "echo", compares "delta" to "echo" ignoring case and sorts first.
            if (TextUtils.isEmpty(firstNameTelent1)) {
                if (!TextUtils.isEmpty(object1.supplierName)) {
                    firstNameTelent1 = object1.supplierName;
                } else {
                    firstNameTelent1 = "";
                }
            }

            if (TextUtils.isEmpty(firstNameTelent2)) {
                if (!TextUtils.isEmpty(object2.supplierName)) {
                    firstNameTelent2 = object2.supplierName;
                } else {
                    firstNameTelent2 = "";
                }
            }

            int result = firstNameTelent1.compareToIgnoreCase(firstNameTelent2);

            // Last name breaks ties only when both are non-empty; the supplier fallback never
            // applies to it.
            if (result == 0 && !TextUtils.isEmpty(object1.lastName) &&
                    !TextUtils.isEmpty(object2.lastName)) {
                result = object1.lastName.compareToIgnoreCase(object2.lastName);
            }

            return result;
        }
    }
}
