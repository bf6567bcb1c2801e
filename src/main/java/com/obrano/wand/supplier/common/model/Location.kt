package com.obrano.wand.supplier.common.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills latitude and longitude from the JSON keys lat and lng.
 */
data class Location(
        @SerializedName("lat") val latitude: Double? = 0.0,
        @SerializedName("lng") val longitude: Double? = 0.0
)
