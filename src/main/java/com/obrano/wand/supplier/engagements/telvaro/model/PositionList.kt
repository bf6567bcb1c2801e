/*
 * One position entry mapped from JSON by Gson, pairing a position id and a position worker id with
 * hours, amount, expenses and custom fields. Every field is nullable.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName

data class PositionList(
    @SerializedName("positionId")
    val positionId: Long?,
    @SerializedName("positionWorkerId")
    val positionWorkerId: Long?,
    @SerializedName("comments")
    val comments: String?,
    @SerializedName("hours")
    val hours: Int?,
    @SerializedName("amount")
    val amount: String?,
    @SerializedName("expense")
    val expense: List<Expense>?,
    @SerializedName("customFields")
    val customFields: List<CustomFields>?
)
