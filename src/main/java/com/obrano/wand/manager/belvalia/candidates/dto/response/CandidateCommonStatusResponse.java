/*
 * Maps a generic status reply whose data carries a status code and message parameters.
 */
package com.obrano.wand.manager.belvalia.candidates.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

/**
 * Common status response.
 */
public final class CandidateCommonStatusResponse extends BaseResponse {

	@SerializedName("data")
	public Data data;

	public static final class Data {

        @SerializedName("status")
        public Integer status;

		@SerializedName("mesgParams")
		private String[] messageParams;

		/**
		 * Returns the stored array itself, so changes made by callers show in this object.
		 */
		public String[] getMessageParams() {
			return messageParams;
		}

	}


	/**
	 * Holds only a Companion singleton, reachable through INSTANCE from within the package.
	 */
	public interface Status {
		final class Companion {
			static final Companion INSTANCE = new Companion();

			private Companion() {}
		}
	}
}
