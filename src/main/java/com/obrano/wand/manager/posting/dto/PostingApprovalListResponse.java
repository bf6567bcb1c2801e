/*
 * Gson model for the posting approvals list: a status plus a list of approval items. Each item
 * carries requester, worker and manager names, cost and rate strings, change details and
 * approvers. Transient fields are skipped by Gson and hold values worked out after parsing, such
 * as dates and decimal amounts. The two comparators order items by the parsed requestedDate, so
 * that field must be filled before sorting.
 */
package com.obrano.wand.manager.posting.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PostingApprovalListResponse extends BaseResponse {

	@SerializedName("data") public Data data;

	public static class Data
	{
		@SerializedName("status") public int status;
		@SerializedName("items") public List<ApprovalItem> approvals;
	}

    public static class ApprovalItem
    {
        @SerializedName("id") public long id;
        @SerializedName("date_requested") public String strRequestedDate;
        /**
         * Not transient, so Gson would also fill it from a "requestedDate" key if the JSON had
         * one. Both comparators read this field, not the raw string.
         */
        public Date requestedDate;

        @SerializedName("reqId") public long reqId;
        @SerializedName("opUnitId") public String opUnitId = null;
        @SerializedName("title") public String title;
        @SerializedName("worker_fname") public String workerFirstName;
        @SerializedName("worker_lname") public String workerLastName;
        @SerializedName("fname") public String firstName;
        @SerializedName("lname") public String lastName;
        @SerializedName("cm_fname") public String CMFirstName;
        @SerializedName("cm_lname") public String CMLastName;
        @SerializedName("job_title") public String jobTitle;

        /**
         * Gson skips transient fields in both directions, so after parsing they start as null.
         */
        public transient String approvalDateLabel;
        public transient String displayName;
        /**
         * These have no annotation and are not transient, so Gson maps them by the Java names
         * "approvalCount" and "approvalLevel". Without those keys they stay 0.
         */
        public int approvalCount;
        public int approvalLevel;

        /**
         * The positions value arrives as a string, not a number.
         */
        @SerializedName("positions") public String strPositions;

        @SerializedName("type") public String strApprovalType;
        public transient String approvalCategory;

        @SerializedName("estimated_cost") public String strEstimatedCost;
        /**
         * A decimal counterpart of strEstimatedCost, in the unit given by currency. It is not
         * transient, so Gson maps it by its Java name.
         */
        public BigDecimal estimatedCostAmount;
        @SerializedName("estimated_cost_cur") public String currency;

        @SerializedName("status") public String status;

        @SerializedName("requested_by") public String requestedBy;

        @SerializedName("approval_date") public String strApprovalDate;
        public transient Date approvalDate;
        @SerializedName("req_rate_amount") public String StrReqRateAmount;
        public transient BigDecimal requisitionRateAmount;
        public transient List<QuoteDetails.Attachment> attachmentItems;

        @SerializedName("change_details") public List<ChangeDetailItem> changeDetails;
        @SerializedName("approvers") public List<ApproverItem> approvers;

    }

    public static class ChangeDetailItem
    {
        @SerializedName("change_type") public String changeType;
        @SerializedName("new_value_cur") public String newValueCurrency;
        @SerializedName("original_value_cur") public String originalValueCurrency;
        @SerializedName("original_value_amount") public String originalValueAmount;
        @SerializedName("new_value_amount") public String newValueAmount;
        @SerializedName("original_value") public String originalValue;
        @SerializedName("new_value") public String newValue;
    }

    public interface ApprovalType
    {
    }

    public static class ApproverItem
    {
        @SerializedName("id") public long approverId;
        @SerializedName("result") public String result;
        @SerializedName("status") public String status;

        @SerializedName("approver_name") public String approverName;
        @SerializedName("approver_fname") public String approverFirstName;
        @SerializedName("approver_lname") public String approverLastName;
        @SerializedName("comment") public String comment;
        @SerializedName("email_id") public String emailId;


        @SerializedName("approved_date") public String approved_date;
        /**
         * Not transient, so Gson also looks for a "parsedApprovalDate" key.
         */
        public Date parsedApprovalDate;
        public transient String displayDate;

        /**
         * Two approval-date keys are mapped on an approver: "approved_date" above and "apprDate"
         * here.
         */
        @SerializedName("apprDate") public String strApprovalDate;
    }

    public interface ApprovalStatus
    {
    }

    /**
     * Throws NullPointerException if either item's requestedDate is null, so dates must be parsed
     * before sorting.
     */
    public static class RequestedDateAscendingComparator implements Comparator<ApprovalItem>
    {
        @Override
        public int compare(ApprovalItem a1, ApprovalItem a2)
        {
            return a1.requestedDate.compareTo(a2.requestedDate);
        }
    }

    public static class RequestedDateDescendingComparator implements Comparator<ApprovalItem>
    {
        @Override
        public int compare(ApprovalItem a1, ApprovalItem a2)
        {
            // Negation reverses the order, putting the newest first. Date.compareTo returns only
            // -1, 0 or 1, so negating it cannot overflow.
            return -a1.requestedDate.compareTo(a2.requestedDate);
        }
    }
}
