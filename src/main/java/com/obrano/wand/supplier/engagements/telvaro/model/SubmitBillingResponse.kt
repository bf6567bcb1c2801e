/*
 * Gson model that adds an id and a list of message parameters to the fields of BaseResponse.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * Gson fills fields by reflection, so a missing key can leave these non-null properties null.
 */
@Keep
data class SubmitBillingResponse(
    @SerializedName("id") val id: String,
    @SerializedName("mesgParams") val mesgParams: List<String>
) : BaseResponse()
