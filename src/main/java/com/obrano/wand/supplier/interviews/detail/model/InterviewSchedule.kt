/*
 * One interview slot parsed by Gson, plus mutable display fields that no JSON key maps to, so they
 * keep their initial values until assigned.
 */
package com.obrano.wand.supplier.interviews.detail.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The JSON key timeZoneId maps to timezoneId, with a lowercase z.
 */
class InterviewSchedule(@field:SerializedName("date") val date: String,
                        @field:SerializedName("duration") val duration: Int?,
                        @field:SerializedName("scheduleId") val scheduleId: String,
                        @field:SerializedName("intSchId") val intSchId: String,
                        @field:SerializedName("timeZone") val timeZone: String,
                        @field:SerializedName("accepted") val accepted: Boolean,
                        @field:SerializedName("timeZoneId") val timezoneId: String,
                        @field:SerializedName("requestedBy") val requestedBy: String,
                        @field:SerializedName("displayProposeTimeBtn") val displayProposeTimeBtn: Boolean) {

    /**
     * parsedDate and dateLabel start null, while the nullable timeLabel and endTimeLabel start
     * empty, so check for both.
     */
    var parsedDate: Date? = null
    var dateLabel: String? = null
    var timeLabel: String? = ""
    var endTimeLabel: String? = ""
    var dayOfWeek = ""
    var localDate = ""
    var localTime = ""
    var localZone = ""
}
