/*
 * Gson model of one change-order approval record. Each field is filled from the snake_case JSON
 * key named in its annotation, and amounts, rates and dates are all kept as strings. The transient
 * Date fields are skipped by Gson in both directions, so they stay null after parsing until code
 * fills them from the matching string. Nested types hold approver entries and time or expense
 * summary lines, and the change details reuse ChangesCardActionItem.ChangeDetails.
 */
package com.obrano.wand.manager.actionitems.changes.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;

import java.util.Date;
import java.util.List;

public class ChangeOrderApprovalDetail {

	@SerializedName("amnt_exclude_tax") public String amntExcludeTax;
	@SerializedName("amnt_vat_svc_tax") public String amntVatSvcTax;
	@SerializedName("approvers") public List<ApproverDetail> approvers;
	@SerializedName("approx_change_cost") public String approxChangeCost;
	@SerializedName("approx_change_cost_amount") public String approxChangeCostAmount;
	@SerializedName("approx_change_cost_cur") public String approxChangeCostCur;
	@SerializedName("bill_rate") public String billRate;
	@SerializedName("bill_rate_fm") public String billRateFm;
	@SerializedName("bill_rate_new") public String billRateNew;
	@SerializedName("bill_rate_new_fm") public String billRateNewFm;
	@SerializedName("bill_rate_type") public String billRateType;
	/**
	 * Gson matches the annotation value literally, so this key must stay exactly as written for
	 * the two fields to be filled.
	 */
	@SerializedName("bill_reate_existing") public String billReateExisting;
	@SerializedName("bill_reate_existing_fm") public String billReateExistingFm;
	@SerializedName("billings_to_date") public String billingsToDate;
	@SerializedName("billings_to_date_fm") public String billingsToDateFm;
	/**
	 * The raw date string stays here. parsedDate, just below, is the place for its parsed form.
	 */
	@SerializedName("date_requested") public String dateRequestedString;
	/**
	 * Transient, so Gson never reads or writes it. It is null after deserialization.
	 */
	public transient Date parsedDate;
	@SerializedName("dept") public String dept;
	@SerializedName("currency") public String currency;
	@SerializedName("eng_type") public String engType;
	@SerializedName("est_end_date") public String estEndDate;
	@SerializedName("estimated_cost") public String estimatedCost;
	@SerializedName("estimated_cost_fm") public String estimatedCostFm;
	@SerializedName("fname") public String fname;
	@SerializedName("id") public String id;
	@SerializedName("info") public String info;
	@SerializedName("lname") public String lname;
	@SerializedName("max_bill_rate_info") public String maxBillRateInfo;
	@SerializedName("positions") public String positions;
	@SerializedName("reason") public String reason;
	@SerializedName("reason_detail") public String reasonDetail;
	@SerializedName("req_id") public String reqId;
	@SerializedName("status") public String status;
	@SerializedName("requirement") public String requirement;
	@SerializedName("start_date") public String startDate;
	@SerializedName("sub_type") public String subType;
	@SerializedName("type") public String type;
	@SerializedName("requested_by") public String requestedBy;
	@SerializedName("supplier_name") public String supplierName;
	@SerializedName("user_id") public String userId;
	@SerializedName("worker_firstname") public String workerFirstname;
	@SerializedName("worker_lastname") public String workerLastname;
	@SerializedName("worker_user_id") public String workerUserId;
	@SerializedName("title") public String title;

	/**
	 * Any list field is null rather than empty when its key is absent from the payload.
	 */
	@SerializedName("summ_time_exp") public List<SummaryTimeExpense> summaryTimeExpense;
	public static class SummaryTimeExpense {
		@SerializedName("amount") public String amount;
		@SerializedName("name") public String name;
	}

	@SerializedName("change_details") public List<ChangesCardActionItem.ChangeDetails> changeDetails;

	/**
	 * One approver in the chain. Its status date follows the same string plus transient Date
	 * pattern as the parent record.
	 */
	public static class ApproverDetail {
		@SerializedName("status_update_date") public String statusUpdateDateString;
		public transient Date statusUpdateDate;
		@SerializedName("comments") public String comments;
		@SerializedName("email") public String email;
		@SerializedName("fname") public String fname;
		@SerializedName("id") public String id;
		/**
		 * These flags arrive as strings, not booleans, so callers must compare their text.
		 */
		@SerializedName("isCurrentApprover") public String isCurrentApprover;
		@SerializedName("isFinalApprover") public String isFinalApprover;
		@SerializedName("lname") public String lname;
		@SerializedName("name") public String name;
		@SerializedName("status") public String status;
	}

	/**
	 * Maps the sub-type label to a numeric code: "Managed Services" gives 3 and "Direct Hire"
	 * gives 4. Matching is exact and case-sensitive, and unknown labels give -1. A null subType
	 * throws NullPointerException because a String switch calls hashCode.
	 */
	public int getSubTypeCode() {
		switch (subType) {
			case "Staffing": return 1;
			case "Payroll": return 2;
			case "Project": return 5;
			case "Managed Services": return 3;
			case "Direct Hire": return 4;
		}
		return -1;
	}

	public String getWorkerFullName() {
		// String concatenation turns a null part into the text "null". With only workerFirstname
		// set, the result ends in " null".
		return workerFirstname + " " + workerLastname;
	}
}
