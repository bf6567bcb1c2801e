/*
 * Holds one changes card parsed by Gson from the JSON keys in the annotations; the type string
 * separates change-order, threshold and billing items. The transient date and estimate fields are
 * skipped by Gson and start null, so the comparators that read them need those fields set before
 * sorting. Identity comes from id, or from bId when id is blank, and canApprove returns false for
 * billing items.
 */
package com.obrano.wand.manager.actionitems.dto;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.changes.dto.ChangeOrderApprovalResponse;

import app.account.UserSession;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.labels.LocalizedStrings;

public class ChangesCardActionItem extends BaseActionItem {

    @SerializedName("id")
    public String id;

    @SerializedName("count")
    public int count;

    @SerializedName("req_id")
    public String requestId;

    @SerializedName("type")
    public String type;

    @SerializedName("sub_type")
    public String subType;

    @SerializedName("days_left")
    public String daysLeft;

    @SerializedName("job_title")
    public String jobTitle;

    @SerializedName("manager_id")
    public String managerId;

    @SerializedName("worker_name")
    public String workerName;

    @SerializedName("worker_user_id")
    public String workerUserId;

    @SerializedName("approver_fName")
    public String approverFirstName;

    @SerializedName("approver_lName")
    public String approverLastName;

    @SerializedName("approver_id")
    public long approverId;

    @SerializedName("approx_change_cost")
    public String approxChangeCost;

    @SerializedName("approx_change_cost_amount")
    public String approxChangeCostAmount;

    @SerializedName("approx_change_cost_cur")
    public String approxChangeCostCurrency;

    @SerializedName("pImg_user_id")
    public String userImageId;

    @SerializedName("opUnitId")
    public String opUnitId = null;

    @SerializedName("worker_fname")
    public String workerFirstName;

    @SerializedName("worker_lname")
    public String workerLastName;

    @SerializedName("billing_batch")
    public String billingBatch;

    @SerializedName("date_requested")
    public String stringDateRequested;

    /**
     * Transient, so Gson never fills it from JSON; it stays null until code assigns it.
     */
    public transient Date createdDate;

    @SerializedName("start_date")
    public String stringStartDate;

    @SerializedName("ty_date")
    public String stringTyDate;

    public transient Date tyDate;

    @SerializedName("requested_by")
    public String requestedBy;

    @SerializedName("b_description")
    public String b_description;
    @SerializedName("b_id")
    public String bId;
    @SerializedName("project_name")
    public String projectName;
    @SerializedName("currency")
    public String currency;
    @SerializedName("positions")
    public String positions;
    @SerializedName("total")
    public String totalString;


    @SerializedName("isApprovalAllowed")
    public String isApprovalAllowed;

    @SerializedName("change_details")
    public List<ChangeDetails> changeDetails;


    public ChangeOrderApprovalResponse approvalResponse;

    public transient Date sortDate;

    // Sort by estimate
    public transient BigDecimal estimate;
    public transient BigDecimal billingEstimate;

    public ChangesCardActionItem() {
    }

    @Override
    public String getSectionName() {
        return "Changes";
    }

    @Override
    public int getItemType() {
        // Matching ignores case, so "threshold" and "THRESHOLD" both give THRESHOLD_HEADCOUNT. Any
        // other string, including null, gives 0, which matches none of the Type constants.
        if ("ChangeOrder".equalsIgnoreCase(type)) {
            return Type.CHANGE_ORDER;
        } else if ("Threshold".equalsIgnoreCase(type)) {
            return Type.THRESHOLD_HEADCOUNT;
        } else if ("Billing".equalsIgnoreCase(type)) {
            return Type.BILLING;
        }

        return 0;
    }

    @Override
    public long getItemId() {
        // Falls back to bId only when TextUtils.isBlank reports id as blank. Whichever string is
        // used must parse as a long, or Long.valueOf throws NumberFormatException.
        return TextUtils.isBlank(id) ? Long.valueOf(bId) : Long.valueOf(id);
    }

    public String getApproverName() {
        // String concatenation writes a null part as "null", so a missing last name ends the
        // result with "null".
        return approverFirstName + " " + approverLastName;
    }

    public String getWorkerName() {
        // Puts the last name before the first, joined by a comma and a space.
        return workerLastName + ", " + workerFirstName;
    }

    @Override
    public boolean canApprove() {
        // Billing items are never approvable here. For other types the result is true whenever the
        // session profile's changes approver id differs from this item's approverId.
        return !"Billing".equalsIgnoreCase(type) && UserSession.ApiClient.getUserProfile().getChangesApproverId() != approverId;
    }

    /**
     * Maps a few known labels to localized text, ignoring case, and returns any other label
     * unchanged; a null label throws NullPointerException.
     */
    public static String localizeLabel(Context context, String label) {
        if (label.equalsIgnoreCase("BILL RATE")) {
            return LocalizedStrings.instance.getBillRateLabel(context);
        } else if (label.equalsIgnoreCase("END DATE")) {
            return LocalizedStrings.getRequisitionEndDate(context);
        } else if (label.equalsIgnoreCase("DEPARTMENT")) {
            return LocalizedStrings.getDepartmentLabel(context);
        } else if (label.equalsIgnoreCase("BUDGET")) {
            return LocalizedStrings.getBudgetLabel(context);
        } else if (label.equalsIgnoreCase("Revision")) {
            return LocalizedStrings.getApprovalTypeLabel(context);
        }

        return label;
    }

    public interface ChangesFeedConstatnts {
    }

    public static class ChangeDetails {

        @SerializedName("change_type")
        public String changeType;

        @SerializedName("new_value")
        public String newValue;

        @SerializedName("new_value_amount")
        public String strNewValueAmount;

        @SerializedName("new_value_cur")
        public String strNewValueCurrency;

        @SerializedName("original_value_cur")
        public String strOriginalValueCur;

        public transient Date newDate;
        public transient Date originalDate;

        @SerializedName("original_value")
        public String originalValue;
    }

    public static class ChangesTypeComparator implements Comparator<ChangesCardActionItem> {
        @Override
        public int compare(ChangesCardActionItem object1, ChangesCardActionItem object2) {
            // Ascending by getItemType, so items of an unknown type (0) come before change orders
            // (1), thresholds (2) and billing (3).
            return ((Integer) (object1.getItemType())).compareTo((object2.getItemType()));
        }
    }

    public static class DateDescendingComparator implements Comparator<ChangesCardActionItem> {

        @Override
        public int compare(ChangesCardActionItem o1, ChangesCardActionItem o2) {
            // Negating compareTo puts newer dates first; a null sortDate on either side throws
            // NullPointerException.
            return -o1.sortDate.compareTo(o2.sortDate);
        }
    }

    public static class EstimateDescendingComparator implements Comparator<ChangesCardActionItem> {

        @Override
        public int compare(ChangesCardActionItem o1, ChangesCardActionItem o2) {
            int result;
            // billingEstimate is used only when both items are billing. A mixed pair, or any other
            // pair, compares estimate, so both fields must be set on the items being sorted.
            if((o1.getItemType() == Type.BILLING && o2.getItemType() == Type.BILLING )){
                result = o1.billingEstimate.compareTo(o2.billingEstimate);
            } else{
                result = o1.estimate.compareTo(o2.estimate);
            }
            // Negated for descending order; BigDecimal.compareTo returns only -1, 0 or 1, so
            // negation cannot overflow.
            return -result;
        }
    }

    public static class CurrencyComparator implements Comparator<ChangesCardActionItem> {

        @Override
        public int compare(ChangesCardActionItem o1, ChangesCardActionItem o2) {
            // Case-sensitive lexicographic order of the currency string; a null currency on either
            // side throws NullPointerException.
            return o1.currency.compareTo(o2.currency);
        }
    }
}
