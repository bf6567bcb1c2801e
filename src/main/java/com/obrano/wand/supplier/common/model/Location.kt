package com.obrano.wand.supplier.common.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills lat and lng from JSON keys of the same names.
 */
data class Location(
        @SerializedName("lat") private val lat: Double? = 0.0,
        @SerializedName("lng") private val lng: Double? = 0.0
)
