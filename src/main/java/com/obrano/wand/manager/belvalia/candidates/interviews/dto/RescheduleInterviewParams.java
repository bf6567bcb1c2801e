/*
 * Gson payload for rescheduling: a schedule id sent as scheduleId, dtm, and a list of
 * RequestInterviewParams time slots.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RescheduleInterviewParams {
	@SerializedName("dtm")
	public long dtm;
	@SerializedName("scheduleId")
	public long schId;
	@SerializedName("timeSlots")
	public List<RequestInterviewParams.TimeSlot> timeSlots;
}
