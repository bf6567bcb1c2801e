/*
 * Gson target for a cancel reply: BaseResponse fields plus a data object with a boxed status,
 * which is null when absent, and a message read from mesg.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public final class CancelInterviewResponse extends BaseResponse {
	@SerializedName("data")
	public Data data;

	public static final class Data {
		@SerializedName("status")
		public Integer status;
		@SerializedName("mesg")
		public String msg;
	}
}
