/*
 * Gson target for the sequential-interview reply, exposing data's status and mesg message through
 * getters.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public final class CandidateSequentialInterviewResponse extends BaseResponse {
	@SerializedName("data")
	private Data data;

	public final Data getData() {
		return data;
	}

	public static final class Data {
		/**
		 * A primitive int, so getStatus returns 0 when the reply omits status.
		 */
		@SerializedName("status")
		private int status;
		@SerializedName("mesg")
		private String msg;

		public final int getStatus() {
			return status;
		}

		public final String getMsg() {
			return msg;
		}
	}
}
