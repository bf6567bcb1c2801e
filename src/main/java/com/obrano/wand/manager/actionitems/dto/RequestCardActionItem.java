/*
 * Gson-mapped request card for the manager action list, holding request, worker, manager, approver
 * and cost details. Its item type comes from the type string and, for Financial requests, from the
 * sub-type; the section name is always "Request". Two nested comparators order lists by request
 * date or by estimated cost. Both read fields that are not plain JSON copies: estimatedCost is
 * transient, and dateRequested has no serialized name while the request date arrives as the string
 * stringDateRequested.
 */
package com.obrano.wand.manager.actionitems.dto;

import app.account.UserSession;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

public class RequestCardActionItem extends BaseActionItem {

    public interface RequestType {
    }

    @SerializedName("id")
    public long id;

    @SerializedName("req_id")
    public long requestId;

    @SerializedName("req_resume_id")
    public long requestResumeId;

    @SerializedName("type")
    public String type;

    @SerializedName("sub_type")
    public String subType;

    @SerializedName("fname")
    public String managerFirstName;

    @SerializedName("lname")
    public String managerLastName;

    @SerializedName("title")
    public String title;

    @SerializedName("rating")
    public int rating;

    @SerializedName("req_status")
    public String requestStatus;

    @SerializedName("requirement")
    public String requirement;

    @SerializedName("supplier")
    public String supplier;

    @SerializedName("prof_img")
    public String profImg;

    @SerializedName("pImg_user_id")
    public String userImageId;

    @SerializedName("currency")
    public String currency;

    @SerializedName("eng_id")
    public long engagementId;

    /**
     * Gson skips this transient field, yet EstimatedCostDescComparator reads it, so it must be set
     * on every item before that sort.
     */
    public transient BigDecimal estimatedCost;

    @SerializedName("estimated_cost")
    public String estimatedCostWithCurrency;

    @SerializedName("estimated_cost_fm")
    public String stringEstimatedCost;

    @SerializedName("startDate")
    public String startDate;

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("positions")
    public String noOfPositions;

    @SerializedName("days_left")
    public int daysLeft;

    @SerializedName("date_requested")
    public String stringDateRequested;

    /**
     * The date_requested value lands in stringDateRequested; this Date is what
     * DateRequestedDescComparator reads.
     */
    public Date dateRequested;

    @SerializedName("manager_id")
    public long managerId;

    @SerializedName("cm_fname")
    public String CMFirstName;

    @SerializedName("cm_lname")
    public String CMLastName;

    @SerializedName("project_name")
    public String projectName;

    @SerializedName("worker")
    public String workerName;

    @SerializedName("worker_fname")
    public String workerFirstName;

    @SerializedName("worker_lname")
    public String workerLastName;

    @SerializedName("approver_id")
    public long approverId;

    @SerializedName("approver_fName")
    public String approverFirstName;

    @SerializedName("approver_lName")
    public String approverLastName;

    @Override
    public String getSectionName() {
        return "Request";
    }

    @Override
    public int getItemType() {
        // Case-insensitive: Headcount gives 9 and Candidate Hiring 20; Financial also needs a
        // matching sub-type, so type "financial" with sub_type "payroll" gives 16, while Financial
        // with an unknown or null sub-type, or any other type, stays 0.
        int type = 0;
        if ("Headcount".equalsIgnoreCase(this.type)) {
            type = 9;
        } else if ("Candidate Hiring".equalsIgnoreCase(this.type)) {
            type = 20;
        } else if ("Financial".equalsIgnoreCase(this.type)) {
            if ("Project".equalsIgnoreCase(this.subType)) {
                type = 11;
            } else if ("Staffing".equalsIgnoreCase(this.subType)) {
                type = 10;
            } else if ("Payroll".equalsIgnoreCase(this.subType)) {
                type = 16;
            } else if ("Direct Hire".equalsIgnoreCase(this.subType)) {
                type = 17;
            } else if ("Managed Services".equalsIgnoreCase(this.subType)) {
                type = 18;
            }
        }
        return type;
    }

    @Override
    public long getItemId() {
        return id;
    }

    @SerializedName("opUnitId")
    public String opUnitId = null;

    public static class DateRequestedDescComparator implements Comparator<RequestCardActionItem> {
        @Override
        public int compare(RequestCardActionItem lhs, RequestCardActionItem rhs) {
            // Newest request comes first. Items without a date come after all dated items.
            if (lhs.dateRequested == null || rhs.dateRequested == null) {
                return lhs.dateRequested == null ? (rhs.dateRequested == null ? 0 : 1) : -1;
            }
            return -lhs.dateRequested.compareTo(rhs.dateRequested);

        }
    }

    public static class EstimatedCostDescComparator implements Comparator<RequestCardActionItem> {
        @Override
        public int compare(RequestCardActionItem lhs, RequestCardActionItem rhs) {
            // Highest estimated cost first; BigDecimal.compareTo ignores scale, so 100 and 100.00
            // tie.
            return -lhs.estimatedCost.compareTo(rhs.estimatedCost);
        }
    }

    @Override
    public boolean canApprove() {
        // Unlike the time card items, this compares the current user's person id, not the user id,
        // with approverId; approval is offered only when they differ.
        return UserSession.Companion.getCurrentUser().getPersonId() != approverId;
    }
}
