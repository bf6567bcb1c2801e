/*
 * Gson model of a search reply. Its data wraps a status, one page of SearchDetail items and the
 * total match count, and each detail may carry a list of WorkerDetail entries. SearchDetail
 * equality rests on its id alone, so lists of details find or drop a record whatever its other
 * fields hold.
 */
package com.obrano.wand.manager.search.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.Date;
import java.util.List;

public class SearchResponse extends BaseResponse {

    @SerializedName("data")
    public Data searchResponseData;

    public static class Data {
        @SerializedName("status")
        public int responseStatus;

        @SerializedName("items")
        public List<SearchDetail> searchItems;
        /**
         * Counts all matches, not just this page's items; the search fragment compares it with the
         * rows already shown to decide whether another page exists.
         */
        @SerializedName("total_count")
        public int totalCount;
    }
    /**
     * Empty interface with no members.
     */
    public interface SearchResponseStatus {
    }

    public static class SearchDetail {
        @SerializedName("id") public long id;
        @SerializedName("title") public String title;
        @SerializedName("type") public String type;
        @SerializedName("status") public String status;
        @SerializedName("req_state") public String reqState;
        @SerializedName("req_profile") public String reqProfile;
        @SerializedName("status_detail") public String statusDetails;
        @SerializedName("estimated_cost") public String estimatedCost;
        @SerializedName("bill_rate") public String billRate;
        @SerializedName("supplierName") public String supplierName;
        @SerializedName("manager_id") public Long managerId;
        @SerializedName("manager_fname") public String managerFirstName;
        @SerializedName("manager_lname") public String managerLastName;
        @SerializedName("headcount_approval_status") public String headcountApprovalStatus;
        @SerializedName("financial_approvalStatus") public String financialApprovalStatus;
        @SerializedName("worker_details") public List<WorkerDetail> workerDetailsList;
        @SerializedName("link") public String link;
        /**
         * Dates arrive as strings; Gson skips the transient Date fields below, so they stay null
         * until code sets them.
         */
        @SerializedName("start_date") public String startDateString;
        @SerializedName("end_date") public String endDateString;
        @SerializedName("days_open") public String daysOpen;
        @SerializedName("isEngagement") public boolean isEngagement;
        @SerializedName("base_type") public String baseType;
        public transient Date startDate;
        public transient Date endDate;
        /**
         * These two have no SerializedName, so Gson maps them by their field names.
         */
        public String displayLabel;
        public int rowPosition;

        /**
         * Two details are equal when their ids match, regardless of title, status or any other
         * field.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            SearchDetail other = (SearchDetail) obj;
            if (id != other.id)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Folds the 64-bit id into the hash by xoring its high half into the low half; for id
            // 2^32+1 the xor gives 2^32, the int cast leaves 0, and the hash is 31.
            result = prime * result + (int) (id ^ (id >>> 32));
            return result;
        }
    }

    public static class WorkerDetail {
        @SerializedName("cand_id") public String candidateId;
        @SerializedName("cand_role") public String candidateRole;
        @SerializedName("cand_job") public String candidateJobTitle;
        @SerializedName("cand_name") public String candidateName;
        @SerializedName("cand_fname") public String candidateFname;
        @SerializedName("cand_lname") public String candidateLname;
        @SerializedName("pImg_user_id") public String pUserId;
    }
}
