/*
 * Models the JSON reply for an engagement list on top of whatever BaseResponse maps. It holds the
 * Engagement items, the total count, several nullable pending counts and Boolean feature flags.
 */
package com.obrano.wand.supplier.engagements.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class EngagementListResponse(
    @SerializedName("count")
    val totalItemsCount: Int,
    @Transient
    val loadedFromMemory: Boolean = false,
    @SerializedName("engagements")
    val engagements: MutableList<Engagement>,
    @SerializedName("filledCount")
    val filledCount: Int?,
    @SerializedName("pendingEngAprvalCount")
    val pendingEngAprvalCount: Int?,
    @SerializedName("pendingOnboardingCount")
    val pendingOnboardingCount: Int?,
    @SerializedName("pendingSACount")
    val pendingSACount: Int?,
    @SerializedName("engAprvalRoutingEnabled")
    val engAprvalRoutingEnabled: Boolean?,
    @SerializedName("pendingSAEnabled")
    val pendingSAEnabled: Boolean?,
    @SerializedName("onboardingEnabled")
    val onboardingEnabled: Boolean?
) : BaseResponse()
