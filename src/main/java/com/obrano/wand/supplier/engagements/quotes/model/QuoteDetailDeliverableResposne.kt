/*
 * Response wrapper that adds a count string and a nullable deliverable list to BaseResponse.
 */
package com.obrano.wand.supplier.engagements.quotes.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * Nothing here checks that count matches the size of deliverables.
 */
data class QuoteDetailDeliverableResposne(
    @SerializedName("count") val count: String?,
    @SerializedName("deliverables") val deliverables: ArrayList<Deliverable>?
) : BaseResponse()
