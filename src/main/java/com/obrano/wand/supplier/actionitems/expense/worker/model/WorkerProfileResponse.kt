/*
 * Holds a worker's profile as read from JSON, with each property bound by its SerializedName key
 * and the class extending BaseResponse.
 */
package com.obrano.wand.supplier.actionitems.expense.worker.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * Every parameter has a default, so Kotlin also gives a no-argument constructor. Absent keys then
 * keep their empty-string defaults, while nullable fields can still hold null from an explicit
 * JSON null. dateOfBirth is private, so callers outside this class cannot read it.
 */
data class WorkerProfileResponse(
    @SerializedName("requisitionId") val requisitionId: String = "",
    @SerializedName("parentEngId") val parentEngId: String? = "",

    @SerializedName("clientName") val clientName: String = "",
    @SerializedName("workerEmail") val workerEmail: String = "",
    @SerializedName("workerPhone") val workerPhone: String = "",

    @SerializedName("workerFirstName") var workerFirstName: String = "",
    @SerializedName("workerLastName") val workerLastName: String = "",
    @SerializedName("resume") var resume: String = "",
    @SerializedName("dateOfBirth") private val dateOfBirth: String = "",
    @SerializedName("imgURL") var imgURL: String? = "",
    @SerializedName("clientImgURL") val clientImgURL: String? = "",

    @SerializedName("displayText") val displayText: String? = "",
    @SerializedName("engStatus") val engStatus: String? = "",

    ) : BaseResponse()
