/*
 * Maps the service's reply to assigning a candidate, with the status, ids and engagement types
 * nested inside data.
 */
package com.obrano.wand.manager.belvalia.candidates.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

/**
 * Candidate assign response from service.
 */
public final class CandidateAssignResponse extends BaseResponse {

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

	public static final class Data {

		/**
		 * The 0 defaults apply when a key is missing from the JSON; an explicit JSON null replaces
		 * them with null.
		 */
		@SerializedName("status")
		private Integer status = 0;

		@SerializedName("id")
		private Long candidateId = 0L;

		@SerializedName("req_id")
		private Long requestId  = 0L;

		@SerializedName("engId")
		private Long engId  = 0L;

		@SerializedName("baseType")
		private String baseType;

		@SerializedName("engType")
		private String engType;

		public Integer getStatus() {
			return status;
		}

		public Long getEngId() {
			return engId;
		}

		public String getBaseType(){
			return baseType;
		}

	}
}
