/*
 * Gson model for a workforce billing reply, with one WorkforceBillingItem per entry under
 * data.items. Each item mixes values parsed from JSON with fields that other code fills
 * afterwards, such as Date and BigDecimal values. Equality and hashing rest on id alone, so items
 * from separate fetches with the same id match in sets and lists. The nested comparator orders
 * items by their week-ending Date.
 */
package com.obrano.wand.manager.workforce.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import app.account.UserSession;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class WorkforceBillingResponse extends BaseResponse {

	@SerializedName("data")
	public Data data;
	
	
	
	public static class Data {
		
		@SerializedName("status")
		public int responseStatus;
		
		@SerializedName("items")
		public List<WorkforceBillingItem> workforceBillingItems;
		
	}
	
	public static class WorkforceBillingItem {
		@SerializedName("id")
		public long id;
		
		@SerializedName("pImg_user_id")
		public long pImgUserId;

		@SerializedName("fname")
		public String firstName;
		
		@SerializedName("lname")
		public String lastName;
		
		@SerializedName("title")
		public String title;
		
		@SerializedName("status")
		public String status;
		
		@SerializedName("status_reason")
		public String statusReason;
		
		@SerializedName("total_days")
		public String totalDays;
		
		@SerializedName("total_hours")
		public String totalHours;
		
		@SerializedName("total_units")
		public String totalUnits;
		
		@SerializedName("req_id")
		public long reqId;
		
		@SerializedName("manager_id")
		public long managerId;
		
		@SerializedName("manager_fname")
		public String managerFirstname;
		
		@SerializedName("manager_lname")
		public String managerLastName;
		
		@SerializedName("amount")
		public String strAmount;
		
		@SerializedName("amount_val")
		public String strAmountValue;
		
		@SerializedName("amount_cur")
		public String amountCurrency;
		
		@SerializedName("approver_id")
		public long approverId;
		
		@SerializedName("flag")
		public boolean flag;
		
		@SerializedName("type")
		public String type;
		
		/**
		 * These fields have no annotation, so Gson matches them only by field name, here a JSON
		 * key named level. Without such a key, level keeps its starting value of 1.
		 */
		public int level = 1;
		
		public int groupIndex;
		
		public int rowCount;
		
		public BigDecimal amountValue;
		
		public BigDecimal approvedAmount;
		
		public BigDecimal totalAmount;
		
		public boolean selected;
		
		@SerializedName("curncy_unit")
		public String curnencyUnit;
		
		@SerializedName("value")
		public String strValue;
		
		@SerializedName("week_ending")
		public String strWeekEndingDate;
		
		@SerializedName("weekEnding")
		public String weekEndingDescription;
		
		/**
		 * This class never parses the week_ending text into this field.
		 * WeekEndingDateDescendingComparator reads it, so it must be set on every item before
		 * sorting.
		 */
		public Date weekEndingDate;
		
		@SerializedName("dateProcsd")
		public String strDateProcessed;
		
		public Date processedDate;
		
		@SerializedName("supplier_name")
		public String supplierName;
		
		@SerializedName("displayButtons")
		public boolean displayButtons;
		
		@SerializedName("isTravel")
		public boolean isTravel;
		
		@SerializedName("isProject")
		public boolean isProject;
		
		/**
		 * Returns false only when the current user's id from UserSession equals approverId. For
		 * example, approverId 42 with user 42 gives false, and with user 7 gives true.
		 */
		public boolean isNotApprover(){
			if (UserSession.ApiClient.getCurrentUser().getUserId() == approverId){
				return false;
			}
			
			return true;
		}
		
		@Override
		public boolean equals(Object obj) {
			// Comparing getClass instead of using instanceof means a subclass instance never
			// equals a plain item. Every field except id is ignored.
			if (obj == null || obj.getClass() != this.getClass()) {
				return false;
			}
			WorkforceBillingItem other = (WorkforceBillingItem) obj;
			if (this.id == other.id) {
				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * Equal ids give equal hashes, which keeps this consistent with equals. The cast keeps
		 * only the low 32 bits of id.
		 */
		@Override
		public int hashCode() {
			return (int) this.id;
		}
	}
	
	public interface Status {
	}
	
	public static class WeekEndingDateDescendingComparator implements Comparator<WorkforceBillingItem> {

		@Override
		public int compare(WorkforceBillingItem lhs, WorkforceBillingItem rhs) {
			// Negating Date.compareTo gives descending order, so the item with the later
			// week-ending date sorts first.
			return -(lhs.weekEndingDate.compareTo(rhs.weekEndingDate));			
		}
		
	}
}
