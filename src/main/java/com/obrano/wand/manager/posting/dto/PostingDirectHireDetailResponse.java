/*
 * Gson model for a direct-hire posting's detail: a status plus a list of detail items. Each item
 * carries identity and status fields, display strings, and raw name and type strings beside
 * transient copies that are filled in code. Rate ranges arrive as paired amount and display
 * strings, and nested lists hold positions, financials, sourcing and requirement info.
 * PostingListingResponse embeds DetailItem directly in its listing rows.
 */
package com.obrano.wand.manager.posting.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class PostingDirectHireDetailResponse extends PostingDetailBaseResponse
{
	@SerializedName("data") public Data data;

	public static class Data
	{
		@SerializedName("status") public int status;
		/**
		 * The JSON key "details" maps to a list of items, not to a single object.
		 */
		@SerializedName("details") public List<DetailItem> detailItem;
	}

	public static class DetailItem
	{
		@SerializedName("reqId") public long reqId;
		@SerializedName("title") public String title;
		@SerializedName("type") public String type;
		@SerializedName("engBillType") public String engBillingType;

		@SerializedName("status") public String status;
		@SerializedName("statusReason") public String statusReason;

		@SerializedName("duration") public String duration;

		@SerializedName("candidates") public int candidatesCount;
		@SerializedName("belvaLiaCount") public int belvaLiaCount;

		@SerializedName("baseTypeForDisplay") public String baseTypeForDisplay;
		@SerializedName("typeForDisplay") public String typeForDisplay;
		@SerializedName("statusForDisplay") public String statusForDisplay;
		@SerializedName("statusReasonForDisplay") public String statusReasonForDisplay;
		/**
		 * Transient, so it is never parsed. It starts at 0 and holds an order assigned in code.
		 */
		public transient int sortOrder;

		/**
		 * Each str-prefixed field keeps the raw JSON string. Gson leaves the matching transient
		 * field without the prefix null, so it must be filled in code.
		 */
		@SerializedName("base_type") public String strBaseType;
		@SerializedName("project_name") public String strProjectName;
		public transient String projectName;
		@SerializedName("worker_fname") public String strWorkerFirstName;
		public transient String workerFirstName;
		@SerializedName("worker_lname") public String strWorkerLastName;
		public transient String workerLastName;
		@SerializedName("worker_mname") public String strMidName;
		public transient String midName;
		@SerializedName("job_level") public String strJobLevel;
		public transient String jobLevel;
		public transient String baseType;
		@SerializedName("supplier_name") public String strSupplierName;
		public transient String supplierName;
		@SerializedName("currency") public String currency;
		@SerializedName("currencyCode") public String currencyCode;
		/**
		 * These four decimals have no annotation and are not transient, so Gson maps them by their
		 * Java names. Without such keys they stay null.
		 */
		public BigDecimal minAmount;
		public BigDecimal maxAmount;
		public BigDecimal averageAmount;
		public BigDecimal totalAmount;

		@SerializedName("actionableText") public String actionableText;
		@SerializedName("req_supplierCnt") public int reqSupplierCount;
		@SerializedName("supplierCnt ") public int supplierCount;

		@SerializedName("manager_id") public long managerId;
		@SerializedName("pImg_user_id") public long pImgUserId;

		/**
		 * Uses the base class's AttachmentInfo with name, key and url.
		 */
		@SerializedName("attachments") public List<AttachmentInfo> attachmentDetails;
		/**
		 * Each rate range arrives twice, as an "_amount" string and as a display string.
		 */
		@SerializedName("lowRateRange_amount") public String lowRateRangeAmount;
		@SerializedName("lowRateRange") public String lowRateRange;
		@SerializedName("averageRateRange_amount") public String avgRateRangeAmt;
		@SerializedName("averageRateRange") public String avgRateRange;
		@SerializedName("highRateRange_amount") public String highRateRangeAmount;

		@SerializedName("highRateRange") public String highRateRange;
		@SerializedName("multiRates") public List<MultipleRatesInfo> multipleRatesInfo;
		@SerializedName("pieceTypes") public List<PieceTypeInfo> pieceTypeInfo;

		@SerializedName("pos_det") public List<PositionInfo> positionDetails;
		@SerializedName("financials") public List<FinanicalInfo> finanicalInfo;

		/**
		 * A plain int count, unlike the approvers list in the approvals response.
		 */
		@SerializedName("approvals") public int approvalCount;		// count of approvals
		@SerializedName("sourcing") public List<SourcingItem> sourcings;

		/**
		 * Spend and maximum salary also come as display and amount string pairs. The amount keys
		 * differ in style: "totalEstimationSpendAmount" has no underscore, while
		 * "maxBaseSalary_amount" has one.
		 */
		@SerializedName("totalEstimationSpend") public String totalEstimationSpend;
		@SerializedName("totalEstimationSpendAmount") public String totalEstimationSpendAmount;
		@SerializedName("maxBaseSalary_amount") public String maxBaseSalaryAmount;
		@SerializedName("maxBaseSalary") public String maxBaseSalary;

		@SerializedName("req_info") public List<RequirementInfo> requirementInfo;
	}

	public static class SourcingItem
	{
		@SerializedName("name") public String name;
		@SerializedName("state") public String state;
	}

	public static class PositionInfo
	{
		/**
		 * Position counts are ints, while dates and schedule values stay strings.
		 */
		@SerializedName("positions") public int positionCount;
		@SerializedName("cm_fname") public String CMFirstName;
		@SerializedName("cm_lname") public String CMLastName;

		/**
		 * The date keys mix styles, "start_date" and "endDate", in both PositionInfo and
		 * RequirementInfo.
		 */
		@SerializedName("start_date") public String startDate;
		@SerializedName("endDate") public String endDate;

		@SerializedName("daysPerWeek") public String daysPerWeek;
		@SerializedName("hoursPerDay") public String hoursPerDay;
		@SerializedName("hoursPerWeek") public String hoursPerWeek;

		@SerializedName("scheduleNote") public String scheduleNote;
		@SerializedName("reason") public String reason;
		@SerializedName("reasonDetail") public String reasonDetail;
		@SerializedName("remainingPositions") public int remainingPositions;
	}

	public static class FinanicalInfo
	{
		/**
		 * Every financial figure here is a string, with the currency as a separate string.
		 */
		@SerializedName("rate_info") public String rateInfo;
		@SerializedName("base_salary") public String baseSalary;
		@SerializedName("bonus_suplr_sourced") public String bonusSuplrSourced;
		@SerializedName("bonus_percent") public String bonusPercent;
		@SerializedName("estd_spend") public String estdSpend;
		@SerializedName("estd_fees") public String estdFees;
		@SerializedName("admin_expense") public String adminExpense;
		@SerializedName("travel_expense") public String travelExpense;
		@SerializedName("currency") public String currency;
	}

	public static class RequirementInfo
	{
		/**
		 * Transient, so it is never read from JSON and must be set in code.
		 */
		public transient String displayLocation;

		@SerializedName("manager") public String mgrName;
		@SerializedName("manager_fname") public String mgrFirstName;
		@SerializedName("manager_lname") public String mgrLastName;

		@SerializedName("department") public String department;
		@SerializedName("location") public String location;
		@SerializedName("start_date") public String startDate;
		@SerializedName("endDate") public String endDate;
		@SerializedName("daysOpen") public int daysOpen;
		@SerializedName("type") public String type;

	}
}
