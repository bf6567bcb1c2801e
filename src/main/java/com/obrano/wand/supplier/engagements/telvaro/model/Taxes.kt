/*
 * Gson model for a tax entry with a type, a percentage and an amount.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * taxType has no default, so there is no no-arg constructor; Gson then skips the 0 defaults, and
 * missing keys give null.
 */
@Keep
data class Taxes(
    @SerializedName("taxType") val taxType: String?,
    @SerializedName("taxPercentage") val taxPercentage: Int? = 0,
    @SerializedName("amount") val amount: Int? = 0
)
