/*
 * Start and end strings with no accessors, so only Gson reflection can fill or read them.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto;

import com.google.gson.annotations.SerializedName;

public final class TimeSlot {
	@SerializedName("start")
	private String start;
	@SerializedName("end")
	private String end;
}
