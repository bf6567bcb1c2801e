/*
 * Adds an interviewId key to every inherited RequestInterviewParams field.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto;

import com.google.gson.annotations.SerializedName;

public final class UpdateInterviewParams extends RequestInterviewParams {
	@SerializedName("interviewId")
	public long interviewId;
}
