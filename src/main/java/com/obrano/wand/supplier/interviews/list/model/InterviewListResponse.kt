/*
 * Models the interview list reply that Gson parses. Each Detail is one client entry with its own
 * list of Interview schedules. The response's equality, hash and text form all depend only on that
 * details list.
 */
package com.obrano.wand.supplier.interviews.list.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

class InterviewListResponse(details: List<Detail>? = null) : BaseResponse() {

    /**
     * Gson writes fields by reflection, so these private setters stop outside code from changing
     * parsed values without blocking parsing.
     */
    @SerializedName("details")
    var details = details
        private set

    inner class Detail {

        @SerializedName("candidateId")
        var candidateId: String? = null
            private set

        @SerializedName("cfname")
        var clientFirstName: String? = null
            private set

        @SerializedName("clname")
        var clientLastName: String? = null
            private set

        @SerializedName("imgURL")
        private var imgURL: String? = null

        @SerializedName("clientLogo")
        var clientLogo: String? = null
            private set

        @SerializedName("interviews")
        var interviews: List<Interview>? = null
            private set

    }

    inner class Interview {

        @SerializedName("scheduleId")
        var scheduleId: String? = null
            private set

        @SerializedName("date")
        var date: String? = null
            private set

        @SerializedName("interviewTime")
        var interviewTime: String? = null
            private set

        @SerializedName("method")
        var method: String? = null
            private set

        @SerializedName("reqResInterviewId")
        var reqResInterviewId: String? = null
            private set

        /**
         * Unlike the other Interview fields, the status keeps a public setter, so callers can
         * change it after parsing.
         */
        @SerializedName("interviewStatus")
        var interviewStatus: String? = null
    }

    /**
     * Two responses match when their details lists are equal element by element; Detail defines no
     * equals, so elements compare by reference.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is InterviewListResponse -> false
        else -> details == other.details
    }

    /**
     * A null details list hashes to 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode() = details.hashCode()

    override fun toString() = "InterviewListResponse(details=$details)"

}
