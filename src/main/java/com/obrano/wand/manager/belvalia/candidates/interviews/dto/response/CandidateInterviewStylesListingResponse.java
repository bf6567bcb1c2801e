/*
 * Gson target for the interview style list; data, status and styles are reachable only through
 * getters, and the mesg message is parsed but has no getter.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.ArrayList;

public final class CandidateInterviewStylesListingResponse extends BaseResponse {
	@SerializedName("data")
	private Data data;

	public final Data getData() {
		return data;
	}

	public static final class Data {
		/**
		 * Defaults to 0 when the key is missing, so getStatus then returns 0 rather than null.
		 */
		@SerializedName("status")
		private Integer status = 0;
		@SerializedName("mesg")
		private String msg;
		@SerializedName("styles")
		private ArrayList<String> styles;

		public final Integer getStatus() {
			return status;
		}

		public final ArrayList<String> getStyles() {
			return styles;
		}
	}
}
