/*
 * Response wrapper that adds a count string and a nullable material list to BaseResponse.
 */
package com.obrano.wand.supplier.engagements.quotes.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * Nothing here checks that count matches the size of materials.
 */
data class QuoteDetailMaterialResponse(
    @SerializedName("count") val count: String?,
    @SerializedName("materials") val materials: ArrayList<Material>?
) : BaseResponse()
