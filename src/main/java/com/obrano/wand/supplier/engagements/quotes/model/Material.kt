/*
 * Gson model of one material line in a quote, with cost, quantity, amounts and currency all held
 * as strings, so any arithmetic must parse them first.
 */
package com.obrano.wand.supplier.engagements.quotes.model

import com.google.gson.annotations.SerializedName

/**
 * Data-class equality and copy include initialAvailableAmount, which Gson never fills from JSON.
 */
data class Material(
    @SerializedName("materialId") val materialId: String,
    @SerializedName("materialName") val materialName: String?,
    @SerializedName("cost") val cost: String?,
    @SerializedName("qty") var qty: String?,
    @SerializedName("amount") val amount: String?,
    @SerializedName("billedAmount") val billedAmount: String?,
    @SerializedName("availableAmount") var availableAmount: String?,
    @SerializedName("currency") val currency: String?,

    // Local-only value, excluded from serialization.
    @Transient var initialAvailableAmount: String?
)
