/*
 * A worker mapped from JSON by Gson, with the JSON key "id" bound to positionWorkerId, plus the
 * worker's name parts and the positions the worker holds.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName

data class PositionWorker(
    @SerializedName("id")
    val positionWorkerId: String? = "",
    @SerializedName("firstName")
    val firstName: String? = "",
    @SerializedName("lastName")
    val lastName: String? = "",
    @SerializedName("positions")
    val positions: List<Position>
)
