package com.obrano.wand.manager.workforce.dto

import com.google.gson.annotations.SerializedName

/**
 * Only status, positionStatus, totalCount and engagements are public; the other fields are read by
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
        val positionStatus: String,
        @SerializedName("total")
        val totalCount: Int,
        @SerializedName("pwEngagements")
        val engagements: ArrayList<PwEngagement>
)
