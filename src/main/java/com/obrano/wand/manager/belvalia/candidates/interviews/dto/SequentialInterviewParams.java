/*
 * Gson payload for a sequential interview, in which each interviewer carries its own order, start
 * time and duration. Every value, ids and dtm included, is a String set through setters, so
 * callers must format numbers before setting them. Its keys mirror RequestInterviewParams
 * (startDateTime, intSchId, tz, phNo). It has no top-level duration, style or time-slot list,
 * because timing lives in the nested Interviewer.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SequentialInterviewParams {
	@SerializedName("action")
	private String action;
	@SerializedName("reqId")
	private String reqId;
	@SerializedName("method")
	private String method;
	@SerializedName("methodVal")
	private String methodVal;
	@SerializedName("phNo")
	private String phoneNumber;
	@SerializedName("notes")
	private String notes;
	@SerializedName("tz")
	private String timeZone;
	@SerializedName("dtm")
	private String dtm;
	@SerializedName("cId")
	private String cId;
	@SerializedName("intSchId")
	private String interviewScheduleId;
	@SerializedName("interviewers")
	private List<Interviewer> interviewers;
	/**
	 * Set through setInterviewDateTime but sent under the startDateTime key, not
	 * interviewDateTime.
	 */
	@SerializedName("startDateTime")
	private String interviewDateTime;

	public final void setAction(String value) {
		action = value;
	}

	public final void setReqId(String value) {
		reqId = value;
	}

	public final void setMethod(String value) {
		method = value;
	}

	public final void setMethodVal(String value) {
		methodVal = value;
	}

	public final void setPhoneNumber(String value) {
		phoneNumber = value;
	}

	public final void setNotes(String value) {
		notes = value;
	}

	public final void setTimeZone(String value) {
		timeZone = value;
	}

	public final void setDtm(String value) {
		dtm = value;
	}

	public final void setCId(String value) {
		cId = value;
	}

	public final void setInterviewScheduleId(String interviewScheduleId) {
		this.interviewScheduleId = interviewScheduleId;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so edits made to that list after this
	 * call still reach the payload.
	 */
	public final void setInterviewers(List<Interviewer> interviewers) {
		this.interviewers = interviewers;
	}

	public final void setInterviewDateTime(String interviewDateTime) {
		this.interviewDateTime = interviewDateTime;
	}

	public final String getDtm() {
		return dtm;
	}

	public final List<Interviewer> getInterviewers() {
		return interviewers;
	}

	/**
	 * Per-interviewer entry that can only be written from outside; order, startTime and duration
	 * are strings whose format is left to the caller.
	 */
	public static final class Interviewer {
		@SerializedName("interviewerId")
		private String id;
		@SerializedName("name")
		private String name;
		@SerializedName("email")
		private String email;
		@SerializedName("order")
		private String order;
		@SerializedName("startTime")
		private String seqStartTime;
		@SerializedName("duration")
		private String seqDuration;

		public final void setId(String id) {
			this.id = id;
		}

		public final void setName(String name) {
			this.name = name;
		}

		public final void setEmail(String email) {
			this.email = email;
		}

		public final void setOrder(String order) {
			this.order = order;
		}

		public final void setSeqStartTime(String seqStartTime) {
			this.seqStartTime = seqStartTime;
		}

		public final void setSeqDuration(String seqDuration) {
			this.seqDuration = seqDuration;
		}
	}
}
