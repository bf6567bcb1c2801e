/*
 * Maps JSON keys posId and posName to position fields, both defaulting to empty strings.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName

data class Position(
    @SerializedName("posId")
    val positionId: String? = "",
    @SerializedName("posName")
    val positionName: String? = ""
)
