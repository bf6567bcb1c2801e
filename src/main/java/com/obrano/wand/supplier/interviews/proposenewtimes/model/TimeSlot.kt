/*
 * Holds one slot's start and end strings, which Gson writes under "start" and "end".
 */
package com.obrano.wand.supplier.interviews.proposenewtimes.model

import com.google.gson.annotations.SerializedName

class TimeSlot(
        @SerializedName("start")
        private val start:String,
        @SerializedName("end")
        private val end:String
)
