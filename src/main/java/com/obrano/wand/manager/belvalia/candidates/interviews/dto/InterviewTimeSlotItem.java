/*
 * Gson-mapped interview time slot that holds start and end as unparsed strings.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto;

import com.google.gson.annotations.SerializedName;

public final class InterviewTimeSlotItem {
	@SerializedName("end")
	public String end;
	@SerializedName("start")
	public String start;
}
