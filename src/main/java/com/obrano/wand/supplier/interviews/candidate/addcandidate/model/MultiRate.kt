/*
 * Gson model of one rate entry; the JSON keys "mrId", "type" and "duration" map to nullable
 * strings defaulting to null.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MultiRate(
    @SerializedName("mrId") @Expose private val mrId: String? = null,
    @SerializedName("type") @Expose  val type: String? = null,
    @SerializedName("duration") val duration: String? = null
)
