/*
 * Gson response carrying an optional location and an optional accuracy value.
 */
package com.obrano.wand.supplier.common.model

import com.google.gson.annotations.SerializedName

data class GeoLocationResponse(
    @SerializedName("location") val location: Location? = null, @SerializedName("accuracy") val accuracy: Double? = 0.0
) : BaseResponse()
