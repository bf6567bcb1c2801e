/*
 * Gson model for the workforce listing reply, together with the comparators that order its items.
 * Each WorkForceListingItem is parsed from data.items and also carries transient display values,
 * displayName and fundsLeftValue, which Gson never fills. Other code must set those values before
 * the name or funds comparator runs.
 */
package com.obrano.wand.manager.workforce.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.List;

public class WorkforceListingResponse {
	@SerializedName("data")
	public Data data;

	public static class Data {
		@SerializedName("status")
		public int status;

		@SerializedName("items")
		public List<WorkForceListingItem> workforceDetailsItems;

	}
	
	
	public static class WorkForceListingItem {
		@SerializedName("id")
		public long id;
		
		/**
		 * An int here, while WorkforceListingResponseTemp reads the same key as a String.
		 */
		@SerializedName("pImg_user_id")
		public int imageUserId;
		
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
		
		@SerializedName("project_name")
		public String projectName;
		
		@SerializedName("days_left")
		public int daysLeft;
		
		@SerializedName("percent_comp")
		public String percentCompletion;
		
		@SerializedName("type")
		public String projectDisplayType;
		
		@SerializedName("fund_left")
		public String fundsRemaining;
		
		@SerializedName("base_type")
		public String baseType;
		
		@SerializedName("fund_left_cur")
		public String fundsRemainingCurrency;
		
		@SerializedName("managerId")
		public long managerId;
		
		@SerializedName("manager_fname")
		public String managerFisrtName;
		
		@SerializedName("manager_lname")
		public String managerLastName;
		
		@SerializedName("engBillType")
		public String engBillType;
		/* Values to be added for display purpose. */
		
		public transient String displayName;
		
		public transient int fundsLeftValue;
		
		/**
		 * Transient, so it starts at 1 when constructed and is never read from or written to JSON.
		 */
		public transient int level = 1;

		/**
		 * Link to the matching engagement detail. It stays null until code outside this class
		 * attaches one.
		 */
		public transient WorkforceEngagementDetailsResponse.EngagementDetailsItem engagementDetail = null; 
	}
	
	public interface Status {
	}
/**
 * Class to sort the list  of Engagement Name ascending order
 */
	public static class NameAscendingComparator implements
			Comparator<WorkForceListingItem> {

		@Override
		public int compare(WorkForceListingItem lhs, WorkForceListingItem rhs) {
			// String.compareTo is case-sensitive, so upper-case names sort before lower-case ones;
			// for example, Zed sorts before adam.
			return lhs.displayName.compareTo(rhs.displayName);
		}

	}
	/**
	 * Class to sort the  list  of Request Type ascending order
	 */
	public static class RequestTypeAscendingComparator implements
			Comparator<WorkForceListingItem> {

		@Override
		public int compare(WorkForceListingItem lhs, WorkForceListingItem rhs) {
			// Orders by the raw text of the type key, case-sensitively. Every item needs that
			// value present.
			return lhs.projectDisplayType.compareTo(rhs.projectDisplayType);
		}

	}
	/**
	 * Class to sort the list  of Days left  ascending order
	 */
	public static class DaysLeftAscedingComparator implements
			Comparator<WorkForceListingItem> {

		@Override
		public int compare(WorkForceListingItem lhs, WorkForceListingItem rhs) {
			return Integer.compare(lhs.daysLeft, rhs.daysLeft);
		}

	}
	/**
	 * Class to sort the  list  of funds left descending order
	 */
	public static class FundsLeftAscendingComparator implements
			Comparator<WorkForceListingItem> {

		@Override
		public int compare(WorkForceListingItem lhs, WorkForceListingItem rhs) {
			// Swapping the operands gives descending order. Funds of 500 and 200 compare as 200
			// against 500, so the 500 item sorts first.
			Integer first = lhs.fundsLeftValue;
			Integer second = Integer.valueOf(rhs.fundsLeftValue);
			return second.compareTo(first);
		}

	}
	/**
	 * Class to sort the  list ascending order of Engagement# 
	 */
	public static class EngagementNumberAscendingComparator implements
			Comparator<WorkForceListingItem> {

		@Override
		public int compare(WorkForceListingItem lhs, WorkForceListingItem rhs) {
			// Boxing both ids to Long and calling compareTo gives ascending id order, the same as
			// Long.compare.
			Long first = Long.valueOf(lhs.id);
			Long second = Long.valueOf(rhs.id);
			return first.compareTo(second);
		}

	}
	public interface EngagementType {
	}

}
