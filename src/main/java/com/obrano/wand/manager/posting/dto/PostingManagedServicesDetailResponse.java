/*
 * Maps the JSON body of a managed-services posting detail onto public fields through Gson, which
 * fills each field from the key named in its @SerializedName. Data flows from the top-level "data"
 * object into a list of DetailItem, and each item holds lists of RequirementInfo, PositionInfo,
 * FinanicalInfo and SourcingItem declared below. Gson skips fields marked transient when reading
 * and when writing, so they start null or zero after parsing. A key missing from the JSON leaves
 * its field at the Java default: null for objects and lists, 0 for numbers.
 */
package com.obrano.wand.manager.posting.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class PostingManagedServicesDetailResponse extends PostingDetailBaseResponse {

	/**
	 * Null when the response has no "data" key, so callers must check it before reading the
	 * details.
	 */
	@SerializedName("data")
	public Data data;

	public static class Data {

		/**
		 * Integer status of the payload as a whole, distinct from the String status on each
		 * DetailItem.
		 */
		@SerializedName("status")
		public int status;

		@SerializedName("details")
		public List<DetailItem> detailItem;
	}

	/**
	 * Separate from the same-named nested classes in the other posting detail responses, with its
	 * own key mappings.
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

		/**
		 * Gson fills only the raw str-prefixed field. Its transient partner below stays null until
		 * code assigns it, and so do the partners for contract, frequency, worker name and job
		 * level.
		 */
		@SerializedName("project_name")
		public String strProjectName;

		public transient String projectName;

		@SerializedName("ms_contract_name")
		public String strMsContractName;

		public transient String msContractName;

		@SerializedName("frequency_name")
		public String strFrequencyName;

		public transient String frequencyName;

		@SerializedName("msp_worker_name")
		public String strMspWorkerName;

		public transient String mspWorkerName;

		/**
		 * The name parts come as separate keys next to the combined msp_worker_name value and have
		 * no transient partners.
		 */
		@SerializedName("msp_worker_fname")
		public String strMspWorkerFirstName;

		@SerializedName("msp_worker_lname")
		public String strMspWorkerLastName;

		@SerializedName("msp_worker_mname")
		public String strMspWorkerMidName;

		@SerializedName("ms_job_level")
		public String strMsJobLevel;

		public transient String jobLevelName;

		public transient String baseType;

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

		@SerializedName("financials")
		public List<FinanicalInfo> financialsInfo;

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

		@SerializedName("sourcing")
		public List<SourcingItem> sourcings;

		@SerializedName("multiRates")
		public List<MultipleRatesInfo> multipleRatesInfo;

		@SerializedName("billRate")
		public String billRate;

		@SerializedName("billRate_amount")
		public String billRateAmount;

		/** Not loaded from server */
		transient public int cachedIndex;

		@SerializedName("pImg_user_id")
		public long pImgUserId;

		@SerializedName("pieceTypes")
		public List<PieceTypeInfo> pieceTypeInfo;

		@SerializedName("currency")
		public String currency;

		public BigDecimal rateAmount;
		public BigDecimal totalAmount;
		public BigDecimal averageAmount;
		public BigDecimal maxAmount;

		@SerializedName("currencyCode")
		public String currencyCode;
	}

	/**
	 * Every financial value, the bill rate and estimated spend included, stays a string here;
	 * nothing is parsed into numbers.
	 */
	public static class FinanicalInfo {

		@SerializedName("bill_rate")
		public String billRate;

		@SerializedName("estd_spend")
		public String estdSpend;

		@SerializedName("rate_info")
		public String rateInfo;

		@SerializedName("currency")
		public String currency;

	}

	public static class PositionInfo {

		@SerializedName("start_date")
		public String startDate;

		/**
		 * Counts default to 0 when the key is absent, so a missing count reads the same as zero.
		 */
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
	 * Manager names come both split into first and last parts and as one combined "manager"
	 * string.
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
	 * In this response a sourcing entry carries an email, whereas the payroll and staff responses
	 * carry a state.
	 */
	public static class SourcingItem {

		@SerializedName("name")
		public String name;

		@SerializedName("email")
		public String email;
	}

}
