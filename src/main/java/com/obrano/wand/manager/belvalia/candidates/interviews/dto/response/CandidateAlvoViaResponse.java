/*
 * Gson target extending BaseResponse; its data object holds a status, a message read from mesg and
 * a list of CandidateInterview details.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class CandidateAlvoViaResponse extends BaseResponse {
	@SerializedName("data")
	public Data data;

	public static class Data {
		/**
		 * A primitive int, so a reply without status parses as 0 instead of null.
		 */
		@SerializedName("status")
		public int status;
		@SerializedName("mesg")
		public String msg;
		@SerializedName("details")
		public List<CandidateInterview> details;
	}
}
