/*
 * Maps a reply listing time zones, each a key and value string pair, along with a status code and
 * a message.
 */
package com.obrano.wand.manager.belvalia.candidates.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

/**
 * Timezone Response from service.
 */
public final class CandidateTimeZoneResponse extends BaseResponse {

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

		@SerializedName("mesg")
		private String msg;

		@SerializedName("timezones")
		private List<Timezone> timezones;

		public Integer getStatus() {
			return status;
		}

		/**
		 * Returns the stored list, or null when the key is absent.
		 */
		public List<Timezone> getTimezones() {
			return timezones;
		}
	}

	public static final class Timezone {
		@SerializedName("value")
		public String value;

		@SerializedName("key")
		public String key;
	}
}
