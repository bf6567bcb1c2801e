/*
 * Maps a candidate's previous-employment details, nested under data.details. Contract and
 * full-time start and end dates arrive as strings. The matching Date fields are not filled from
 * those strings here and stay null until a caller sets them through the four setters. The details
 * also carry free-text answers about previous employment and relatives, a list of relatives and
 * the client supervisor.
 */
package com.obrano.wand.manager.belvalia.candidates.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.EmpRelativesList;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.Date;
import java.util.List;

public final class CandidatePreviousEmploymentResponse extends BaseResponse {

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

	public static final class Data {

        /**
         * 0 until the JSON supplies a status.
         */
        @SerializedName("status")
		private Integer status = 0;

		@SerializedName("details")
		private PrevEmployementDetails details;

		public PrevEmployementDetails getDetails() {
			return details;
		}

		public Integer getStatus() {
			return status;
		}
	}

    /**
     * PrevEmployment Details.
     */
    public static final class PrevEmployementDetails{

        @SerializedName("id")
        private String id;

        /**
         * Primitive, so it reads 0 when the key is absent.
         */
        @SerializedName("req_id")
        private int requestId;

        @SerializedName("contract_start_date")
        private String contractStartDateInString;

        @SerializedName("contract_end_date")
        private String contractEndDateInString;

        private Date contractStartDate;

        private Date contractEndDate;

        @SerializedName("fte_start_date")
        private String fteStartDateInString;

        @SerializedName("fte_end_date")
        private String fteEndDateInString;

        private Date fteStartDate;

        private Date fteEndDate;

        @SerializedName("previous_employment")
        private String previousEmployment;

        @SerializedName("emp_relatives")
        private String empRelatives;

        /**
         * list of family members or relatives
         */
        @SerializedName(" emp_relatives_list")
        private List<EmpRelativesList> candidateFamilyMembers;

        @SerializedName("client_supervisor")
        private String clientSupervisor;

        public String getContractEndDateInString() {
            return contractEndDateInString;
        }

        public String getContractStartDateInString() {
            return contractStartDateInString;
        }

        public String getFteEndDateInString() {
            return fteEndDateInString;
        }

        public String getFteStartDateInString() {
            return fteStartDateInString;
        }

        /**
         * Returns the stored Date itself, so changing it also changes this object.
         */
        public Date getContractEndDate() {
            return contractEndDate;
        }

        public Date getContractStartDate() {
            return contractStartDate;
        }

        public Date getFteEndDate() {
            return fteEndDate;
        }

        public Date getFteStartDate() {
            return fteStartDate;
        }

        public String getClientSupervisor() {
            return clientSupervisor;
        }

        public List<EmpRelativesList> getCandidateFamilyMembers() {
            return candidateFamilyMembers;
        }

        public String getEmpRelatives() {
            return empRelatives;
        }

        public String getPreviousEmployment() {
            return previousEmployment;
        }

        /**
         * Setters exist only for the Date fields, so the string and text fields cannot change
         * after deserialization.
         */
        public void setContractEndDate(Date contractEndDate) {
            this.contractEndDate = contractEndDate;
        }

        public void setContractStartDate(Date contractStartDate) {
            this.contractStartDate = contractStartDate;
        }

        public void setFteEndDate(Date fteEndDate) {
            this.fteEndDate = fteEndDate;
        }

        public void setFteStartDate(Date fteStartDate) {
            this.fteStartDate = fteStartDate;
        }
    }//end of PrevEmployementDetails

}
