/*
 * Pairs a rejection reason's internal name with its display text, both optional and null by
 * default.
 */
package com.obrano.wand.supplier.engagements.solvoza.model

import com.google.gson.annotations.SerializedName

data class RejectReason(
    @SerializedName("reasonName")
    val reasonName: String? = null,
    @SerializedName("reasonDisplayName")
    val reasonDisplayName: String? = null
)
