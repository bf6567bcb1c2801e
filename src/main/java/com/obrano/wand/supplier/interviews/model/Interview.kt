/*
 * Holds one interview as Gson reads it from JSON, with each server key mapped to a property
 * through SerializedName, plus four properties that have no JSON key and are set after parsing.
 * Instances sort by interviewDate through compareTo.
 */
package com.obrano.wand.supplier.interviews.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The class is open, so other classes can extend it. Client names, status, budget and timezone
 * come straight from the server response.
 */
open class Interview(
        @SerializedName("cfname") val clientFirstName: String,
        @SerializedName("clname") val clientLastName: String,
        @SerializedName("jobTitle") val jobTitle: String,
        @SerializedName("scheduleId") val scheduleId: String,
        @SerializedName("reqResInterviewId") val reqResInterviewId: String,

        @SerializedName("candidateId") val candidateId: String,
        @SerializedName("method") val method: String,
        @SerializedName("date") var date: String,
        @SerializedName("displayDate") val displayDate: String,
        @SerializedName("clientName") val clientName: String,
        @SerializedName("clientLogo") var clientLogo: String,
        @SerializedName("interviewStatus") val interviewStatus: String,
        @SerializedName("estBudget") val estBudget: Double,
        @SerializedName("estBudgetStr") val estBudgetStr: String,
        @SerializedName("currency") val currency: String,
        @SerializedName("cancelReason") val cancelReason: String,
        @SerializedName("duration") val duration: Int,
        @SerializedName("timezone") val timezone: String,
        @SerializedName("timezoneId") val timezoneId: String,

        // Constructor variable populated locally
        var interviewDate: Date,
        var currentTimeInGivenTimeZone: Date,
        var time: String,
        var displayMethodName: String

) : Comparable<Interview>{

    /**
     * Orders interviews by interviewDate, earliest first, using Date.compareTo.
     */
    override fun compareTo(other: Interview): Int {
        return when {
            // If either date is null, the result is 0, so the two interviews count as equal for
            // sorting.
            this.interviewDate != null && other.interviewDate != null -> {
                this.interviewDate!!.compareTo(other.interviewDate)
            }
            else -> 0
        }
    }
}
