/*
 * Mutable Gson payload for requesting an interview, filled directly through public fields and
 * serialized under the short JSON keys in the annotations. It carries scheduling fields, a list of
 * time slots and a list of interviewers. Transient fields hold client-side scheduling state that
 * Gson neither writes nor reads. UpdateInterviewParams extends it with an interview id.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RequestInterviewParams {
	/**
	 * Action, Method, MethodVal and Style declare no members; each only nests a Companion with a
	 * private constructor and a single static instance.
	 */
	public interface Action {
		final class Companion {
			static final Companion instance = new Companion();
			private Companion() { }
		}
	}

	public interface Method {
		final class Companion {
			static final Companion instance = new Companion();
			private Companion() { }
		}
	}

	public interface MethodVal {
		final class Companion {
			static final Companion instance = new Companion();
			private Companion() { }
		}
	}

	public interface Style {
		final class Companion {
			static final Companion instance = new Companion();
			private Companion() { }
		}
	}

	@SerializedName("timeSlots")
	public List<TimeSlot> timeSlots;
	@SerializedName("startDateTime")
	public String interviewDateTime;
	@SerializedName("duration")
	public int duration;
	@SerializedName("method")
	public String method;
	@SerializedName("methodVal")
	public String methodVal;
	@SerializedName("tz")
	public String timeZone;
	@SerializedName("style")
	public String style;
	@SerializedName("notes")
	public String notes;
	@SerializedName("interviewers")
	public ArrayList<Interviewer> interviewers;
	@SerializedName("intSchId")
	public long interviewScheduleId;
	/**
	 * Boxed and preset to 0L, so a new instance sends 0 for reqId and cId; assigning null makes
	 * Gson drop the key under its default settings.
	 */
	@SerializedName("reqId")
	public Long reqId = 0L;
	@SerializedName("cId")
	public Long cId = 0L;
	@SerializedName("action")
	public String action;
	@SerializedName("phNo")
	public String phoneNumber;
	@SerializedName("dtm")
	public long dtm;

	/**
	 * Transient, so Gson skips these when serializing and leaves them null when parsing; the same
	 * holds for Interviewer.scheduledDate.
	 */
	public transient Calendar scheduleCalendar;
	public transient String scheduleLabel;
	/**
	 * Not transient and not annotated, so Gson writes it under its own field name, createdAt.
	 */
	public long createdAt;

	public static final class Interviewer {
		public transient Date scheduledDate;

		@SerializedName("email")
		public String email;
		@SerializedName("interviewerId")
		public long id;
		@SerializedName("name")
		public String name;
		@SerializedName("order")
		public int order;
		@SerializedName("startTime")
		public String seqStartTime;
		@SerializedName("duration")
		public String seqDuration;
	}

	public static final class TimeSlot {
		@SerializedName("end")
		public String end;
		@SerializedName("start")
		public String start;
	}
}
