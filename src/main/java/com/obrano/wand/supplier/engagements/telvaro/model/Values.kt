/*
 * Gson model that maps the JSON key "val" to value.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can use the no-arg constructor; a missing "val" leaves
 * "", and an explicit null gives null.
 */
@Keep
data class Values(
    @SerializedName("val") var value: String? = "",
)
