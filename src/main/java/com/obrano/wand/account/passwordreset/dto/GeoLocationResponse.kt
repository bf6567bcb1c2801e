/*
 * Gson-mapped location reply: a nullable Location object and a non-null Double accuracy, extending
 * BaseResponse.
 */
package com.obrano.wand.account.passwordreset.dto

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class GeoLocationResponse(
    @SerializedName("location") val location: Location?,
    @SerializedName("accuracy") val accuracy: Double
) : BaseResponse()
