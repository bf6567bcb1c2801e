/*
 * Maps the JSON body of a payroll posting detail onto public fields through Gson, and each field
 * is filled from the key in its @SerializedName. The top-level "data" object holds a list of
 * DetailItem. Each item nests lists of RequirementInfo, PositionInfo and SourcingItem defined
 * below, plus quote, attachment, rate and piece-type lists. Gson ignores transient fields in both
 * directions, so they start null or zero after parsing. Absent keys leave fields at Java defaults:
 * null objects and lists, 0 for numbers, false for booleans.
 */
package com.obrano.wand.manager.posting.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class PostingPayrollDetailResponse extends PostingDetailBaseResponse {

	/**
	 * Null when the response carries no "data" key; check it before reading the details.
	 */
	@SerializedName("data")
	public Data data;

	public static class Data {

		@SerializedName("status")
		public int status;

		@SerializedName("details")
		public List<DetailItem> detailItem;
	}

	/**
	 * Its own type, unrelated to the same-named DetailItem of the other posting responses, so key
	 * changes here affect payroll parsing only.
	 */
	public static class DetailItem {

		@SerializedName("approvals")
		public int approvalCount;

		@SerializedName("reqId")
		public long reqId;

		@SerializedName("req_info")
		public List<RequirementInfo> requirementInfo;

		@SerializedName("pos_det")
		public List<PositionInfo> positionDetails;

		@SerializedName("manager_id")
		public long managerId;

		@SerializedName("base_type")
		public String strBaseType;

		@SerializedName("project_name")
		public String strProjectName;

		public transient String projectName;

		/**
		 * Gson fills the str-prefixed raw name parts. Each transient partner, like projectName,
		 * midName, jobLevel and baseType, stays null until code sets it.
		 */
		@SerializedName("worker_fname")
		public String strWorkerFirstName;

		public transient String workerFirstName;

		@SerializedName("worker_lname")
		public String strWorkerLastName;

		public transient String workerLastName;

		@SerializedName("worker_mname")
		public String strMidName;

		public transient String midName;

		@SerializedName("job_level")
		public String strJobLevel;

		public transient String jobLevel;

		public transient String baseType;

		@SerializedName("quotes")
		public List<QuoteInfo> quotes;

		/* Attachments */
		@SerializedName("attachments")
		public List<AttachmentInfo> attachmentDetails;

		@SerializedName("candidates")
		public int candidatesCount;

		@SerializedName("status")
		public String status;

		@SerializedName("statusForDisplay")
		public String statusForDisplay;

		/** This text to be shown for action buttons */
		@SerializedName("actionableText")
		public String actionableText;

		@SerializedName("statusReason")
		public String statusReason;

		@SerializedName("statusReasonForDisplay")
		public String statusReasonForDisplay;

		@SerializedName("type")
		public String type;

		@SerializedName("typeForDisplay")
		public String typeForDisplay;

		@SerializedName("title")
		public String title;

		@SerializedName("totalEstimationSpend")
		public String totalEstimationSpend;

		@SerializedName("totalEstimationSpendAmount")
		public String totalEstimationSpendAmount;

		/** Multiple Billing Rates Information* */
		@SerializedName("averageRateRange")
		public String avgRateRange;

		@SerializedName("averageRateRange_amount")
		public String avgRateRangeAmt;

		@SerializedName("engBillType")
		public String engBillingType;

		@SerializedName("duration")
		public String duration;

		@SerializedName("lowRateRange")
		public String lowRateRange;

		@SerializedName("lowRateRange_amount")
		public String lowRateRangeAmount;

		@SerializedName("highRateRange")
		public String highRateRange;

		@SerializedName("highRateRange_amount")
		public String highRateRangeAmount;

		@SerializedName("baseTypeForDisplay")
		public String baseTypeForDisplay;

		@SerializedName("bill_rate_type")
		public String billRateType;

		/**
		 * These counts arrive as ints and read 0 when their keys are absent.
		 */
		@SerializedName("belvaLiaCount")
		public int belvaLiaCount;

		@SerializedName("req_supplierCnt")
		public int reqSupplierCount;

		@SerializedName("supplierCnt ")
		public int supplierCount;

		/** Max Bill Rate Header Information* */
		@SerializedName("maxBillRate_fm")
		public String maxBillRateFm;

		/**
		 * Max bill rate arrives under three string keys: this one, the _fm one above and the
		 * _amount one below. None of them is converted to a number here.
		 */
		@SerializedName("maxBillRate")
		public String maxBillRate;

		@SerializedName("maxBillRate_amount")
		public String maxBillRateAmount;

		@SerializedName("sourcing")
		public List<SourcingItem> sourcings;

		@SerializedName("multiRates")
		public List<MultipleRatesInfo> multipleRatesInfo;

		/** Not loaded from server */
		transient public int cachedIndex;

		@SerializedName("pImg_user_id")
		public long pImgUserId;

		@SerializedName("pieceTypes")
		public List<PieceTypeInfo> pieceTypeInfo;

		@SerializedName("currency")
		public String currency;

		/**
		 * Not annotated and not transient, so under Gson's default naming these map to keys named
		 * like the fields, for example "totalAmount". They stay null when the JSON has no such
		 * key.
		 */
		public BigDecimal rateAmount;
		public BigDecimal totalAmount;
		public BigDecimal averageAmount;
		public BigDecimal maxAmount;

		@SerializedName("currencyCode")
		public String currencyCode;

		/**
		 * False when the key is missing, the same as an explicit false.
		 */
		@SerializedName("displaySelfSourced")
		public boolean displaySelfSourced;

	}

	/**
	 * Dates, hours and reasons stay as strings; only the two position counts are ints, and they
	 * default to 0.
	 */
	public static class PositionInfo {

		@SerializedName("start_date")
		public String startDate;

		@SerializedName("positions")
		public int positionCount;

		@SerializedName("remainingPositions")
		public int remainingPositions;

		@SerializedName("scheduleNote")
		public String scheduleNote;

		@SerializedName("endDate")
		public String endDate;

		@SerializedName("daysPerWeek")
		public String daysPerWeek;

		@SerializedName("hoursPerWeek")
		public String hoursPerWeek;

		@SerializedName("hoursPerDay")
		public String hoursPerDay;

		@SerializedName("reason")
		public String reason;

		@SerializedName("reasonDetail")
		public String reasonDetail;

		@SerializedName("cm_fname")
		public String CMFirstName;

		@SerializedName("cm_lname")
		public String CMLastName;
	}

	/**
	 * Manager names come split into first and last parts and also combined under "manager".
	 */
	public static class RequirementInfo {

		@SerializedName("manager_fname")
		public String mgrFirstName;

		@SerializedName("manager_lname")
		public String mgrLastName;

		@SerializedName("manager")
		public String mgrName;

		@SerializedName("daysOpen")
		public int daysOpen;

		@SerializedName("department")
		public String department;

		@SerializedName("start_date")
		public String startDate;

		@SerializedName("location")
		public String location;

		@SerializedName("type")
		public String type;

		@SerializedName("endDate")
		public String endDate;

		/** This to display labels */
		transient public String tempLabel;

	}

	/**
	 * Unlike the managed-services sourcing entry, this one carries a state rather than an email.
	 */
	public static class SourcingItem {

		@SerializedName("name")
		public String name;

		@SerializedName("state")
		public String state;
	}

}
