/*
 * Maps the JSON body of a project posting detail onto public fields through Gson, and each field
 * is filled from the key in its @SerializedName. The top-level "data" object holds a list of
 * DetailItem. Each item nests RequirementInfo, PositionInfo, FinanicalItem, SowItem and BudgetItem
 * lists built from the classes below. Several keys use snake_case forms that differ from the staff
 * and payroll responses, such as "request_info", "position_details", "end_date" and "days_open",
 * so these classes cannot be swapped for those. Gson skips transient fields, which start null or
 * zero, and absent keys leave Java defaults.
 */
package com.obrano.wand.manager.posting.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class PostingProjectDetailResponse extends PostingDetailBaseResponse {

	/**
	 * Null when there is no "data" key, so callers check it first.
	 */
	@SerializedName("data")
	public Data data;

	public static class Data {

		@SerializedName("status")
		public int status;

		@SerializedName("details")
		public List<DetailItem> detailItem;
	}

	public static class DetailItem {

		@SerializedName("approvals")
		public int approvalCount;

		@SerializedName("reqId")
		public long reqId;

		/**
		 * The keys here are "request_info" and "position_details", not the "req_info" and
		 * "pos_det" of the other posting responses.
		 */
		@SerializedName("request_info")
		public List<RequirementInfo> requirementInfo;

		@SerializedName("position_details")
		public List<PositionInfo> positionDetails;

		@SerializedName("manager_id")
		public long managerId;

		@SerializedName("base_type")
		public String strBaseType;

		/**
		 * The mapping is crossed relative to the names: strProjectName reads "projectName", while
		 * the later projectName field reads "project_name". Unlike in the other responses, that
		 * projectName is not transient.
		 */
		@SerializedName("projectName")
		public String strProjectName;

		@SerializedName("worker_fname")
		public String strWorkerFirstName;

		/**
		 * Gson never fills transient partners such as this one, supplierName, msContractName,
		 * jobLevel and baseType, so they stay null until code sets them.
		 */
		public transient String workerFirstName;

		@SerializedName("worker_lname")
		public String strWorkerLastName;

		public transient String workerLastName;

		@SerializedName("supplier_name")
		public String strSupplierName;

		public transient String supplierName;

		@SerializedName("ms_contract_name")
		public String strMsContractName;

		public transient String msContractName;

		@SerializedName("msp_job_level")
		public String strMspJobLevel;

		public transient String jobLevel;

		public transient String baseType;

		/**
		 * The quote list arrives under "quote_items"; the "quotes" key further down is an int
		 * here, not a list.
		 */
		@SerializedName("quote_items")
		public List<QuoteInfo> quoteItems;

		/* Attachments */
		@SerializedName("attachments")
		public List<AttachmentInfo> attachmentDetails;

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

		@SerializedName("totalEstimationSpend")
		public String totalEstimationSpend;

		@SerializedName("totalEstimationSpendAmount")
		public String totalEstimationSpendAmount;

		@SerializedName("project_name")
		public String projectName;

		@SerializedName("financials")
		public List<FinanicalItem> financials;

		@SerializedName("quotes")
		public int quotes;

		@SerializedName("RFIDueDate")
		public String rfiDueDate;

		@SerializedName("quoteDueDate")
		public String quoteDueDate;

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

		@SerializedName("belvaLiaCount")
		public int belvaLiaCount;

		@SerializedName("req_supplierCnt")
		public int reqSupplierCount;

		@SerializedName("pImg_user_id")
		public long pImgUserId;

		@SerializedName("currency")
		public String currency;

		@SerializedName("currencyCode")
		public String currencyCode;

		/**
		 * "suppliers" is a count while "supplier" below is a string. The estimated cost sits
		 * beside them in two string forms.
		 */
		@SerializedName("suppliers")
		public int suppliers;

		@SerializedName("est_cost")
		public String estimatedCost;

		@SerializedName("supplier")
		public String supplier;

		@SerializedName("est_cost_amount")
		public String estCostAmount;
		
		
		@SerializedName("sow")
		public List<SowItem> sows;
		
		/**
		 * The "budget_amount" key holds an array of BudgetItem entries, not a single amount, and
		 * the field is null when the key is absent.
		 */
		@SerializedName("budget_amount")
		public List<BudgetItem> budgets;
		
		@SerializedName("isSow")
		public boolean isSow;

		/** Not loaded from server */
		transient public int cachedIndex;

		/**
		 * Not annotated and not transient, so under Gson's default naming these map to keys named
		 * like the fields, such as "maxAmount". They are null if the JSON lacks those keys.
		 */
		public BigDecimal rateAmount;
		public BigDecimal totalAmount;
		public BigDecimal averageAmount;
		public BigDecimal maxAmount;

	}

	/**
	 * Holds only an estimated cost and a currency per entry, both kept as strings.
	 */
	public static class FinanicalItem {

		@SerializedName("estd_cost")
		public String estimatedCost;

		@SerializedName("currency")
		public String currency;

	}

	public static class PositionInfo {

		@SerializedName("start_date")
		public String startDate;

		@SerializedName("positions")
		public int positionCount;

		@SerializedName("remainingPositions")
		public int remainingPositions;

		@SerializedName("scheduleNote")
		public String scheduleNote;

		/**
		 * Unlike the other posting responses, end date and reason detail use the "end_date" and
		 * "reason_detail" keys.
		 */
		@SerializedName("end_date")
		public String endDate;

		@SerializedName("daysPerWeek")
		public String daysPerWeek;

		@SerializedName("hoursPerWeek")
		public String hoursPerWeek;

		@SerializedName("hoursPerDay")
		public String hoursPerDay;

		@SerializedName("reason")
		public String reason;

		@SerializedName("reason_detail")
		public String reasonDetail;

	}

	/**
	 * Carries a cost centre where the other responses have a department, and reads the combined
	 * manager name from "manager_name".
	 */
	public static class RequirementInfo {

		@SerializedName("manager_fname")
		public String mgrFirstName;

		@SerializedName("manager_lname")
		public String mgrLastName;

		@SerializedName("manager_name")
		public String mgrName;

		@SerializedName("cost_center")
		public String costCenter;

		@SerializedName("days_open")
		public int daysOpen;

		@SerializedName("start_date")
		public String startDate;

		@SerializedName("location")
		public String location;

		@SerializedName("type")
		public String type;

		@SerializedName("end_date")
		public String endDate;

		/** This to display labels */
		transient public String tempLabel;

	}
	
	public static class SowItem {
		
		@SerializedName("sow#")
		public String sowNo;
		
		@SerializedName("title_client")
		public String titleClient;
		
		@SerializedName("signtry_client")
		public String signatoryClient;
		
		@SerializedName("agrmnt#")
		public String agreementNo;
		
	}
	
	/**
	 * All budget figures and the inactive date are kept as unparsed strings.
	 */
	public static class BudgetItem {
		
		@SerializedName("intial_amount")
		public String initialAmt;
		
		@SerializedName("add_amount")
		public String addAmt;
		
		@SerializedName("new_amount")
		public String newAmt;
		
		@SerializedName("date_inactive")
		public String dateInactive;
		
		@SerializedName("available_amount")
		public String availableAmt;
		
	}
}
