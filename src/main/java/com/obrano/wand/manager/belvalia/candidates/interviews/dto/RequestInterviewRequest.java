/*
 * Gson payload for an interview request with private fields, filled through setters. Unlike
 * RequestInterviewParams, it sends comments rather than notes, sends duration as a string, and
 * adds interviewId. It holds interviewers as InterviewItem.Interviewer values and slots as
 * InterviewTimeSlotItem values. Only dtm and the two lists can be read back.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RequestInterviewRequest {
	/**
	 * The primitive ids default to 0, so any id left unset is still sent as 0 rather than omitted.
	 */
	@SerializedName("interviewId")
	private long interviewId;
	@SerializedName("reqId")
	private long requestId;
	@SerializedName("method")
	private String method;
	@SerializedName("methodVal")
	private String methodVal;
	@SerializedName("phNo")
	private String phNo;
	@SerializedName("comments")
	private String comments;
	@SerializedName("tz")
	private String timezone;
	@SerializedName("duration")
	private String duration;
	@SerializedName("style")
	private String style;
	@SerializedName("dtm")
	private long dtm;
	@SerializedName("cId")
	private long candidateId;
	@SerializedName("intSchId")
	private long intSchId;
	@SerializedName("interviewers")
	private List<InterviewItem.Interviewer> interviewers;
	/**
	 * The field name differs from its key: it is set through setAvailableDateSlots but serialized
	 * as timeSlots.
	 */
	@SerializedName("timeSlots")
	private List<InterviewTimeSlotItem> availableDateSlots;

	public final void setInterviewId(long interviewId) {
		this.interviewId = interviewId;
	}

	public final void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public final void setMethod(String method) {
		this.method = method;
	}

	public final void setMethodVal(String methodVal) {
		this.methodVal = methodVal;
	}

	public final void setPhNo(String phNo) {
		this.phNo = phNo;
	}

	public final void setComments(String comments) {
		this.comments = comments;
	}

	public final void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public final void setDuration(String duration) {
		this.duration = duration;
	}

	public final void setStyle(String style) {
		this.style = style;
	}

	public final void setDtm(long dtm) {
		this.dtm = dtm;
	}

	public final void setIntSchId(long intSchId) {
		this.intSchId = intSchId;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list appear in the serialized
	 * request; setAvailableDateSlots behaves the same way.
	 */
	public final void setInterviewers(List<InterviewItem.Interviewer> interviewers) {
		this.interviewers = interviewers;
	}

	public final void setAvailableDateSlots(List<InterviewTimeSlotItem> availableDateSlots) {
		this.availableDateSlots = availableDateSlots;
	}

	public final long getDtm() {
		return dtm;
	}

	public final List<InterviewItem.Interviewer> getInterviewers() {
		return interviewers;
	}

	public final List<InterviewTimeSlotItem> getAvailableDateSlots() {
		return availableDateSlots;
	}

	public final void setCandidateId(long candidateId) {
		this.candidateId = candidateId;
	}
}
