package com.obrano.wand.manager.workforce.dto

import com.google.gson.annotations.SerializedName

/**
 * Only status, displayStatus, total and pwEngagements are public; the other fields are read by
 * Gson but hidden from callers.
 */
data class SolvoZaResponseData(
        @SerializedName("status")
        val status: Int,
        @SerializedName("mesg")
        private val message: String, @SerializedName("id")
        private val projectId: Int,
        @SerializedName("projectTitle")
        private val projectTitle: String, @SerializedName("jobTitle")
        private val jobTitle: String,
        @SerializedName("displayStatus")
        val displayStatus: String,
        @SerializedName("total")
        val total: Int,
        @SerializedName("pwEngagements")
        val pwEngagements: ArrayList<PwEngagement>
)
