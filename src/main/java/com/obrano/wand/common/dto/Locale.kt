/*
 * One UI label, mapping JSON "label" to key and "value" to message.
 */
package com.obrano.wand.common.dto

import com.google.gson.annotations.SerializedName

data class Locale(
    @SerializedName("label") val key: String,
    @SerializedName("value") val message: String
)
