/*
 * Gson model of one position on a quote, with bill rate, units, balances and expense figures held
 * as strings. Three properties have Kotlin names different from their JSON keys: posDesc, units
 * and balanceAmt.
 */
package com.obrano.wand.supplier.engagements.quotes.model

import com.google.gson.annotations.SerializedName

/**
 * balanceAmount is the only mutable value Gson fills, and initialAvailableAmount is never read
 * from or written to JSON. The trackingTimecard default applies when Kotlin code calls the
 * constructor without that argument.
 */
data class Position(
    @SerializedName("positionId") val positionId: String?,
    @SerializedName("positionName") val positionName: String?,
    @SerializedName("jobCategory") val jobCategory: String?,
    @SerializedName("jobCode") val jobCode: String?,
    @SerializedName("posDesc") val positionDescription: String?,
    @SerializedName("billRate") val billRate: String?,
    @SerializedName("units") val billRateUnits: String?,
    @SerializedName("totalUnits") val totalUnits: String?,
    @SerializedName("balanceUnits") val balanceUnits: String?,
    @SerializedName("balanceAmt") var balanceAmount: String?,
    @SerializedName("trackingTimecard") val trackingTimecard: Boolean = false,

    @SerializedName("amount") val amount: String?,
    @SerializedName("expenseAmount") val expenseAmount: String?,
    @SerializedName("expBalanceAmt") val expBalanceAmt: String?,

    @SerializedName("currency") val currency: String?,

    // Local-only value, excluded from serialization.
    @Transient var initialAvailableAmount: String?
)
