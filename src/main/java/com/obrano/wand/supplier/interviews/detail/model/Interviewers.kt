/*
 * Gson model of one interviewer entry. Email, interviewId and sequence are private, and label has
 * no JSON key, so it starts empty.
 */
package com.obrano.wand.supplier.interviews.detail.model

import com.google.gson.annotations.SerializedName

class Interviewers(@SerializedName("interviewId") private val interviewId: String,
                   @SerializedName("name") val name: String,
                   @SerializedName("email") private val email: String,
                   @SerializedName("startTime") val startTime: String,
                   @SerializedName("duration") val duration: String,
                   @SerializedName("sequence") private val sequence: Boolean) {
    var label: String = ""
}
