/*
 * Gson model for a workforce listing reply over WorkForceItem, with the same comparator set as
 * WorkforceListingResponse. Gson fills the annotated fields from data.items. displayName,
 * fundsLeftValue, rank, sortOrder and selected are transient, so they keep their defaults after
 * parsing until other code sets them. The name and funds comparators need the first two set.
 */
package com.obrano.wand.manager.workforce.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.Comparator;
import java.util.List;

public class WorkforceListingResponseTemp extends BaseResponse {
	@SerializedName("data")
	public Data data;

	
	
	public static class Data {
		@SerializedName("status")
		public int status;

		@SerializedName("items")
		public List<WorkForceItem> workforceItems;
	}
	
	public static class WorkForceItem {
		@SerializedName("id")
		public long id;
		
		@SerializedName("fname")
		public String firstName;
		
		@SerializedName("lname")
		public String lastName;
		
		@SerializedName("title")
		public String title;
		
		@SerializedName("supplier_name")
		public String supplierName;
		
		@SerializedName("job_title")
		public String jobTitle;
		
		@SerializedName("total_cost")
		public String totalCost;
		
		@SerializedName("fund_left")
		public String fundsRemaining;
		
		@SerializedName("fund_left_cur")
		public String fundsRemainingCurrency;
		
		@SerializedName("days_left")
		public int daysLeft;
		
		@SerializedName("percent_comp")
		public String percentCompletion;
		
		@SerializedName("type")
		public String projectType;
		
		@SerializedName("base_type")
		public String strBaseType;
		
		@SerializedName("managerId")
		public long managerId;
		
		@SerializedName("manager_fname")
		public String managerFisrtName;
		
		@SerializedName("manager_lname")
		public String managerLastName;
		
		@SerializedName("project_name")
		public String projectName;
		
		/**
		 * Held as a String here, unlike the int field for the same key in
		 * WorkforceListingResponse.
		 */
		@SerializedName("pImg_user_id")
		public String imageUserId;
		
		@SerializedName("approver_id")
		public long approverId;

		/**
		 * Display text for the base type as sent by the server, kept alongside the raw
		 * strBaseType.
		 */
		@SerializedName("baseTypeForDisplay")
		public String baseTypeForDisplay;
		/* Values to be added for display purpose. */
		
		public transient String displayName;
		
		public transient int fundsLeftValue;
		
		public transient int rank;
		
		

		public transient int sortOrder;
		
		public transient boolean selected;
	}

	public interface RequestType {
	}
	/**
	 * Class to sort the  list  of Engagement Name ascending order
	 */
	public static class NameAscendingComparator implements
			Comparator<WorkForceItem> {

		@Override
		public int compare(WorkForceItem lhs, WorkForceItem rhs) {
			// Case-sensitive ordering, so every item needs displayName set first.
			return lhs.displayName.compareTo(rhs.displayName);
		}

	}
	/**
	 * Class to sort the  list  of Request Type ascending order
	 */
	public static class RequestTypeAscendingComparator implements
			Comparator<WorkForceItem> {

		@Override
		public int compare(WorkForceItem lhs, WorkForceItem rhs) {
			// Orders by the raw type text from the reply, case-sensitively.
			return lhs.projectType.compareTo(rhs.projectType);
		}

	}
	/**
	 * Class to sort the  list  of Days left  ascending order
	 */
	public static class DaysLeftAscedingComparator implements
			Comparator<WorkForceItem> {

		@Override
		public int compare(WorkForceItem lhs, WorkForceItem rhs) {
			// Fewest days left come first, and any negative values sort ahead of zero.
			return Integer.compare(lhs.daysLeft, rhs.daysLeft);
		}

	}
	/**
	 * Class to sort by funds left descending order
	 */
	public static class FundsLeftAscendingComparator implements
			Comparator<WorkForceItem> {

		@Override
		public int compare(WorkForceItem lhs, WorkForceItem rhs) {
			// The arguments are swapped, so larger funds come first: with values 300 and 900, the
			// 900 item sorts ahead.
			return Integer.compare(rhs.fundsLeftValue, lhs.fundsLeftValue);
		}

	}
	/**
	 * Class to sort by Engagement# ascending order
	 */
	public static class EngagementNumberAscendingComparator implements
			Comparator<WorkForceItem> {

		@Override
		public int compare(WorkForceItem lhs, WorkForceItem rhs) {
			// Ascending by id. Long.compare avoids the overflow that subtracting two ids could
			// cause.
			return Long.compare(lhs.id, rhs.id);
		}

	}
}
