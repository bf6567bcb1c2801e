/*
 * Gson target for interview locations, where data.items becomes a list of location strings.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public final class CandidateInterviewLocationsResponse extends BaseResponse {
	@SerializedName("data")
	public Data data;

	public static final class Data {
		/**
		 * Preset to 0, so a missing status reads as 0; an explicit JSON null still overwrites it
		 * with null.
		 */
		@SerializedName("status")
		public Integer status = 0;
		@SerializedName("items")
		public List<String> locationList;
	}
}
