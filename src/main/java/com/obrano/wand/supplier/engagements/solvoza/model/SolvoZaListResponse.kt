/*
 * Maps a project's response into filled and pending worker lists, each beside its own count, on
 * top of BaseResponse.
 */
package com.obrano.wand.supplier.engagements.solvoza.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * The counts come from JSON on their own, and nothing here checks them against the list sizes.
 */
data class SolvoZaListResponse(

    @SerializedName("id")
    val parentEngagementId: Long?,
    @SerializedName("projectName")
    val projectName: String?,
    @SerializedName("filledCount")
    val filledCount: Int,
    @SerializedName("pendingCount")
    val pendingCount: Int,
    @SerializedName("filledPWs")
    val filledSolvoZa: List<ProjectWorker>,
    @SerializedName("pendingPWs")
    val pendingSolvoZa: List<ProjectWorker>
) : BaseResponse()
