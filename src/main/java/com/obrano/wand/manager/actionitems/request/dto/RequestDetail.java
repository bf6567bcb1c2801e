/*
 * Gson model of a request detail reply. Its data holds a status and a list of per-request records,
 * each with requester, worker, rate, date and approver fields. Dates arrive as strings. The parsed
 * Date fields have no SerializedName, and nothing in this class fills them. getRequestTypeCode
 * reads only the first record's type and sub type and returns an integer code. It returns 0 when
 * there are no records or no match.
 */
package com.obrano.wand.manager.actionitems.request.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.Date;
import java.util.List;

public class RequestDetail extends BaseResponse {


    /**
     * getRequestTypeCode reads this without a check, so it must be non-null before that call.
     */
    @SerializedName("data")
    public Requestdetaildata detailsObject;


    public static class Requestdetaildata {
        @SerializedName("status")
        public int status;
        @SerializedName("details")
        public List<IndividualRequestData> details;
    }


    public static class IndividualRequestData {
        @SerializedName("id")
        public long id;

//        This is Req Resume ID
        @SerializedName("req_resume_id")
        public long reqResumeId;

//        This is Req Id
        @SerializedName("req_id")
        public long reqId;

        @SerializedName("eng_type")
        public String engType;


        @SerializedName("engTypeForDisplay")
        public String engTypeForDisplay;


        @SerializedName("engBillType")
        public String engBillType;


        /**
         * Kept as the raw string from the reply. parsedDateRequested beside it is not set from
         * this key.
         */
        @SerializedName("date_requested")
        public String dateRequestedInString;

        public Date parsedDateRequested;


        @SerializedName("info")
        public String info;

        @SerializedName("req_status")
        public String reqStatus;

        @SerializedName("reqStatusForDisplay")
        public String reqStatusForDisplay;

        @SerializedName("status")
        public String status;

        @SerializedName("statusForDisplay")
        public String statusForDisplay;

        @SerializedName("supplier_name")
        public String supplierName;

        @SerializedName("worker_fname")
        public String workerfirstName;


        @SerializedName("worker_lname")
        public String workerLastName;


        @SerializedName("worker_name")
        public String workerName;

        @SerializedName("sub_type")
        public String subType;

        //    display sub type to user
        @SerializedName("subTypeForDisplay")
        public String subTypeForDisplay;

        /**
         * Primitive, so a reply without rating reads as 0. The same holds for positions.
         */
        @SerializedName("rating")
        public int rating;

        @SerializedName("dept")
        public String dept;


        @SerializedName("type")
        public String type;

        @SerializedName("fname")
        public String fname;

        @SerializedName("lname")
        public String lname;

        @SerializedName("pImg_user_id")
        public String pImgUserId;

        /**
         * Rates and costs stay as the strings sent in the reply and are not parsed to numbers
         * here.
         */
        @SerializedName("bill_rate")
        public String billRate;

        @SerializedName("currency")
        public String currency;

        /**
         * Gson leaves this and multiRates null, not empty, when the reply omits them.
         */
        @SerializedName("pieceTypes")
        public List<PieceType> pieceTypes;

        @SerializedName("multiRates")
        public List<MultiRate> multiRates;

        @SerializedName("bill_rate_type")
        public String billRateType;

        @SerializedName("estimated_cost")
        public String estimatedCost;

        @SerializedName("bill_rate_fm")
        public String billRateFm;

        @SerializedName("estimated_cost_fm")
        public String estimatedCostFm;

        @SerializedName("positions")
        public int positions;

        @SerializedName("cm_fname")
        public String cmFirstName;

        @SerializedName("cm_lname")
        public String cmLastName;

        @SerializedName("requirement")
        public String requirement;

        @SerializedName("description")
        public String description;


        @SerializedName("reason")
        public String reason;

        @SerializedName("reason_detail")
        public String reasonDetail;


        @SerializedName("start_date")
        public String startDatedateRequestedInString;

        public Date parsedStartDate;

        @SerializedName("est_end_date")
        public String estEndDatedateRequestedInString;

        public Date parsedEstEndDate;

        @SerializedName("isEngagement")
        public boolean isEngagement;

        /**
         * Null when the reply has no approvers key.
         */
        @SerializedName("approvers")
        public List<ApproverDetail> approvers;
    }

    public static class ApproverDetail {

        @SerializedName("id")
        public long id;

        @SerializedName("name")
        public String name;

        @SerializedName("fname")
        public String fname;

        @SerializedName("lname")
        public String lname;

        @SerializedName("email")
        public String email;

        @SerializedName("status")
        public String status;

        @SerializedName("status_update_date")
        public String statusUpdateDateInString;

        public Date parsedStatusUpdateDate;

        @SerializedName("comments")
        public String comments;

        /**
         * Primitive booleans read as false when the reply omits them.
         */
        @SerializedName("isCurrentApprover")
        public boolean isCurrentApprover;

        @SerializedName("isFinalApprover")
        public boolean isFinalApprover;
    }

    public static class PieceType {
        @SerializedName("type")
        public String type;

        @SerializedName("billRate")
        public String billRate;

        /**
         * Long, so a missing unitsWorked reads as 0.
         */
        @SerializedName("unitsWorked")
        public long unitsWorked;
    }

    public static class MultiRate {
        @SerializedName("type")
        public String type;

        @SerializedName("billRate")
        public String billRate;

        @SerializedName("billRateType")
        public String billRateType;
    }

    public interface BillRateType {
    }


    public interface EngBillType {
    }


    /**
     * Returns 0 when details is null or empty. Otherwise only element 0 is examined, and any later
     * records are ignored.
     */
    public int getRequestTypeCode() {
//        maps the first detail's type and sub type to an action item type code
        if (detailsObject.details == null || detailsObject.details.isEmpty())
            return 0;
        IndividualRequestData data = detailsObject.details.get(0);
        String type = data.type;
        String subtype = data.subType;
        // Matching ignores case, so headcount and HEADCOUNT both give 9. The type is checked
        // before the sub type, so a Headcount type gives 9 whatever the sub type is.
        if ("Headcount".equalsIgnoreCase(type))
            return 9;
        if ("Candidate Hiring".equalsIgnoreCase(type))
            return 20;
        // A null or empty type is handled like Financial, so the sub type decides; for example, a
        // null type with sub type payroll gives 16.
        if ("Financial".equalsIgnoreCase(type) || TextUtils.isEmpty(type)) {
            if ("Project".equalsIgnoreCase(subtype)) {
                return 11;
            }
            if ("Staffing".equalsIgnoreCase(subtype))
                return 10;
            if ("Payroll".equalsIgnoreCase(subtype))
                return 16;
            if ("Direct Hire".equalsIgnoreCase(subtype))
                return 17;
            if ("Managed Services".equalsIgnoreCase(subtype))
                return 18;
        }
        // Reached for any other type, or for a Financial or empty type whose sub type is
        // unmatched. equalsIgnoreCase returns false for null, so a null sub type never matches.
        return 0;
    }
}
