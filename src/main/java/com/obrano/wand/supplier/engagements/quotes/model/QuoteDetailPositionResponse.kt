/*
 * Gson model for a quote's position list, with a count string, inheriting the common BaseResponse
 * fields.
 */
package com.obrano.wand.supplier.engagements.quotes.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class QuoteDetailPositionResponse(
    @SerializedName("count") private val count: String?,
    @SerializedName("positions") val positions: ArrayList<Position>?
) : BaseResponse()
