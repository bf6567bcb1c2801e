/*
 * Gson model for the workforce detail reply: data.details holds DetailItem records, and each
 * record nests lists for its request, position, engagement, budget, financial and attachment
 * sections. Money, rate and date values arrive as strings. Many of them have a transient
 * BigDecimal or Date partner that Gson skips, so that partner stays null until other code assigns
 * it. FinancialInfo uses MultipleRatesInfo and PieceTypeInfo, which it inherits as nested types
 * from WorkforceDetailsBaseResponse, so they need no qualifier here.
 */
package com.obrano.wand.manager.workforce.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class WorkforceDetailResponseTemp extends WorkforceDetailsBaseResponse {

	@SerializedName("data")
	public Data data;

	public static class Data {
		@SerializedName("status")
		public int status;

		@SerializedName("details")
		public List<DetailItem> detailItems;
	}

	/**
	 * One engagement record. Primitive fields such as reqId, quoteId and daysLeft stay 0 when
	 * their key is absent. Absent section lists stay null rather than empty, so callers must
	 * null-check each list.
	 */
	public static class DetailItem {
		@SerializedName("id")
		public long engagementId;

		@SerializedName("job_title")
		public String jobTitle;

		@SerializedName("fname")
		public String firstName;

		@SerializedName("lname")
		public String lastName;

		@SerializedName("req_id")
		public long reqId;

		@SerializedName("supplier_name")
		public String supplierName;

		@SerializedName("total_cost")
		public String strTotalCost;

		/**
		 * Transient, so Gson leaves it null, and it holds nothing until code outside this class
		 * assigns it. strTotalCost keeps the raw text.
		 */
		public transient BigDecimal totalCostValue;

		@SerializedName("billRate")
		public String billRate;

		@SerializedName("billRate_cur")
		public String billRateCurrency;

		@SerializedName("quoteId")
		public long quoteId;

		/**
		 * Counts taken as the server sends them. Nothing here checks them against any list in this
		 * item.
		 */
		@SerializedName("billing")
		public int billingItemCount;

		@SerializedName("approvals")
		public int approvalsItemCount;

		@SerializedName("fund_left")
		public String strFundLeft;

		public transient BigDecimal fundLeftValue;

		@SerializedName("days_left")
		public int daysLeft;

		@SerializedName("percent_comp")
		public String percentComplete;

		@SerializedName("engBillType")
		public String engBillType;

		@SerializedName("base_type")
		public String baseType;

		@SerializedName("supplierId")
		public long supplierId;

		@SerializedName("fund_left_cur")
		public String fundLeftCurrency;

		@SerializedName("Budget_PO_Available")
		public String budgetPOAvailable;

		@SerializedName("contactMSP_Email")
		public String contactMSPEmail;

		@SerializedName("name")
		public String name;

		@SerializedName("request_info")
		public List<RequestInfo> requestInfo;

		@SerializedName("position_details")
		public List<PositionInfo> positionInfo;

		@SerializedName("engmnt_info")
		public List<EngagementInfo> engagementInfo;

		@SerializedName("budget_amount")
		public List<BudgetInfo> budgetInfo;

		@SerializedName("financials")
		public List<FinancialInfo> financialInfo;

		@SerializedName("attachments")
		public List<AttachmentInfo> attachmentInfo;
		
		/**
		 * Transient flag that is false after every parse and is never serialized.
		 */
		public transient boolean expanded;
		
		@SerializedName("showSolvoZa")
		public boolean showSolvoZa; 
		
		/**
		 * The solvoZa key maps to a count, while showSolvoZa is a separate flag. This class does
		 * not tie the two together.
		 */
		@SerializedName("solvoZa")
		public int solvoZaCount;
		
		
	}
	
	/**
	 * Dates arrive as strings, and startDateValue and endDateValue stay null until assigned
	 * elsewhere. PositionInfo, EngagementInfo and BudgetInfo repeat this pattern of a string plus
	 * a transient field.
	 */
	public static class RequestInfo {
		@SerializedName("type")
		public String engInfoType;

		@SerializedName("start_date")
		public String strStartDate;

		public transient Date startDateValue;

		@SerializedName("end_date")
		public String strEndDate;

		public transient Date endDateValue;

		@SerializedName("location")
		public String location;

		@SerializedName("dept")
		public String department;

		@SerializedName("manager_name")
		public String managerName;

	}

	public static class PositionInfo {
		@SerializedName("job_title")
		public String jobTitle;

		@SerializedName("start_date")
		public String strStartDate;

		public transient Date positionStartDate;

		@SerializedName("end_date")
		public String strEndDate;

		public transient Date positionEndDate;

		@SerializedName("hours_per_week")
		public String strHoursPerWeek;

		/**
		 * weeklyRate, dailyRate and hourlyRate are transient. Nothing in this class computes them
		 * from the hours strings.
		 */
		public transient BigDecimal weeklyRate;

		@SerializedName("hours_per_day")
		public String strHoursPerDay;

		public transient BigDecimal dailyRate;

		@SerializedName("reason")
		public String reason;

		@SerializedName("reason_detail")
		public String reasonDetail;

		/**
		 * Unlike the hours fields, the days-per-week text has no numeric partner.
		 */
		@SerializedName("days_per_week")
		public String strDaysPerWeek;
		
		@SerializedName("cm_fname")
		public String CMFirstName;
		
		@SerializedName("cm_lname")
		public String CMLastName;
		
		public transient BigDecimal hourlyRate;

	}

	public static class EngagementInfo {
		@SerializedName("type")
		public String engInfoType;

		@SerializedName("start_date")
		public String strStartDate;

		public transient Date engagementStartDate;

		@SerializedName("end_date")
		public String strEndDate;

		public transient Date engagementEndDate;

		@SerializedName("location")
		public String location;

		/**
		 * Here the dept key is stored as costCenter, while RequestInfo stores the same key as
		 * department.
		 */
		@SerializedName("dept")
		public String costCenter;

		@SerializedName("supplier_name")
		public String supplierName;

		@SerializedName("manager_name")
		public String managerName;

		/**
		 * Stays 0 when the reply has no parent_eng_id.
		 */
		@SerializedName("parent_eng_id")
		public long parentEngagementId;

		@SerializedName("manager_id")
		public long managerId;
		
		@SerializedName("designation")
		public String designation;
		

		@SerializedName("days_left")
		public int daysLeft;

		@SerializedName("base_type")
		public String baseType;

		@SerializedName("project_name")
		public String projectName;
	}

	public static class BudgetInfo {
		@SerializedName("add_amount")
		public String strAddAmount;

		public transient BigDecimal addAmount;

		@SerializedName("add_amount_cur")
		public String addAmountCurrency;

		/**
		 * The key strings use the spelling intial_amount as sent. Changing that spelling would
		 * stop these fields from filling.
		 */
		@SerializedName("intial_amount")
		public String strInitialAmount;

		public transient BigDecimal initialBudget;

		@SerializedName("intial_amount_cur")
		public String intialAmountCurrency;

		@SerializedName("available_amount")
		public String strAvailableAmount;

		@SerializedName("available_amount_cur")
		public String availableAmountCurrency;

		@SerializedName("new_amount")
		public String strNewAmount;

		public transient BigDecimal newAmount;

		@SerializedName("new_amount_cur")
		public String newAmountCurrency;

		@SerializedName("date_inactive")
		public String strDateInactive;

		/**
		 * availableAmount and budgetDate are transient and null after parsing. Nothing in this
		 * class links budgetDate to strDateInactive.
		 */
		public transient BigDecimal availableAmount;

		public transient Date budgetDate;
	}
	public static class FinancialInfo {
		@SerializedName("bill_rate_type")
		public String billRateType;

		@SerializedName("bill_rate")
		public String strBillRate;

		/**
		 * minRate and maxRate are two transient slots beside the single strBillRate text. Both
		 * stay null until other code assigns them.
		 */
		public transient BigDecimal minRate;

		public transient BigDecimal maxRate;

		@SerializedName("bill_rate_cur")
		public String billRateCurrency;

		@SerializedName("currencyId")
		public long currencyId;

		@SerializedName("currency")
		public String currency;

		@SerializedName("duration")
		public String duration;

		@SerializedName("estd_cost")
		public String strEstdCost;

		public transient BigDecimal estimatedCost;

		@SerializedName("estd_cost_cur")
		public String estdCurrency;

		@SerializedName("total_est_spend")
		public String strTotalEstSpend;

		@SerializedName("total_est_spend_cur")
		public String totalEstSpendCurrency;

		@SerializedName("invoiceOption")
		public String invoiceOption;

		@SerializedName("projectDuration")
		public String projectDuration;

		/**
		 * The element types come from WorkforceDetailsBaseResponse. MultipleRatesInfo keeps its
		 * rates as strings, while PieceTypeInfo reads unitsWorked as an int.
		 */
		@SerializedName("multiRates")
		public List<MultipleRatesInfo> multipleRatesInfo;

		@SerializedName("pieceTypes")
		public List<PieceTypeInfo> pieceTypeInfo;

		@SerializedName("positionAvailableAmount")
		public String positionAvailableAmount;
	}

	public static class AttachmentInfo {
		@SerializedName("key")
		public String key;

		@SerializedName("name")
		public String attachmentName;

		@SerializedName("url")
		public String attachmentUrl;
	}
}
