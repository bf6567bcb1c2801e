/*
 * Gson model for the engagement details reply, parsed without BaseResponse as its parent.
 * data.details holds EngagementDetailsItem records whose section lists use the same JSON keys as
 * WorkforceDetailResponseTemp. Every value here is a plain parsed field, with no transient
 * partners to fill later. WorkforceListingResponse.WorkForceListingItem can hold one of these
 * items in its engagementDetail field.
 */
package com.obrano.wand.manager.workforce.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkforceEngagementDetailsResponse {
	@SerializedName("data")
	public Data data;


	public static class Data {
		@SerializedName("details")
		public List<EngagementDetailsItem> engagementDetails;
		
		@SerializedName("status")
		public int status;
	}

	/**
	 * One engagement, identified by engagementID read from the id key. Numeric fields default to 0
	 * and section lists to null when their keys are missing.
	 */
	public static class EngagementDetailsItem {
		@SerializedName("id")
		public long engagementID;
		
		@SerializedName("fname")
		public String firstName;
		
		@SerializedName("lname")
		public String lastName;
		
		@SerializedName("req_id")
		public long reqId;
		
		@SerializedName("quoteId")
		public long quoteId;
		
		@SerializedName("supplierId")
		public long supplierId;
		
		@SerializedName("name")
		public String name;
		
		@SerializedName("supplier_name")
		public String supplierName;
		
		@SerializedName("billing")
		public int billingItemCount;
		
		@SerializedName("job_title")
		public String jobTitle;
		
		@SerializedName("billRate_cur")
		public String billRateCurrency;
		
		@SerializedName("fund_left_cur")
		public String fundLeftCurrency;
		
		/**
		 * Funds left arrive as text, with the currency in a separate field, so any arithmetic
		 * needs parsing by the caller.
		 */
		@SerializedName("fund_left")
		public String strFundLeft;
		
		@SerializedName("days_left")
		public int daysLeft;
		
		@SerializedName("percent_comp")
		public String percentComplete;
		
		@SerializedName("Budget_PO_Available")
		public String budgetPOAvailable;
		
		@SerializedName("contactMSP_Email")
		public String contactMSPEmail;
		
		/**
		 * Counts taken as the server sends them. Nothing here checks them against the lists below.
		 */
		@SerializedName("approvals")
		public int approvalsItemCount;
		
		@SerializedName("request_info")
		public List<RequestInfoItem> requestInfoItems;
		
		@SerializedName("position_details")
		public List<PositionDetailsItem> positionDetailItems;
		
		@SerializedName("engmnt_info")
		public List<EngagementInfoItem> engagementInfoItems;
		
		@SerializedName("budget_amount")
		public List<BudgetAmountItem> budgetAmounts;
		
		@SerializedName("financials")
		public List<FinancialsItem> financialsItems;
		
		@SerializedName("attachments")
		public List<AttachmentsItem> attachments;
		
	}
	
	public interface Status {
	}
	
	/**
	 * This item has no Date fields, so the date text stays exactly as received.
	 */
	public static class RequestInfoItem {
		@SerializedName("type")
		public String engInfoType;
		
		@SerializedName("start_date")
		public String strStartDate;
		
		@SerializedName("end_date")
		public String strEndDate;
		
		@SerializedName("location")
		public String location;
		
		@SerializedName("dept")
		public String department;
		
		@SerializedName("manager_name")
		public String managerName;
		
	}
	
	public static class PositionDetailsItem {
		@SerializedName("job_title")
		public String jobTitle;
		
		@SerializedName("start_date")
		public String strStartDate;
		
		@SerializedName("end_date")
		public String strEndDate;
		
		@SerializedName("hours_per_week")
		public String strHoursPerWeek;
		
		@SerializedName("hours_per_day")
		public String strHoursPerDay;
		
		@SerializedName("days_per_week")
		public String strDaysPerWeek;
		
		@SerializedName("reason")
		public String reason;
		
		@SerializedName("reason_detail")
		public String reasonDetail;
	}
	
	/**
	 * This item lacks parent, manager id, designation, base type and project fields. Gson ignores
	 * unknown keys, so those values are dropped when parsing into this type.
	 */
	public static class EngagementInfoItem {
		@SerializedName("type")
		public String engInfoType;
		
		@SerializedName("start_date")
		public String strStartDate;
		
		@SerializedName("end_date")
		public String strEndDate;
		
		@SerializedName("days_left")
		public int daysLeft;
		
		@SerializedName("supplier_name")
		public String supplierName;
		
		@SerializedName("manager_name")
		public String managerName;
		
		/**
		 * Here dept is stored as costCenter, while RequestInfoItem stores the same key as
		 * department.
		 */
		@SerializedName("dept")
		public String costCenter;
		
		@SerializedName("location")
		public String location;
	}
	
	public static class BudgetAmountItem {
		/**
		 * The keys keep the intial_amount spelling from the reply. Every amount and its currency
		 * stays a string.
		 */
		@SerializedName("intial_amount")
		public String strInitialAmount;
		
		@SerializedName("intial_amount_cur")
		public String intialAmountCurrency;
		
		@SerializedName("new_amount")
		public String strNewAmount;
		
		@SerializedName("new_amount_cur")
		public String newAmountCurrency;
		
		@SerializedName("date_inactive")
		public String strDateInactive;
		
		@SerializedName("available_amount")
		public String strAvailableAmount;
		
		@SerializedName("available_amount_cur")
		public String availableAmountCurrency;
		
		@SerializedName("add_amount")
		public String strAddAmount;
		
		@SerializedName("add_amount_cur")
		public String addAmountCurrency;
	}
	
	public static class FinancialsItem {
		@SerializedName("bill_rate_type")
		public String billRateType;
		
		@SerializedName("bill_rate_cur")
		public String billRateCurrency;
		
		@SerializedName("bill_rate")
		public String strBillRate;
		
		/**
		 * The piece-type and multi-rate lists use this class's own item types, not the shared ones
		 * in WorkforceDetailsBaseResponse.
		 */
		@SerializedName("pieceTypes")
		public List<PieceTypeItem> pieceTypeDetails;
		
		@SerializedName("currencyId")
		public long currencyId;
		
		@SerializedName("currency")
		public String currency;
		
		@SerializedName("duration")
		public String duration;
		
		@SerializedName("estd_cost")
		public String strEstdCost;
		
		@SerializedName("estd_cost_cur")
		public String estdCurrency;
		
		@SerializedName("total_est_spend")
		public String strTotalEstSpend;
		
		@SerializedName("total_est_spend_cur")
		public String totalEstSpendCurrency;
		
		@SerializedName("invoiceOption")
		public String invoiceOption;
		
		@SerializedName("multiRates")
		public List<MultiRateItem> multiRateDetails;
	}
	
	public static class PieceTypeItem {
		@SerializedName("type")
		public String piecePayType;
		
		@SerializedName("billRate")
		public String billRate;
		
		/**
		 * A String here, unlike the int in PieceTypeInfo. Gson reads either a JSON number or a
		 * JSON string into it as text.
		 */
		@SerializedName("unitsWorked")
		public String unitsWorked;
		
	}
	
	public static class MultiRateItem {
		/**
		 * mrId is kept as text. MultipleRatesInfo has no id field at all.
		 */
		@SerializedName("mrId")
		public String multiRateId;
		
		@SerializedName("type")
		public String multiRateType;
		
		@SerializedName("billRateType")
		public String billRateType;
		
		@SerializedName("billRate")
		public String billRate;
		
	}
	
	public static class AttachmentsItem {
		
		/**
		 * key, name and url are stored as given. Nothing here builds or checks the url.
		 */
		@SerializedName("key")
		public String key;
		
		@SerializedName("name")
		public String attachmentName;
		
		@SerializedName("url")
		public String attachmentUrl;
		
	}
}
