/*
 * Holds one worker's engagement record as Gson maps it from JSON; the key id fills engagementId.
 */
package com.obrano.wand.supplier.engagements.solvoza.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Gson skips both transient fields, so the pending flag and creation date come from the calling
 * code, not JSON.
 */
data class ProjectWorker (
    @SerializedName("id")
    val engagementId: Long?,
    @SerializedName("workerId")
    val workerId: Long?,
    @SerializedName("workerFirstName")
    val workerFirstName: String?,
    @SerializedName("workerLastName")
    val workerLastName: String?,
    @SerializedName("jobTitle")
    val jobTitle: String?,
    @SerializedName("workerLocation")
    val workerLocation: String?,
    @SerializedName("startDate")
    val startDate: String?,
    @SerializedName("endDate")
    val endDate: String?,
    @SerializedName("daysLeft")
    val daysLeft: Int?,
    @Transient
    var isPendingProjectWorker: Boolean,
    @Transient
    var creationDate : Date
)
