/*
 * Gson model for the postings list: a status plus posting items. Each item carries summary fields
 * and five detail objects, each taken from one of the per-type detail response classes. Any detail
 * key absent from the JSON leaves its field null. Transient fields hold list state such as sort
 * and row index, display text and selection. DaysOpenAscendingComparator sorts items by days open.
 */
package com.obrano.wand.manager.posting.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.Comparator;
import java.util.List;

public class PostingListingResponse extends BaseResponse
{
	@SerializedName("data") public Data data;

	public static class Data
	{
		@SerializedName("status") public int status;
		@SerializedName("items") public List<PostingItem> postingList;
	}

	public static class PostingItem
	{
		@SerializedName("reqId") public long requirementId;
		@SerializedName("title") public String title;
		@SerializedName("status") public String status;
		@SerializedName("type") public String type;
		@SerializedName("baseTypeForDisplay") public String baseTypeForDisplay;

		@SerializedName("isEngagement") public boolean isEngagement;
		@SerializedName("base_type") public String strBaseType;
		@SerializedName("engBillType") public String engBillType;

		@SerializedName("candidate_count") public int candidateCount;

		@SerializedName("managerId") public long mgrId;
		@SerializedName("manager_name") public String mgrName;
		@SerializedName("manager_fname") public String mgrFirstName;
		@SerializedName("manager_lname") public String mgrLastName;

		/**
		 * Mapped from the key "pImg_user_id", the same key that DetailItem maps to pImgUserId.
		 */
		@SerializedName("pImg_user_id") public long userProfileId;

		@SerializedName("daysOpen") public int daysOpen;
		@SerializedName("statusForDisplay") public String statusForDisplay;
		@SerializedName("typeForDisplay") public String typeForDisplay;
		@SerializedName("creation_date") public String creationDate;

		/**
		 * An absent key leaves its detail field null, so readers must check for null before use.
		 */
		@SerializedName("directHireDetail") public PostingDirectHireDetailResponse.DetailItem directHireDetail;
		@SerializedName("staffDetail") public PostingStaffDetailResponse.DetailItem staffDetail;
		@SerializedName("payrollDetail") public PostingPayrollDetailResponse.DetailItem payrollDetail;
		@SerializedName("managedServicesDetail") public PostingManagedServicesDetailResponse.DetailItem managedServicesDetail;
		@SerializedName("projectDetail") public PostingProjectDetailResponse.DetailItem projectDetail;

		/**
		 * Transient list state that Gson never fills, so these start at 0, null or false.
		 */
		public transient int sortIndex;
		public transient int rowIndex;
		public transient String displayText;
		public transient boolean selected;
	}

	public static class DaysOpenAscendingComparator implements Comparator<PostingItem>
	{
		@Override
		public int compare(PostingItem p1, PostingItem p2)
		{
			// Integer.compare cannot overflow, unlike subtraction. For 3 versus 10 it returns a
			// negative value, so the posting with fewer days open comes first.
			return Integer.compare(p1.daysOpen, p2.daysOpen);
		}
	}
}
