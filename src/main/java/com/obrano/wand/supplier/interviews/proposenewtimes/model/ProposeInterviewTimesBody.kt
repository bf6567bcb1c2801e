/*
 * Request body that Gson serializes, including private fields, to send the proposed time slots for
 * one interview.
 */
package com.obrano.wand.supplier.interviews.proposenewtimes.model

import com.google.gson.annotations.SerializedName

class ProposeInterviewTimesBody(
        @SerializedName("reqResInterviewId")
        private val reqResInterviewId:String,
        @SerializedName("timeSlots")
        private val timeSlots:ArrayList<TimeSlot>
)
