/*
 * Gson model pairing a piece type with its maximum bill rate, both kept as nullable strings.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PieceType(
    @SerializedName("type") @Expose val type: String? = null,
    @SerializedName("maxBillRate") @Expose val maxBillRate: String? = null
)
