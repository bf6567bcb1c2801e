/*
 * Maps a reply listing custom fields, with a status code and a message in data.
 */
package com.obrano.wand.manager.belvalia.candidates.dto.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField;

import java.util.List;

public final class CandidateCustomFieldResponse extends BaseResponse {

	@SerializedName("data")
	private Data data;



	public Data getData() {
		return data;
	}


	public static final class Data {

		/**
		 * Starts at 0 and stays 0 when the key is absent.
		 */
		@SerializedName("status")
		private Integer status = 0;

		@Expose
		@SerializedName("customfields")
		private List<CustomField> customFields;

		@SerializedName("mesg")
		private String message;

		public List<CustomField> getCustomFields() {
			return customFields;
		}

		public String getMessage() {
			return message;
		}

		public Integer getStatus() {
			return status;
		}
	}

}
