/*
 * Gson-mapped billing group that carries a bill date and notes alongside a nullable list of
 * PositionList entries.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName

data class Positions(
    @SerializedName("positionBillDate")
    val positionBillDate: String?,
    @SerializedName("positionNotes")
    val positionNotes: String?,
    @SerializedName("list")
    val list: List<PositionList>?
)
