/*
 * Response wrapper that adds a count string and a nullable milestone list to BaseResponse.
 */
package com.obrano.wand.supplier.engagements.quotes.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * Nothing here checks that count matches the size of milestones.
 */
data class QuoteDetailMilestonesResponse(
    @SerializedName("count") val count: String?,
    @SerializedName("milestones") val milestones: ArrayList<Milestone>?
) : BaseResponse()
