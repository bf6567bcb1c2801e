/*
 * Maps a candidate's detailed profile from the service JSON, adding rates, piece types,
 * interviews, textual background and permission flags on top of CandidateItem. The nested
 * MultipleRates and PieceTypes hold per-type bill rates as strings. Start and end dates stay as
 * the raw strings the service sends.
 */
package com.obrano.wand.manager.belvalia.candidates.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class CandidateProfile extends CandidateItem {

	@SerializedName("doNotAssignWorkerForStaffingReqs")
	public boolean doNotAssignWorkerForStaffingReqs;

	@SerializedName("status_reason")
	private String statusReason;

	@SerializedName("isInterviewAllowed")
	private boolean isInterviewAllowed;

	@SerializedName("isAssignAllowed")
	public boolean isAssignAllowed;


	@SerializedName("currency")
	public String currency;


	@SerializedName("msp_email_id")
	private String mspEmailId;


	// end date string field from backend
	@SerializedName("end_date")
	private String endDateInString;

	// start date string field from backend
	@SerializedName("start_date")
	private String startDateInString;

	@SerializedName("reqStatusReason")
	private String reqStatusReason;

	@SerializedName("multiRates")
	public List<MultipleRates> multipleRates;

	@SerializedName("pieceTypes")
	public List<PieceTypes> pieceTypes;

	@SerializedName("education")
	public String education;

	@SerializedName("duties")
	public String duties;

	@SerializedName("skills")
	public String skills;

	@SerializedName("supplier_comments")
	public String supplierComments;

	@SerializedName("percentage")
	private String percentage;

	@SerializedName("company")
	private String company;

	@SerializedName("negotiated_bill_rate")
	private String negotiatedBillRate;

	@SerializedName("new")
	private boolean isNew;

	@SerializedName("isSupplierInvitedAndIsPendingOnboarding")
	public Boolean isSupplierInvitedAndIsPendingOnboarding = false;

	@SerializedName("interviews")
	public List<CandidateInterview> interviews;

	public ArrayList<String> tags;

    public String getMspEmailId() {
        return mspEmailId;
    }

	/**
	 * Billing rate types.
	 */
	public interface BillRateType {
		/**
		 * The interface holds only this singleton Companion, reachable through INSTANCE from
		 * within the package.
		 */
		final class Companion {
			static final Companion INSTANCE = new Companion();

			private Companion() {}
		}
	}

	/**
	 * Bill rates and their type stay strings; no numeric parsing happens here.
	 */
	public final class MultipleRates{

		@SerializedName("type")
		public String type;

		@SerializedName("billRate")
		public String billRate;

		@SerializedName("billRateType")
		public String billRateType;
	}

	public final class PieceTypes{

		@SerializedName("type")
		public String type;

		@SerializedName("billRate")
		public String billRate;

	}

	/**
	 *
	 * @return date in string format
	 */
	public String getStartDateInString() {
		// Returned as received, with no date parsing done here.
		return startDateInString;
	}

	/**
	 *
	 * @return date in string format
	 */
	public String getEndDateInString() {
		return endDateInString;
	}


}
