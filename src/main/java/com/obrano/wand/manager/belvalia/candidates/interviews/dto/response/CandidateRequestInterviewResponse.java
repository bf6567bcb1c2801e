/*
 * Gson target for an interview-request reply: data carries a status, a message and a details
 * object with method, location, slots, id, style and initiator.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewTimeSlotItem;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public final class CandidateRequestInterviewResponse extends BaseResponse {
	@SerializedName("data")
	public Data data;

	public static final class Data {
		@SerializedName("status")
		public Integer status = 0;
		@SerializedName("mesg")
		public String msg;
		/**
		 * Private with no getter, so Gson fills details and its fields, but this class's API
		 * cannot read them.
		 */
		@SerializedName("details")
		private InterviewRequestDetails details;
	}

	public static final class InterviewRequestDetails {
		@SerializedName("method")
		private String interviewMethod;
		@SerializedName("location")
		private String location;
		/**
		 * Read from the snake_case key time_slots, unlike the timeSlots key used in the request
		 * payloads.
		 */
		@SerializedName("time_slots")
		private List<InterviewTimeSlotItem> timeSlots;
		/**
		 * Preset to 0L, so a reply without interview_id leaves 0 here.
		 */
		@SerializedName("interview_id")
		private Long interviewId = 0L;
		@SerializedName("style")
		private String interviewStyle;
		@SerializedName("initiator")
		private String callInitiator;
	}
}
